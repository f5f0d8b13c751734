package com.dalsaria.standard.live.base.mvp;

import android.content.Context;

/**
 * What a presenter may ask of its screen (BaseActivity implements it).
 */
public interface IBaseView {

    /**
     * Presenters also receive a context separately through attachView.
     */
    Context context();

    void showLoadingDialog();

    void showLoadingDialog(int stringRes);

    void onLoadingDialogDismiss();

    void showToast(String msg);

    void showToast(int msgId);

    void cancelLoadingDialog();

    void showRootView();

    void hideRootView();
}
