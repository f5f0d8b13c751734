package com.dalsaria.mvparchitecture.viewer;

import android.content.Context;

import com.dalsaria.mvparchitecture.contract.OnViewerDestroyListener;
import com.dalsaria.mvparchitecture.contract.OnViewerLifecycleListener;

/**
 * Contract a presenter uses to drive its view: loading dialog, toasts, context access, and
 * listener binding. Both bind overloads return a Viewer, so calls can be chained.
 */
public interface Viewer {


    /**
     * show progress dialog with string res
     *
     * @param resId
     */
    void showLoadingDialog(int resId);

    /**
     * show progress dialog
     *
     * @param msg
     */
    void showLoadingDialog(String msg);

    /**
     * hide progress dialog
     */
    void cancelLoadingDialog();

    /**
     * show toast
     *
     * @param resId
     */
    void showToast(int resId);

    /**
     * show toast
     *
     * @param msg
     */
    void showToast(String msg);

    /**
     * Context the view is attached to, for resources and UI work.
     */
    Context context();

    /**
     * bind a lifecycle listener.
     * @param listener
     * @return
     */
    Viewer bind(OnViewerLifecycleListener listener);

    /**
     * bind a destroy listener.
     * @param listener
     * @return
     */
    Viewer bind(OnViewerDestroyListener listener);
}
