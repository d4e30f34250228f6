/*
 * Hosts the app's main screen. A bottom radio group switches between four lazily created fragments
 * in one content container, and a HomePresenter runs a version check whose result may open an
 * update dialog. During setup it runs a login-state check, may ask for storage and phone-state
 * permissions before the check, shows a first-launch agreement, and registers on EventBus. Each
 * resume consumes any pending push jump stored in PushExtras, and the back key opens an exit
 * confirmation.
 */
package com.telsario.boxrd.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.base.BaseActivity;
import com.telsario.boxrd.model.local.ConfigPrefs;
import com.telsario.boxrd.model.remote.repo.UserService;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.model.bean.gsonData.VersonData;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.ui.bookdetail.community.CommunityCenterActivity;
import com.telsario.boxrd.ui.bookshelf.BookShelfFragment;
import com.telsario.boxrd.ui.choiceness.ChoicenessFragment;
import com.telsario.boxrd.ui.classify.ClassifyFragment;
import com.telsario.boxrd.ui.mine.MineFragment;
import com.telsario.boxrd.ui.read.ReadActivity;
import com.telsario.boxrd.utils.DownloadHelper;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.utils.manager.UserManager;
import com.telsario.boxrd.getui.PushExtras;
import com.telsario.boxrd.view.dialog.AgrementDialog;
import com.telsario.boxrd.view.dialog.ChooseSexDialog;
import com.telsario.boxrd.view.dialog.ExitDialog;
import com.telsario.boxrd.view.dialog.UpdateDialog;
import com.telsario.boxreader.BuildFlags;
import com.telsario.boxreader.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements BookShelfFragment.OnEditModeListener, HomeContract.View2 {

    @BindView(R.id.rgBottom)
    public RadioGroup mRgBottom;
    @BindView(R.id.llBottom)
    public LinearLayout mLLBottom;

    private HomeContract.Presenter presenter;

    /**
     * Maps each bottom tab to the method that shows its fragment. It also fires on programmatic
     * check() calls, which initViews and the AddBooksEvent handler rely on.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        @SuppressLint("Recycle")
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rbBookshelf:
                    showBookShelf();
                    break;
                case R.id.rbChoiceness:
                    showChoiceness();
                    break;
                case R.id.rbClassify:
                    showClassify();
                    break;
                case R.id.rbMe:
                    showMine();
                    break;
                default:break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ToastUtils.init(this);
        // The listener has to be set before check(), so the initial bookshelf selection actually
        // adds the bookshelf fragment.
        mRgBottom.setOnCheckedChangeListener(checkedChangeListener);
        mRgBottom.check(R.id.rbBookshelf);
        // Must exist before requestPermissions, whose branches can call presenter.checkVersion at
        // once.
        presenter = new HomePresenter(this);
        checkLoginState();
        // The stored flag is false until a permission request has been made, so the first run goes
        // through the runtime permission checks.
        requestPermissions(ConfigPrefs.getInstance().isPermissionGranted());
        //第一次加载的时候有的一些操作
        if (ConfigPrefs.getInstance().isFirstLaunch()) {
            // The agreement gates first use. Agreeing opens a non-cancelable gender choice and
            // records first launch as done; disagreeing exits the app.
            new AgrementDialog(context,new AgrementDialog.AgreementListener() {
                @Override
                public void onAgree() {
                    ChooseSexDialog sexDialog = new ChooseSexDialog();
                    sexDialog.show(getFragmentManager(),"sexChoose");
                    sexDialog.setCancelable(false);
                    ConfigPrefs.getInstance().setFirstLaunchDone();
                    if(BuildFlags.flagThree){
                        onReadyStart();
                    }
                }

                @Override
                public void onDisagree() {
                    BoxrdApplication.instance.exitApp();
                }
            }).show();

        } else {
            if(BuildFlags.flagThree){
                onReadyStart();
            }
        }
        // Registered at the end of setup and unregistered in onDestroy; the AddBooksEvent
        // subscriber below depends on it.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs the version check once permissions allow it, and only when ToastUtils.checkNetwork
     * reports a connection. Below API 23, or when the stored flag is set, no runtime request is
     * made. Otherwise, if either permission is missing, both are requested. The check then fires
     * on the READ_PHONE_STATE result alone, whether granted or denied, because only the permission
     * name is tested.
     */
    private void requestPermissions(boolean isGranted) {
        if (Build.VERSION.SDK_INT < 23 || isGranted) {
            if (ToastUtils.checkNetwork(getViewContext(),false)) {
                presenter.checkVersion();
            }
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            RxPermissions rxPermissions = new RxPermissions(this);
            // The flag is stored before the user answers, so later launches take the first branch
            // and skip the request.
            ConfigPrefs.getInstance().setPermissionGranted();
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(permission -> {
                if (permission.name.equals(Manifest.permission.READ_PHONE_STATE)) {
                    if (ToastUtils.checkNetwork(getViewContext(),false)) {
                        presenter.checkVersion();
                    }
                }
            });
        } else if (ToastUtils.checkNetwork(getViewContext(),false)) {
            presenter.checkVersion();
        }
    }

    /**
     * 检查登陆状态
     */
    public void checkLoginState() {
        if(StringUtils.isEmpty(UserManager.getInstance().getUnionId())){
            if("boxrd".equals("wheat") || "boxrd".equals("palm")
                    || "boxrd".equals("pretty") || "boxrd".equals("summer") || "boxrd".equals("grapefruit")
                    || "boxrd".equals("huan") || "boxrd".equals("dreamer") || "boxrd".equals("cherry")
                    || "boxrd".equals("groundnut")) {
                // A stored user whose platform is wechat, or no stored user at all, is cleared
                // from both UserService and UserManager.
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                if (!StringUtils.isNull(userInfo)) {
                    if (!StringUtils.isEmpty(userInfo.platForm)) {
                        if (userInfo.platForm.equals("wechat")) {
                            UserService.getInstance().clearCurrentUser();
                            UserManager.getInstance().clearUser();
                        }
                    }
                } else {
                    UserService.getInstance().clearCurrentUser();
                    UserManager.getInstance().clearUser();
                }
            }
        }
    }

    /**
     * super is not called, so neither view nor fragment state is saved. After recreation no tab
     * fragments are restored, and the show methods create new ones because their fields start
     * null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Each show method follows one pattern: hide every existing tab fragment, then add the target
     * on first use or show it afterwards. All of this happens in a single committed transaction,
     * so only the chosen tab is visible.
     */
    public void showBookShelf() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideAllFragments(ft);
        if (bookShelfFragment == null) {
            bookShelfFragment = new BookShelfFragment();
            ft.add(R.id.rContent, bookShelfFragment);
            ft.commit();
        } else {
            ft.show(bookShelfFragment);
            ft.commit();
        }
    }

    public void showChoiceness() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideAllFragments(ft);
        if (choicenessFragment == null) {
            choicenessFragment = new ChoicenessFragment();
            ft.add(R.id.rContent, choicenessFragment);
            ft.commit();
        } else {
            ft.show(choicenessFragment);
            ft.commit();
        }
    }

    public void showClassify() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideAllFragments(ft);
        if (classifyFragment == null) {
            classifyFragment = new ClassifyFragment();
            ft.add(R.id.rContent, classifyFragment);
            ft.commit();
        } else {
            ft.show(classifyFragment);
            ft.commit();
        }
    }

    public void showMine() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideAllFragments(ft);
        if (mineFragment == null) {
            mineFragment = new MineFragment();
            ft.add(R.id.rContent, mineFragment);
            ft.commit();
        } else {
            ft.show(mineFragment);
            ft.commit();
        }
    }

    /**
     * Null until the tab is first shown; a non-null field marks a fragment already added to
     * rContent.
     */
    private BookShelfFragment bookShelfFragment;
    private ChoicenessFragment choicenessFragment;
    private ClassifyFragment classifyFragment;
    private MineFragment mineFragment;

    /**
     * Only queues hide operations on the caller's transaction; the caller commits it.
     */
    public void hideAllFragments(FragmentTransaction ft) {
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }
        if (classifyFragment != null) {
            ft.hide(classifyFragment);
        }
        if (choicenessFragment != null) {
            ft.hide(choicenessFragment);
        }
        if (bookShelfFragment != null) {
            ft.hide(bookShelfFragment);
        }
    }

    /**
     * Called by the bookshelf fragment when its edit mode changes; the visibility value goes
     * straight to the bottom bar.
     */
    @Override
    public void onEditModeChanged(int visibility) {
        mLLBottom.setVisibility(visibility);
    }

    /**
     * 显示更新
     *
     * @param data
     */
    @Override
    public void showVersion(VersonData data) {
        // A failed request arrives as null and is ignored, as is a response without a version
        // block.
        if (data == null || data.version == null)
            return;
        // Returns without a dialog when the saved "noupdate_app_version" equals the latest
        // version, ignoring surrounding spaces, and "is_update_app" is true.
        if (!TextUtils.isEmpty(ConfigPrefs.getInstance()
            .getStringPref("noupdate_app_version"))
            && ConfigPrefs.getInstance()
            .getStringPref("noupdate_app_version")
            .trim()
            .equals(data.version.latest.trim())
            && ConfigPrefs.getInstance().getBooleanPref("is_update_app", false)) {
            return;
        }
        // Status "1" forces an update: the dialog's check visibility is GONE, and cancelling
        // finishes this activity. Status "2" offers an optional update with the check visible and
        // a cancel that does nothing. Status "3" and any other value show no dialog.
        switch (data.version.updatestatus) {
            case "1":
                UpdateDialog update = new UpdateDialog();
                update.setVersion(data.version);
                update.setCheckVisibility(View.GONE);
                update.setListener(new UpdateDialog.UpdateListener() {
                    @Override
                    public void onUpdate() {
                        // A failure starting the download shows a toast instead of propagating.
                        try {
                            DownloadHelper.downloadApk(MainActivity.this, data.version.download);
                        } catch (Exception e) {
                            ToastUtils.showToast(getViewContext(),"服务器出问题了!");
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Declining a forced update closes the main screen.
                        MainActivity.this.finish();
                    }
                });
                update.show(getSupportFragmentManager(), "FORCE_UPDATE");
                break;
            case "2":
                UpdateDialog update2 = new UpdateDialog();
                update2.setVersion(data.version);
                update2.setCheckVisibility(View.VISIBLE);
                update2.setListener(new UpdateDialog.UpdateListener() {
                    @Override
                    public void onUpdate() {
                        try {
                            DownloadHelper.downloadApk(MainActivity.this, data.version.download);
                        } catch (Exception e) {
                            ToastUtils.showToast(getViewContext(),"服务器出问题了!");
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                update2.show(getSupportFragmentManager(), "OPTIONAL_UPDATE");
                break;
            case "3":
            default:
                break;
        }
    }

    /**
     * 处理个推跳转
     */
    private void handleGetuiJump() {
        // PushExtras holds the pending push target in static fields. Type 2 opens book detail, 3
        // opens the reader at target, and 4 opens the community center with extra; any other type
        // does nothing.
        try {
            switch (PushExtras.type) {
                case 2:
                    BookDetailActivity.start(this, PushExtras.target);
                    break;
                case 3:
                    ReadActivity.start(activity, PushExtras.target,
                        "-1", "", true);
                    break;
                case 4:
                    CommunityCenterActivity.start(this, PushExtras.target, PushExtras.extra);
                    break;
                default:

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MainActivity", "个推跳转出错");
        }
        // Reset even after an exception, so the same jump is not repeated on the next resume;
        // extra is left unchanged.
        PushExtras.type = 0;
        PushExtras.target = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pending push jump is checked on every resume, so a push that fills PushExtras and
        // brings this activity forward is handled here.
        handleGetuiJump();
    }


    @Override
    protected void onDestroy() {
        // Unregistered before super, pairing with the register call in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Checking the tab fires the tab listener, which switches to the choiceness fragment.
     */
    @Subscribe
    public void trunToChooessFragment(BookEvents.AddBooksEvent event){
        mRgBottom.check(R.id.rbChoiceness);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens an exit dialog. Confirming exits the app and then clears the stored user
        // info; cancelling only dismisses the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitDialog exitDialog = new ExitDialog();
            exitDialog.setListener(new ExitDialog.ExitDialogListener() {
                @Override
                public void onConfirm() {
                    BoxrdApplication.instance.exitApp();
                    UserManager.getInstance().setUserInfo((UserInfo) null);
                }

                @Override
                public void onCancel() {
                    exitDialog.dismiss();
                }
            });
            exitDialog.show(getSupportFragmentManager(), "ContentValues");
        }
        return false;
    }

    private void onReadyStart(){
    }
}
