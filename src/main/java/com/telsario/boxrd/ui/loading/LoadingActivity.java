/*
 * Start-up screen without a title bar. On first launch it shows an agreement dialog: agreeing
 * opens a non-cancelable sex-choice dialog, marks the first launch done and starts loading with a
 * network check, while disagreeing exits the app. onNetworkRetry creates a LoadingPresenter when
 * there is none and asks it for version data. The reply comes back through onVersionLoaded and may
 * raise a forced or optional update dialog.
 */
package com.telsario.boxrd.ui.loading;

import android.text.TextUtils;

import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.base.BaseActivity;
import com.telsario.boxrd.model.bean.gsonData.VersonData;
import com.telsario.boxrd.model.local.ConfigPrefs;
import com.telsario.boxrd.utils.DownloadHelper;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.view.dialog.AgrementDialog;
import com.telsario.boxrd.view.dialog.ChooseSexDialog;
import com.telsario.boxrd.view.dialog.UpdateDialog;
import com.telsario.boxreader.R;

public class LoadingActivity extends BaseActivity implements LoadingContract.View2 {

    private LoadingContract.Presenter presenter;


    @Override
    protected void initViews() {
        super.initViews();
        // On later launches this method starts nothing itself. On the first launch, loading begins
        // only after the user agrees.
        if (ConfigPrefs.getInstance().isFirstLaunch()) {
            new AgrementDialog(context, new AgrementDialog.AgreementListener() {
                @Override
                public void onAgree() {
                    ChooseSexDialog chooseSexDialog = new ChooseSexDialog();
                    chooseSexDialog.show(getFragmentManager(), "sexChoose");
                    chooseSexDialog.setCancelable(false);
                    // The flag is stored before loading starts, so the agreement dialog never
                    // reappears once it has been accepted.
                    ConfigPrefs.getInstance().setFirstLaunchDone();// 首次打开app已经同意了用户协议，不在弹出来
                    loadWithNetworkCheck();
                }

                @Override
                public void onDisagree() {
                    BoxrdApplication.instance.exitApp();
                }
            }).show();
        }
    }

    @Override
    public void onNetworkRetry() {
        // The presenter is created once and reused on every retry.
        if (presenter == null) {
            presenter = new LoadingPresenter(this);
        }
        presenter.requestVersion();
    }

    @Override
    public void onVersionLoaded(final VersonData data) {
        // Null data, which the presenter sends on error, and data without a version both end here
        // with no dialog.
        if (data != null) {
            if (data.version == null) {
                return;
            }
            // The dialogs are skipped only when all three hold: a skipped version is stored, it
            // equals data.version.latest after trimming, and is_update_app is true. For example,
            // stored "2.1", latest " 2.1 " and the flag true means no dialog; with the flag false
            // the dialog still shows.
            if (TextUtils.isEmpty(ConfigPrefs.getInstance().getStringPref("noupdate_app_version")) || !ConfigPrefs.getInstance().getStringPref("noupdate_app_version").trim().equals(data.version.latest.trim())
                    || !ConfigPrefs.getInstance().getBooleanPref("is_update_app",false)) {// 取消更新不在弹出
                // Maps the server's status "1" to 0 (forced) and "2" to 1 (optional). "3" maps to
                // 2, and any other string leaves -1; both reach the default case and show nothing.
                int updateStatus = -1;
                switch (data.version.updatestatus) {
                    case "1":
                        updateStatus = 0;
                        break;
                    case "2":
                        updateStatus = 1;
                        break;
                    case "3":
                        updateStatus = 2;
                        break;
                }
                switch (updateStatus) {
                    // In a forced update, cancelling finishes this activity.
                    case 0: {// 强制更新
                        UpdateDialog updateDialog = new UpdateDialog();
                        updateDialog.setVersion(data.version);
                        updateDialog.setListener(new UpdateDialog.UpdateListener() {
                            @Override
                            public void onUpdate() {
                                try {
                                    // A failure to start the download only shows a toast; the
                                    // dialog's own behaviour decides what happens next.
                                    DownloadHelper.downloadApk(activity, data.version.download);
                                } catch (Exception e) {
                                    ToastUtils.show(getViewContext(), "服务器出问题了!");
                                }
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
                        updateDialog.show(getSupportFragmentManager(), "FORCE_UPDATE");
                        break;
                    }
                    case 1: {// 可选更新,可以取消
                        UpdateDialog updateDialog = new UpdateDialog();
                        updateDialog.setVersion(data.version);
                        updateDialog.setListener(new UpdateDialog.UpdateListener() {
                            @Override
                            public void onUpdate() {

                                try {
                                    DownloadHelper.downloadApk(activity, data.version.download);
                                } catch (Exception e) {
                                    ToastUtils.show(getViewContext(), "服务器出问题了!");
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        updateDialog.show(getSupportFragmentManager(), "OPTIONAL_UPDATE");
                        break;
                    }
                    default:
                        break;
                }
            }

        }
    }


    /**
     * 是否有标题栏
     *
     * @return true 包含
     */
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        // No title text is needed because hasTitleBar returns false.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading;
    }
}
