/*
 * Shows who is logged in on the mine tab and routes each entry tap to its screen. showUser fills
 * the name and avatar from UserManager, or shows a login prompt with no avatar when isAppReady is
 * false. It runs when the view is ready, on every resume, and whenever the fragment is shown
 * again. onClick sends a user who fails isAppReady to login before anything else, then opens the
 * screen for the tapped id, passing getRequestOwner's name where that screen takes one.
 */
package com.telsario.boxrd.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.base.BaseFragment;
import com.telsario.boxrd.ui.mine.costrecord.CostRecordActivity;
import com.telsario.boxrd.ui.mine.paytype.PayTypeActivity;
import com.telsario.boxrd.ui.mine.fans.FansActivity;
import com.telsario.boxrd.ui.mine.login.LoginActivity;
import com.telsario.boxrd.ui.mine.personalsetting.PersonalSettingActivity;
import com.telsario.boxrd.ui.mine.readed.ReadeActivity;
import com.telsario.boxrd.utils.manager.UserManager;
import com.telsario.boxreader.R;

/**
 * 我的: the user's name and avatar (or a login entry) and the entries of the mine screens. Every
 * entry needs a logged-in user; without one it opens login.
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.ivHead)
    SimpleDraweeView mIvHead;
    @BindView(R.id.tvName)
    TextView mTvName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void onViewReady() {
        showUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from login or personal settings.
        if (mTvName != null) showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // mTvName is null until the views are bound and again after unbind clears it, so the
        // refresh is skipped outside that window; onResume uses the same guard.
        if (!hidden && mTvName != null) showUser();
    }

    private void showUser() {
        if (isAppReady()) {
            mTvName.setText(UserManager.getInstance().getDisplayName());
            String icon = UserManager.getInstance().getUserInfo().userIcon;
            // An empty icon leaves whatever image the avatar already shows.
            if (!TextUtils.isEmpty(icon)) mIvHead.setImageURI(icon);
        } else {
            mTvName.setText("点击登录");
            // The cast selects the String overload of setImageURI, because a bare null would match
            // the Uri overload as well; a null string clears the avatar.
            mIvHead.setImageURI((String) null);
        }
    }

    @OnClick({R.id.llUser, R.id.tvReaded, R.id.tvRecharge, R.id.tvCostRecord, R.id.tvMessage, R.id.tvSetting})
    public void onClick(View view) {
        if (!isAppReady()) {
            LoginActivity.start(context);
            return;
        }
        String userName = getRequestOwner();
        // llUser and tvSetting share one case below, and both open personal settings in editable
        // mode.
        switch (view.getId()) {
            case R.id.tvReaded:
                ReadeActivity.start(context, userName);
                break;
            case R.id.tvRecharge:
                PayTypeActivity.start(context);
                break;
            case R.id.tvCostRecord:
                CostRecordActivity.start(context);
                break;
            case R.id.tvMessage:
                FansActivity.start(context, userName, UserManager.getInstance().getUserId(), FansActivity.TYPE_INFORMATION);
                break;
            case R.id.llUser:
            case R.id.tvSetting:
                PersonalSettingActivity.start(context, userName, true);
                break;
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void reloadData() {
    }
}
