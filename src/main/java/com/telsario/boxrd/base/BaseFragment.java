/*
 * Base fragment for pages inside a ViewPager that defers its first data load until the view exists
 * and the page has become visible, then reloads on each later return. lazyLoad is called from both
 * onCreateView and the first visible hint, and only the second of those calls runs loadData. It
 * also supplies a reusable loading dialog, a no-network view with retry and the login-based
 * readiness check from BaseView.
 */
package com.telsario.boxrd.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.utils.manager.UserManager;
import com.telsario.boxrd.view.LoadingDialog;
import com.telsario.boxreader.R;

/**
 * 抽取ViewPager和Fragment的共有方法
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * 是否加载数据
     */
    protected boolean dataLoaded = false;

    /**
     * 是否第一次访问
     */
    protected boolean firstVisit = true;

    /**
     * fragment预加载其它不可见的相邻的fragment的数据, 需要对初始和重新可见状态判断
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The first time the page becomes visible lazyLoad runs, every later time reloadData runs,
        // and each time it is hidden onInvisible runs. The hint can arrive before onCreateView,
        // which is why lazyLoad waits for both calls.
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            if(firstVisit){
                firstVisit = false;
                lazyLoad();
            } else{
                reloadData();
            }
        }else{
            onInvisible();
        }
    }

    /**
     * 视图可见时重新加载,比如切换到其他页面的刷新
     */
    protected abstract void reloadData();


    /**
     * 页面第一次显示时预加载数据
     */
    protected synchronized void lazyLoad(){
        // Acts as a two-call gate. The first call, from onCreateView or from the first visible
        // hint, only sets dataLoaded to true; the second finds it true and calls loadData. After
        // that each further call, such as onCreateView when the view is rebuilt, calls loadData
        // straight away.
        if(dataLoaded){
            loadData();
        }else{
            dataLoaded = true;
        }
    }

    /**
     * 获取布局id
     * @return
     */
    protected abstract int getLayoutId();

    protected View rootView;
    protected Context context;
    protected Activity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        context = getActivity();
        // With a zero layout id no view is inflated and neither onViewReady nor lazyLoad runs from
        // here.
        if(getLayoutId() != 0) {
            // Inflated with attachToRoot false; the fragment manager attaches the returned view
            // itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
            //此方法给子类提供初始化方法
            onViewReady();
            // onViewReady runs before lazyLoad, so subclass setup is done before loadData can be
            // called.
            lazyLoad();
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 在onCreateView中绑定视图后调用，供子类初始化
     */
    protected void onViewReady(){
    }


    /**
     * 获取用户标记
     * @return
     */
    @Override
    public String getRequestOwner(){
        return UserManager.getInstance().getLoginName();
    }

    @Override
    public boolean isViewDetached() {
        // A fragment not attached to an activity counts as detached.
        return !isAdded();
    }

    private LoadingDialog loadingDialog;

    @Override
    public void showLoading() {
        if(loadingDialog == null){
            // Created once with the host activity as context and reused on later calls.
            loadingDialog = new LoadingDialog(getViewContext());
        }
        if(!loadingDialog.isShowing()) {
            if(!getActivity().isFinishing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void hideLoading() {
        if(loadingDialog != null){
            if(loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public Context getViewContext(){
        return getActivity();
    }


    public void onNetworkRetry(){

    }

    /**
     * 视图不可见时执行
     */
    protected void onInvisible(){
    }

    /**
     * fragment第一次可见时调用
     */
    protected abstract void loadData();

    @Override
    public boolean isAppReady() {
        // Readiness is false while the fragment has no activity or application; otherwise it is
        // BoxrdApplication's static login flag.
        if(getActivity()==null){
            return false;
        }
        if(getActivity().getApplication()==null){
            return false;
        }
        BoxrdApplication application = (BoxrdApplication) getActivity().getApplication();
        return BoxrdApplication.isLogin;
    }


    protected void showNoNetworkView(final View noNetworkView) {
        // Works on a no-network view already in the fragment's layout: it is made visible, and a
        // tap on its status area rechecks the connection, hiding the view and calling
        // onNetworkRetry only when a network is available.
        noNetworkView.setVisibility(View.VISIBLE);
        final RelativeLayout noNetworkLayout = (RelativeLayout)noNetworkView.findViewById(R.id.rLayoutNoNetWork);
        LinearLayout llStatus = (LinearLayout)noNetworkView.findViewById(R.id.lLayoutStatus);
        llStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ToastUtils.isNetworkAvailable(getViewContext())) {
                    noNetworkLayout.setVisibility(View.GONE);
                    noNetworkView.setVisibility(View.GONE);
                    onNetworkRetry();
                }
            }
        });
    }

    protected void showView(final  View view) {
        view.setVisibility(View.VISIBLE);
    }
}
