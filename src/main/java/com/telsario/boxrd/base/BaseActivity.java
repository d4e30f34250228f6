/*
 * Base screen that each activity here extends to get a transparent status bar, an optional shared
 * title bar wrapped around the subclass layout, a loading dialog, a no-network overlay and saving
 * of marked fields. onCreate sets up the window, builds the content from getLayoutId and
 * hasTitleBar, binds views, registers the activity with the application and then calls initViews,
 * which wires the title bar views that exist. On each resume refreshUserInfo tries to obtain a
 * client id when none is known, keeping its subscription so onDestroy can dispose it. Subclasses
 * load data by overriding onNetworkRetry and calling loadWithNetworkCheck, which either runs that
 * hook or shows an overlay whose retry tap runs it later.
 */
package com.telsario.boxrd.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import butterknife.ButterKnife;

import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.model.remote.repo.VersionService;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.model.bean.gsonData.VersonData;
import com.telsario.boxrd.ui.home.MainActivity;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxrd.utils.config.AppConstants;
import com.telsario.boxrd.utils.manager.UserManager;
import com.telsario.boxrd.utils.RuntimeMarker;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.view.LoadingDialog;
import com.telsario.reader.R;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * 普通页面基类activity
 */

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Both this and context point to the activity itself; they are set in onCreate only when the
     * layout id is non-zero, so they stay null on an activity that finishes at once.
     */
    public AppCompatActivity activity;
    public Context context;

    /**
     * 获取布局id标记
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 是否带有标题栏标记
     * <br>true: 带有标题栏，false不带
     * @return
     */
    protected abstract boolean hasTitleBar();


    /**
     * 标题栏
     */
    protected RelativeLayout titleBarLayout;
    /**
     * Title bar views found by id in initViews; each stays null when the content has no view with
     * that id, for example when hasTitleBar returned false and the subclass layout lacks them.
     */
    protected TextView titleView;
    protected ImageView rightImage;
    protected TextView rightText;
    protected ImageView backImage;

    /**
     * 自定义状态栏
     */
    protected View statusBarBg;

    ///////////////底部线//////////////
    protected  View bottomLine;

    /**
     * 获取标题栏内容,注意：若不采用基类的标题栏，则无效
     * @return
     */
    protected abstract String getTitleText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 5.0以上状态栏设为透明色
         * 4.4设置半透明状态栏
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On 5.0 and above the translucent flag is cleared, the layout is told to extend under
            // the status bar and that bar is drawn transparent, so content shows behind it. On
            // 4.4, which has no status bar colour call, the translucent status flag is added
            // instead.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow()
                    .getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }

        // A zero layout id means there is no screen to show, so the activity finishes without
        // setting content, binding views or registering itself. Content is set before
        // ButterKnife.bind because binding looks views up in the content hierarchy.
        if(getLayoutId()!=0) {
            //通过setContentViewWithTitleBar添加基类的标题栏
            setContentViewWithTitleBar(getLayoutId(), hasTitleBar());
            //ButterKnife注解绑定当前类
            ButterKnife.bind(this);

            activity = this;
            context = this;
            // 手机屏幕的宽和高
            AppConstants.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            // The screen size is written into shared static fields on every activity creation, so
            // readers of AppConstants see the latest display size.
            AppConstants.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
            // Adds the activity to the application's list; onDestroy removes it again.
            BoxrdApplication.instance.addActivity(this);
            // initViews runs last because it looks up title bar views that exist only once the
            // content view is set.
            initViews();
        }else{
            finish();
        }


    }

    /**
     * Created on the first showLoading and reused afterwards; hideLoading keeps it, so later shows
     * need no new dialog.
     */
    private LoadingDialog loadingDialog;

    /**
     * Subscription of the client id request, kept so onDestroy can dispose it once the activity is
     * gone.
     */
    private Disposable versionDisposable;

    @Override
    public void showLoading() {
        // The isShowing check makes repeated calls harmless: calling showLoading twice shows one
        // dialog.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        if(!loadingDialog.isShowing()) {
            // A finishing activity's window can no longer take a dialog, so show is skipped then.
            if(!this.isFinishing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog was ever created or it is already hidden, so hideLoading may
        // be called without a matching showLoading.
        if(loadingDialog != null){
            if(loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 布局最外面添加一个relativeLayout的viewGroup,增加自定义的标题栏
     * 将子类的布局(viewId)添加进去
     * @param viewId 页面布局id
     * @param isTitleBar 是否带有标题栏
     */
    public void setContentViewWithTitleBar(int viewId, boolean isTitleBar){
        // Without a title bar the subclass layout becomes the content directly and none of the
        // wrapping below happens.
        if(!isTitleBar){
            setContentView(viewId);
            return;
        }
        // The wrapper RelativeLayout holds two children: the shared title bar pinned to the top at
        // toolbar_height and the subclass layout filling the rest.
        RelativeLayout rlTitleBar = new RelativeLayout(this);
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.trans));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root layout parameters in the XML are not applied; the
        // RelativeLayout parameters below decide size and position instead.
        titleBarView = inflater.inflate(com.telsario.boxreader.R.layout.layout_basic_titlebar, null);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.toolbar_height)
        );
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlTitleBar.addView(titleBarView, rlParams);

        RelativeLayout.LayoutParams rlBodyParams = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT
        );
        View bodyView = inflater.inflate(viewId, null);
        // The body is placed below the view whose id is rlTitleBar, which initViews also looks up
        // as the title bar layout; without this rule the body would start at the top under the
        // title bar.
        rlBodyParams.addRule(RelativeLayout.BELOW, com.telsario.boxreader.R.id.rlTitleBar);
        rlTitleBar.addView(bodyView, rlBodyParams);

        setContentView(rlTitleBar);
    }

    private View titleBarView;

    /**
     * 在基类页面的标题栏上添加文字
     */
    protected void initViews(){
        // Each lookup searches the whole content, so a subclass layout that contains views with
        // these ids gets them wired here too, with or without the shared title bar.
        titleBarLayout = (RelativeLayout)findViewById(com.telsario.boxreader.R.id.rlTitleBar);
        titleView = (TextView)findViewById(R.id.tvTitle);
        rightImage = (ImageView)findViewById(com.telsario.boxreader.R.id.ivRight);
        rightText = (TextView)findViewById(com.telsario.boxreader.R.id.tvRight);
        backImage = (ImageView)findViewById(com.telsario.boxreader.R.id.ivBack);
        statusBarBg = findViewById(R.id.vStatusBg);
        bottomLine = findViewById(com.telsario.boxreader.R.id.vBottomLine);
        // Tapping the back image finishes the activity through BackClickListener; the title text
        // comes from the subclass through getTitleText.
        if(backImage != null){
            backImage.setOnClickListener(new BackClickListener());
        }
        if(titleView != null){
            titleView.setText(getTitleText());
        }
    }

    /**
     * Shared click handler that finishes the activity only when the clicked view is the back
     * image; clicks on other views are ignored.
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case com.telsario.boxreader.R.id.ivBack:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.d.a.b_2.b(this);
        // Runs on every resume, so the client id request is tried again each time the screen
        // returns until an id is known.
        refreshUserInfo();
    }

    /**
     * 客户端id为空时，从本地读取或向服务端获取
     */
    public void refreshUserInfo(){
        // MainActivity is excluded and never runs this lookup from the base class.
        if(this instanceof MainActivity){
            return;
        }
        // A cid of "0" counts as missing, the same as an empty one. When missing, the id stored by
        // UserManager is copied in first; only when that is empty too is it requested from the
        // server.
        if(BoxrdApplication.cid.equals("0") || StringUtils.isEmpty(BoxrdApplication.cid)){
            if(!StringUtils.isEmpty(UserManager.getInstance().getCid())){
                BoxrdApplication.cid = UserManager.getInstance().getCid();
            }else {
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                String userName = UserManager.getInstance().getUserName();
                // The request runs on the io scheduler and its result arrives on the main thread.
                // A reply stores the client id in UserManager rather than in BoxrdApplication.cid,
                // so the copy into cid happens through the first branch on a later resume.
                VersionService.getInstance()
                    .fetchVersion(userName, userInfo.platForm, userInfo.token, userInfo.unionId, userInfo.openId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Kept so onDestroy can dispose the request.
                            versionDisposable = disposable;

                        }

                        @Override
                        public void onNext(Object value) {
                            // Each emitted item is cast to VersonData before handling.
                            onVersionData((VersonData) value);
                        }

                        public void onVersionData(VersonData value) {
                            if(value != null) {
                                // A clientid of 0 is treated as no id and nothing is stored; a
                                // clientid of 1234 is saved as the string "1234". The user info
                                // from the reply replaces the stored one only while the user is a
                                // guest.
                                if (value.clientid != 0) {
                                    UserManager.getInstance().setCid(value.clientid + "");
                                    if (UserManager.getInstance().isGuest()) {
                                        if (value.userInfo != null) {
                                            UserManager.getInstance().setUserInfo(value.userInfo);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.d.a.b_2.a(this);
    }

    @Override
    protected void onDestroy() {
        // After unregistering, the pending request is disposed so a reply arriving after
        // destruction is no longer delivered to the observer.
        BoxrdApplication.instance.removeActivity(this);
        if (versionDisposable != null) {
            versionDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean isAppReady() {
        BoxrdApplication application = (BoxrdApplication) getApplication();
        // Readiness is the static login flag of BoxrdApplication.
        return BoxrdApplication.isLogin;
    }

    @Override
    public String getRequestOwner() {
        return UserManager.getInstance().getLoginName();
    }

    @Override
    public boolean isViewDetached() {
        // A finishing activity counts as detached.
        return isFinishing();
    }

    public void loadWithNetworkCheck() {
        // Without a connection the no-network overlay is shown; with one, onNetworkRetry runs at
        // once, so that hook serves as both the first load and the retry.
        if(!ToastUtils.checkNetwork(getViewContext(), false)){
            showNoNetwork();
        } else {
            onNetworkRetry();
        }
    }

    /**
     * Empty by default; subclasses put their loading here.
     */
    public void onNetworkRetry() {

    }

    /**
     * 清除状态监听view，包括空白，无网络
     */
    protected void clearStatusViews(){

    }

    protected void showNoNetwork(){

        // clearStatusViews runs first so a subclass can remove earlier status views; here it does
        // nothing, so each call adds a new overlay on top of any earlier one.
        clearStatusViews();

        LayoutInflater layoutInflater = getLayoutInflater();
        final View noNetworkView = layoutInflater.inflate(com.telsario.boxreader.R.layout.include_basic_no_network, null);
        ViewGroup.LayoutParams noNetworkParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Added through the window's addContentView, so the overlay covers the existing content
        // instead of replacing it.
        addOverlayView(noNetworkView, noNetworkParams);

        final RelativeLayout noNetworkLayout = (RelativeLayout)noNetworkView.findViewById(com.telsario.boxreader.R.id.rLayoutNoNetWork);
        LinearLayout llStatus = (LinearLayout)noNetworkView.findViewById(com.telsario.boxreader.R.id.lLayoutStatus);
        llStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap rechecks the connection; only when a network is available are the overlay
                // views hidden with GONE and onNetworkRetry called, otherwise the overlay stays.
                if(ToastUtils.isNetworkAvailable(getViewContext())) {
                    noNetworkLayout.setVisibility(View.GONE);
                    noNetworkView.setVisibility(View.GONE);
                    onNetworkRetry();
                }
            }
        });
    }

    protected void showNoData() {

        LayoutInflater layoutInflater = getLayoutInflater();
        // Unlike showNoNetwork, clearStatusViews is not called and no tap handling is attached, so
        // the empty-data overlay stays over the content.
        View noDataView = layoutInflater.inflate(com.telsario.boxreader.R.layout.include_basic_no_data, null);
        ViewGroup.LayoutParams noDataParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addOverlayView(noDataView, noDataParams);
    }

    protected void addOverlayView(View view, ViewGroup.LayoutParams params){
        // A view can have only one parent, so it is detached from any current one first; adding a
        // view that still has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup)view.getParent();
        if(parent!=null){
            parent.removeView(view);
        }
        getWindow().addContentView(view, params);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves each field declared on the runtime subclass and marked with RuntimeMarker, keyed
        // by field name; inherited fields, such as those of BaseActivity, are not listed by
        // getDeclaredFields. setAccessible lets private fields be read.
        Class<? extends Activity> clazz = this.getClass();
        Field[] fields = clazz.getDeclaredFields();
        Field.setAccessible(fields, true);
        for (Field field : fields) {
            Annotation annotation = field.getAnnotation(RuntimeMarker.class);
            if (annotation == null) {
                continue;
            }
            try {
                Object obj = field.get(this);
                // Null fields are skipped, so their key is absent from the bundle and
                // onRestoreInstanceState later reads the type's default.
                if(obj == null) {
                	continue;
                }
                String name = field.getName();
                // Integer, String, Long and Boolean are all Serializable, so they are tested
                // before the Serializable branch to be stored with their own typed put. A value of
                // any other type is not saved.
                if (obj instanceof Integer) {
                    outState.putInt(name, (Integer) obj);
                } else if (obj instanceof String) {
                    outState.putString(name, (String)field.get(this));
                } else if (obj instanceof Long) {
                	outState.putLong(name, (Long) obj);
                } else if (obj instanceof Boolean) {
                	outState.putBoolean(name, (Boolean) obj);
                } else if (obj instanceof Serializable) {
                	outState.putSerializable(name, (Serializable)field.get(this));
                }
            } catch (IllegalArgumentException e) {
                // Read failures are swallowed so one bad field does not stop the rest from being
                // saved.
                e.getMessage();
            } catch (IllegalAccessException e) {
                e.getMessage();
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // super runs after the marked fields have been added to the bundle.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        System.out.println("==============恢复================");
        // Restores the same marked fields by name, picking the getter from the field's declared
        // type. An int field page saved as 3 is read with getInt("page") and set back to 3; if it
        // was null when saved, the key is missing and the Bundle default is used: 0 for numbers,
        // false for booleans, null for String or Serializable.
        Class<? extends Activity> clazz = this.getClass();
        Field[] fields = clazz.getDeclaredFields();
        Field.setAccessible(fields, true);
        for (Field field : fields) {
            Annotation annotation = field.getAnnotation(RuntimeMarker.class);
            if (annotation == null) {
                continue;
            } else if (!(annotation instanceof RuntimeMarker)) {
                continue;
            }
            try {
                String name = field.getName();
                Class<?> type = field.getType();
                if (type == Integer.TYPE || type == Integer.class) {
                    field.set(this, savedInstanceState.getInt(name));
                } else if (String.class.isAssignableFrom(type)) {
                    System.out.println("==============================="+savedInstanceState.getString(name));
                    field.set(this, savedInstanceState.getString(name));
                } else if (Serializable.class.isAssignableFrom(type)) {
                	System.out.println("/////////////////////"+savedInstanceState.getSerializable(name));
                    field.set(this, savedInstanceState.getSerializable(name));
                } else if (type == Long.TYPE || type == Long.class) {
                	field.set(this, savedInstanceState.getLong(name));
                } else if (type == Boolean.TYPE || type == Boolean.class) {
                	field.set(this, savedInstanceState.getBoolean(name));
                }
            } catch (IllegalArgumentException e) {
                // A failure on one field is logged and the loop goes on with the next.
                Log.e("", e.getMessage());
            } catch (IllegalAccessException e) {
            	Log.e("", e.getMessage());
            } catch (Exception e) {
            	Log.e("", e.getMessage());
            }
        }
    }

    @Override
    public Context getViewContext() {
        // The activity itself is the context for dialogs, overlays and network checks.
        return this;
    }
}
