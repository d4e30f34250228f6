/*
 * Drives third-party sign-in as a chain of asynchronous calls, each run on an IO thread and
 * delivered on the main thread. Both entry points first update the profile on the server; the
 * compat path first fetches a union id for the access token. loginToServer then fetches the user
 * record, stamps it with the login credentials and stores it, along with the platform icon URL, in
 * the two fields that the icon stage reads. Icon handling tries the server's icon, falls back to
 * downloading and uploading the platform icon, and every outcome of that stage ends in
 * onLoginSuccess. Failures before that stage hide the view's progress and, for ApiException, show
 * a toast.
 */
package com.telsario.boxrd.ui.mine.login;

import android.content.Context;
import android.graphics.Bitmap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.model.api.UserApi;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.model.bean.gsonData.UserUpdata;
import com.telsario.boxrd.model.remote.repo.UserService;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.network.RetrofitClient;
import com.telsario.boxrd.utils.BitmapUtils;
import com.telsario.boxrd.utils.EncodeUtils;
import com.telsario.boxrd.utils.FileUtils;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.utils.manager.UserManager;
import com.telsario.reader.util.DisplayUtils;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements LoginContract.LoginPresenter {
    private Context context;
    private LoginContract.LoginView view;

    /**
     * Set by loginToServer once the user record arrives. loadUserIcon, loadIconAndUpload and
     * uploadUserIcon all read it, so none of them may run before that point.
     */
    private UserInfo userInfo;
    /**
     * Icon URL passed in by the platform login, kept for the fallback download when the icon the
     * server holds cannot be loaded.
     */
    private String iconUrl;

    public LoginPresenter(Context context, LoginContract.LoginView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Empty: the presenter keeps no subscription to start or release, since every onSubscribe
     * below ignores its Disposable.
     */
    @Override
    public void show() {

    }

    @Override
    public void dismiss() {

    }

    /**
     * Sends the platform name, icon and credentials to the server with an empty first argument,
     * then continues to loginToServer with an empty union id. The Boolean result is not inspected,
     * so any emitted value moves the chain on.
     */
    @Override
    public void loginWithPlatform(final String openid, final String token, final String platform, String userName, String userIcon) {
        UserService.getInstance().updateProfile("", userName, userIcon, platform,
                openid, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Boolean b) {
                        onSuccess(b);
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.hideProgress();
                        // Only ApiException gets a toast; any other error just hides the progress.
                        // Code "0" gets a fixed retry message, and any other code shows the
                        // server's own message.
                        if (t instanceof ApiException) {
                            if ("0".equals(((ApiException) t).getCode())) {
                                ToastUtils.show(context, "第三方登录接口抽风了，请再揉捏几次~");
                            } else {
                                ToastUtils.show(context, ((ApiException) t).getErrorMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onSuccess(Boolean isSuccess) {
                        //在server上更新信息成功
                        if (view == null) {
                            return;
                        }
                        loginToServer(platform, openid, token, userIcon, "");

                    }
                });
    }
    /**
     * Asks the platform's token endpoint for the union id tied to the access token, then hands
     * over to loginWithPlatformDetailed. A missing or unparsable id ends the attempt with the
     * retry toast.
     */
    @Override
    public void loginWithPlatformCompat(final String openid, final String token, final String platform, final String userName, final String userIcon) {
        final String url = DisplayUtils.serverUrl("https://graph.qq.com/oauth2.0/me") + "?access_token=" + token + "&unionid=1";

        RetrofitClient.getInstance().create(UserApi.class).fetchUrlContent(url)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(String response) {
                        // the response is a JSONP callback wrapping the JSON object
                        try {
                            // Keeps the text from index 9 up to the first ')'. If the response has
                            // no ')', indexOf returns -1 and substring throws, which the catch
                            // below turns into the retry toast.
                            String jsonStr = response.substring(9, response.indexOf(")"));
                            JSONObject obj = new JSONObject(jsonStr);
                            // getString throws JSONException when the key is absent, so a missing
                            // union id also reaches the catch. The isEmpty check covers a key that
                            // is present with an empty value.
                            String unionid = obj.getString("unionid");
                            if (!StringUtils.isEmpty(unionid)) {
                                loginWithPlatformDetailed(openid, token, platform, userName, userIcon, unionid);
                            } else {
                                // The progress indicator is hidden whatever the "error" value.
                                view.hideProgress();
                                ToastUtils.show(context,
                                        "第三方登录接口抽风了，请再揉捏几次~");
                            }
                        } catch (JSONException | StringIndexOutOfBoundsException e) {
                            e.printStackTrace();
                            view.hideProgress();
                            ToastUtils.show(context, "第三方登录接口抽风了，请再揉捏几次~");
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        view.hideProgress();
                        if (t instanceof ApiException) {
                            if ("0".equals(((ApiException) t).getCode())) {
                                ToastUtils.show(context, "第三方登录接口抽风了，请再揉捏几次~");
                            } else {
                                ToastUtils.show(context, ((ApiException) t).getErrorMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }


    /**
     * Same flow as loginWithPlatform, except that the union id is also sent to the server and
     * passed on to loginToServer. Request details, and the error text for code "0", are written to
     * local files.
     */
    @Override
    public void loginWithPlatformDetailed(final String openid, final String token, final String platform, String userName, String userIcon, final String unionid) {
        // Records the request path and its parameters in login.txt, with the token itself left
        // out.
        FileUtils.writeToFile(this.context, "login.txt", "/User/Auth/Wechat/Union/SecondRegUser.aspx?UN=&NickName=" + userName + "&Icon="
                + userIcon + "&Platform=" + platform + "&OpenId=" + openid + "&Token=***" + "&UnionId=" + unionid);
        UserService.getInstance().updateProfileExtended("", userName, userIcon, platform,
                openid, token, unionid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Boolean b) {
                        onSuccess(b);
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.hideProgress();
                        if (t instanceof ApiException) {
                            if ("0".equals(((ApiException) t).getCode())) {
                                ToastUtils.show(context, "第三方登录接口抽风了，请再揉捏几次~");
                                // Keeps the server's message for this case in loginresult.txt.
                                FileUtils.writeToFile(context, "loginresult.txt", ((ApiException) t).getErrorMessage());
                            } else {
                                ToastUtils.show(context, ((ApiException) t).getErrorMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onSuccess(Boolean isSuccess) {
                        //在server上更新信息成功
                        if (view == null) {
                            return;
                        }
                        loginToServer(platform, openid, token, userIcon, unionid);

                    }
                });
    }
    /**
     * Final server step shared by both login paths. unionId is empty when the call comes from
     * loginWithPlatform and holds the fetched id when it comes from loginWithPlatformDetailed.
     */
    public void loginToServer(final String platform, final String openid, final String token, final String userIcon, final String unionId) {
        FileUtils.writeToFile(this.context, "login1.txt", "User/Auth/Login.aspx?Platform=" + platform + "&OpenId=" + openid + "&Token=***" + "&UnionId=" + unionId);

        UserService.getInstance().loginUser(platform, openid, token, unionId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        onUserLoaded(userInfo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.hideProgress();
                        if (t instanceof ApiException) {
                            if ("0".equals(((ApiException) t).getCode())) {
                                ToastUtils.show(context, "第三方登录接口抽风了，请再揉捏几次~");
                                FileUtils.writeToFile(context, "loginresult1.txt", ((ApiException) t).getErrorMessage());
                            } else {
                                ToastUtils.show(context, ((ApiException) t).getErrorMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onUserLoaded(UserInfo userInfo) {
                        if (view == null) {
                            return;
                        }
                        // Overwrites the record's credential fields with the values used for this
                        // login and sets lastLoginType to "1". The record and icon URL must be
                        // stored before loadUserIcon runs, because the rest of the chain reads
                        // them from the fields.
                        userInfo.openId = openid;
                        userInfo.token = token;
                        userInfo.platForm = platform;
                        userInfo.unionId = unionId;
                        userInfo.lastLoginType = "1";
                        iconUrl = userIcon;
                        LoginPresenter.this.userInfo = userInfo;
                        loadUserIcon();
                    }
                });
    }
    /**
     * End point of every icon outcome. It marks the application as logged in, stores the user in
     * UserManager, posts a login event for other listeners and then tells the view.
     */
    public void onLoginSuccess(UserInfo userInfo) {
        BoxrdApplication.isLogin = true;
        ToastUtils.show(context, "登录成功");
        UserManager.getInstance().setUserInfo(userInfo);
        //登录成功后，发送“已登录”通知
        EventBus.getDefault().post(new BookEvents.UserLoginEvent(BookEvents.USER_LOGIN));
        view.onLoginSuccess();
    }
    /**
     * Tries the icon the server already holds. If it loads, login finishes with the record
     * unchanged; on error, the platform icon is fetched and uploaded instead.
     */
    public void loadUserIcon() {
        BitmapUtils.loadBitmap(userInfo.userIcon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests exactly one bitmap; without a request, no onNext would be
                        // delivered.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        onLoginSuccess(userInfo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        loadIconAndUpload(iconUrl);
                    }

                    @Override
                    public void onComplete() {
                    }

                });


    }


    /**
     * Fallback path: downloads the platform icon, encodes it and uploads it. If the download
     * fails, login still completes with the icon cleared.
     */
    public void loadIconAndUpload(String imgUrl) {
        BitmapUtils.loadBitmap(imgUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(1);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // Encodes as PNG, which is lossless, so the quality value of 100 has no
                        // effect. EncodeUtils then turns the bytes into the string form the upload
                        // call takes.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        byte[] isBm = byteArrayOutputStream.toByteArray();
                        String icon = EncodeUtils.encode(isBm);
                        uploadUserIcon(icon);
                    }


                    @Override
                    public void onError(Throwable t) {
                        userInfo.userIcon = "";
                        onLoginSuccess(userInfo);
                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }


    /**
     * Uploads the encoded icon under the user's name. On success, the icon from the response
     * replaces the local one; on failure, login completes with the record as it is.
     */
    public void uploadUserIcon(String bitmap) {
        UserService.getInstance().updateIcon(userInfo.userName, bitmap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserUpdata>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(UserUpdata userUpdata) {
                        onUpdated(userUpdata);
                    }

                    @Override
                    public void onError(Throwable t) {
                        onLoginSuccess(userInfo);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onUpdated(UserUpdata userUpdata) {
                        // Reads the icon from the nested object in the response before finishing
                        // login.
                        userInfo.userIcon = userUpdata.mUserIcon.userIcon;
                        onLoginSuccess(userInfo);
                    }


                });
    }

}
