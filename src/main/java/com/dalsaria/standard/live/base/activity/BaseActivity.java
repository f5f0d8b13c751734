/*
 * Base screen that inflates the layout from getLayoutId, creates a BaseViewerDelegate to which the
 * dialog and toast calls are forwarded, and then runs the subclass hooks in a fixed order: init,
 * initView, initData, initListener, initEvent. initView registers the screen with the default
 * EventBus, and onDestroy unregisters it. Network events add or remove a full-window error
 * overlay, and a single-out-login event finishes the screen. onResume and onStop move a counter
 * shared by all screens and post foreground or background events from it.
 */
package com.dalsaria.standard.live.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dalsaria.standard.live.base.BaseViewerDelegate;
import com.dalsaria.standard.live.base.mvp.IBaseView;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.event.background.SDKBackGroundEvent;
import com.dalsaria.standard.live.event.net.ReceiverManagerEvent;
import com.dalsaria.standard.live.event.paly.SingleOutLoginEvent;
import com.dalsaria.standard.live.util.NetworkUtil;
import com.dalsaria.standard.live.view.player.NetWorkErrorView;

import e.l.a.b.a.LifecycleActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends LifecycleActivity implements IBaseView, BaseViewerDelegate.OnBaseViewerDelegateListener {

    /**
     * Created in onCreate after setContentView; context(), the dialog methods and the toast
     * methods all go through it, so none of them can be called before then.
     */
    public BaseViewerDelegate viewerDelegate;
    /**
     * Set by addNoNetWorkView and cleared by removeNoNetWorkView; the null check there stops a
     * second overlay from being added while one exists.
     */
    public NetWorkErrorView netWorkErrorView;
    public int startCount;
    private boolean resumeCounted;
    /**
     * Root view inflated in onCreate; showRootView and hideRootView do nothing while it is still
     * null.
     */
    public View mView;

    /**
     * 获取布局ID
     *
     * @return 布局 ID
     */
    public abstract int getLayoutId();

    public void init() {
    }

    public abstract void initListener();

    public void initEvent() {
    }

    public abstract void initData();

    @Override
    public Context context() {
        return viewerDelegate.context();
    }

    @Override
    public void showLoadingDialog() {
        viewerDelegate.showLoadingDialog("");
    }

    @Override
    public void showLoadingDialog(int stringRes) {
        viewerDelegate.showLoadingDialog(stringRes);
    }

    @Override
    public void onLoadingDialogDismiss() {

    }

    @Override
    public void showToast(String msg) {
        viewerDelegate.showToast(msg);
    }

    @Override
    public void showToast(int msgId) {
        viewerDelegate.showToast(msgId);
    }

    @Override
    public void cancelLoadingDialog() {
        viewerDelegate.cancelLoadingDialog();
    }

    public void initView() {
        // Subclasses that override initView must call super, or the @Subscribe methods below never
        // receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = LayoutInflater.from(this).inflate(getLayoutId(),null);
        setContentView(mView);
        viewerDelegate = new BaseViewerDelegate(this);
        viewerDelegate.setOnBaseViewerDelegateListener(this);
        // init runs before initView and initData, so a subclass such as BaseMvpActivity can create
        // its presenters before they are used.
        init();
        initView();
        initData();
        initListener();
        initEvent();

        // With no network at start, the overlay is shown at once; a later network event of state
        // other than 3 removes it.
        if(!NetworkUtil.isNetworkAvailable()){
            addNoNetWorkView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog still showing before the screen leaves the EventBus.
        cancelLoadingDialog();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showRootView(){
        if(null!=mView){
            mView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideRootView(){
        if(null!=mView){
            mView.setVisibility(View.GONE);
        }
    }

    public void isConnectNetWork() {

    }

    public void isDisConnectNetWork() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBlack(ReceiverManagerEvent event) {
        // 类型 0 为网络事件，状态 3 为网络断开
        if(event.getType()==0) {
            // On disconnect the subclass hook runs before the overlay is added; on any other state
            // of type 0 the overlay is removed before isConnectNetWork runs.
            if (event.getState() == 3) {
                isDisConnectNetWork();
                addNoNetWorkView();

            } else {
                removeNoNetWorkView();
                isConnectNetWork();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSingleOutLogin(SingleOutLoginEvent singleOutLoginEvent) {
        finish();
    }

    private void addNoNetWorkView() {
        if (null == netWorkErrorView) {
            // The overlay goes on the decor view so it covers the whole window; if the decor is
            // not a FrameLayout, the field is still set but nothing is shown.
            netWorkErrorView = new NetWorkErrorView(this);
            if (getWindow().getDecorView() instanceof FrameLayout) {
                ((FrameLayout) getWindow().getDecorView()).addView(netWorkErrorView);
            }
        }
    }

    private void removeNoNetWorkView() {
        if (getWindow().getDecorView() instanceof FrameLayout) {
            ((FrameLayout) getWindow().getDecorView()).removeView(netWorkErrorView);
            netWorkErrorView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // SDK_STATUS is shared by every screen, raised on the first resume after a stop and lowered on stop. A value of 1
        // or 2 posts "1" (foreground), presumably to cover overlap while one screen starts before
        // the previous one stops.
        if (!resumeCounted) {
            resumeCounted = true;
            CommonConstant.ReportPlayTypeConstant.SDK_STATUS++;
        }
        // Example: screen A resumes, the count goes to 1 and "1" is posted; A opens B, B resumes,
        // the count goes to 2 and "1" is posted again; A then stops, the count goes back to 1 and
        // nothing is posted.
        if(CommonConstant.ReportPlayTypeConstant.SDK_STATUS ==1||CommonConstant.ReportPlayTypeConstant.SDK_STATUS ==2) {
            //发送事件通知本程序在前台
            EventBus.getDefault().post(new SDKBackGroundEvent("1"));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reaching 0 means no screen is resumed, so "2" (background) is posted. A resume is counted
        // at most once between stops, so the count depends on every screen calling
        // super.
        resumeCounted = false;
        // Continuing the example: B stops when the app leaves the screen, the count goes from 1 to
        // 0, and "2" is posted.
        CommonConstant.ReportPlayTypeConstant.SDK_STATUS--;
        if(CommonConstant.ReportPlayTypeConstant.SDK_STATUS ==0) {
            //发送事件通知本程序在后台
            EventBus.getDefault().post(new SDKBackGroundEvent("2"));
        }
    }
}
