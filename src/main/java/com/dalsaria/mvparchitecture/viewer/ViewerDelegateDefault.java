/*
 * Shows loading dialogs and toasts for a viewer, keeping one lazily created ProgressDialog and one
 * Toast and reusing them on later calls. Each method first calls the inherited checkViewer and
 * returns without doing anything when it is false. The dialog and toast are built from the context
 * taken from the inherited mContextRef.
 */
package com.dalsaria.mvparchitecture.viewer;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ViewerDelegateDefault extends ViewerAbstractDelegate {

    public ProgressDialog loadingDialog;

    public Toast toast;

    public ViewerDelegateDefault(Context context) {
        super(context);
    }

    @Override
    public void cancelLoadingDialog() {
        if (!checkViewer()) return;
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        if (!checkViewer()) return;
        // The dialog is built only on the first call, so later calls keep the same instance and
        // only replace its message before showing it again.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(mContextRef.get());
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        if (!checkViewer()) return;
        if (toast == null) {
            // The toast is created once with empty text and retargeted with setText on each call,
            // so repeated calls reuse one Toast object centred on screen.
            toast = Toast.makeText(mContextRef.get(), "", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setText(msg);
        toast.show();
    }


}
