/*
 * Binds ExitAdData to a RecommendAdView and shows it inside an ExitDialog2, wiring the exit and
 * cancel buttons for clicks and remote keys. createView supplies the view that canBind then fills;
 * canBind also registers a home-key monitor and opens the dialog. releaseView clears the shared
 * recommend list and unregisters that monitor. User actions reach bindListener as onClose for
 * cancel, back or escape, onEvent("click exit") for exit, and onEvent("click home") for the home
 * key.
 */
package com.dalsaria.euthenia.ui.style.exitad;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.entry.binder.BaseAdBinder;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.receiver.HomeKeyMonitor;
import com.dalsaria.euthenia.ui.style.exitad.widget.ExitDialog2;
import com.dalsaria.euthenia.util.log.Logger2;

/**
 * 退出应用弹出的广告
 */
public class ExitAdTarget2 extends BaseAdBinder implements View.OnClickListener {

    public TextView btExit;
    public TextView btCancel;

    @Override
    public View createView(Context context) {
        return newExitView(context);
    }

    public RecommendAdView newExitView(Context context) {
        RecommendAdView adView = new RecommendAdView(context);
        return adView;
    }

    @Override
    public boolean canBind(View contentView, AdModel adData) {
        return bindAdData((RecommendAdView) contentView, (ExitAdData) adData);
    }

    @Override
    public void releaseView(View contentView) {
        releaseView((RecommendAdView) contentView);
    }


    public void releaseView(RecommendAdView adView) {
        if (adView != null) {
            adView.clearRecommendApps();
        }
        if (null != homeReceiver) {
            homeReceiver.unregister();
        }

    }

    public HomeKeyMonitor homeReceiver;
    public ExitDialog2 exitDialog;

    /**
     * Focus is put on the exit button before the slots are filled, and the method always returns
     * true.
     */
    public boolean bindAdData(RecommendAdView adView, ExitAdData adData) {
        btExit = adView.getBtExit();
        btCancel = adView.getBtCancel();

        btExit.setFocusable(true);
        btCancel.setFocusable(true);

        // One listener serves the root view and both buttons; onKey and onClick tell them apart by
        // comparing v with btExit and btCancel.
        adView.setOnKeyListener(this);

        btCancel.setOnKeyListener(this);
        btExit.setOnKeyListener(this);

        btCancel.setOnClickListener(this);
        btExit.setOnClickListener(this);


        btExit.requestFocus();
        adView.setRecommendAppData(adData.getAdList());


        // 初始化 Home 键点击监听器
        homeReceiver = new HomeKeyMonitor(DalsariaAdManager.getInstance().getApplicationContext());
        homeReceiver.setCallback(new HomeKeyMonitor.HomeKeyListener() {

            @Override
            public void onHomePressed() {
                if (bindListener != null) {
                    bindListener.onEvent("click home");
                }
                exitDialog.dismiss();
            }

            @Override
            public void onRecentAppsPressed() {

            }
        });
        homeReceiver.register();

        exitDialog = new ExitDialog2(adView.getContext());
        exitDialog.show();
        exitDialog.attachView(adView);
        return true;
    }


    @Override
    public void onClick(View v) {
        // With no listener, clicks do nothing, and the dialog is not dismissed either.
        if (bindListener == null) {
            return;
        }
        // Cancel reports onClose and then dismisses; exit dismisses first and then reports the
        // event.
        if (v == btCancel) {
            bindListener.onClose();
            exitDialog.dismiss();
        } else if (v == btExit) {
            exitDialog.dismiss();
            bindListener.onEvent("click exit");

        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger2.debug("ExitAdTarget", "onKey: " + event);
        // Only ACTION_DOWN is handled here; key-up and other actions go to the base binder.
        if (KeyEvent.ACTION_DOWN != event.getAction()) {
            return super.onKey(v, keyCode, event);
        }


        // With no listener, down events fall through to return false and are not consumed.
        if (bindListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:

                    if (v == btCancel) {
                        bindListener.onClose();
                        ExitDialog2.dismissDialog(exitDialog);
                        return true;
                    }

                    // Unlike a click on exit, the confirm key also calls reQuestinfo and sets the
                    // manager's request flag before reporting.
                    if (v == btExit) {
                        DalsariaAdManager.getInstance().reQuestinfo();
                        DalsariaAdManager.setIsRequest(true);
                        bindListener.onEvent("click exit");
                        ExitDialog2.dismissDialog(exitDialog);

                        return true;
                    }
                    // Confirm on any other view, such as an app slot, returns false so that view
                    // can handle the key itself.
                    break;

                // Back or Escape from any wired view closes the screen like cancel and consumes
                // the key.
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    bindListener.onClose();
                    ExitDialog2.dismissDialog(exitDialog);
                    return true;
            }
        }
        return false;
    }
}
