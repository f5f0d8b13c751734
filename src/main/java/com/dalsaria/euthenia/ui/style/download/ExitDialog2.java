/*
 * Shows caller-supplied content in a full-screen, title-less dialog with a transparent window, and
 * keeps DalsariaAdManager's exit-or-splash flag in step with it. setDialogView raises the flag
 * when the content is set. The flag is lowered on dismissal, either by the listener installed in
 * onCreate or by dismissDialog.
 */
package com.dalsaria.euthenia.ui.style.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.log.Logger2;

/**
 * 广告dialog
 */
public class ExitDialog2 extends Dialog {

    public ExitDialog2(Context context) {
        super(context);
        // Window features must be requested before setDialogView sets the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setDialogView(View v){
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Both window dimensions go to MATCH_PARENT before the content is set, so the supplied
        // view covers the whole screen.
        window.setAttributes(lp);
        setContentView(v);
        DalsariaAdManager.getInstance().setExitOrSplashShowing(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fully transparent window background lets only the content view paint.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // The listener also covers dismissals that do not go through dismissDialog, such as the
        // back key.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Logger2.debug("onDismiss", "**************");
                DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
            }
        });
    }

    /**
     * Accepts any Dialog and does nothing on null. The flag is cleared here as well, so it is
     * reset even for dialogs that lack the listener above.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
            DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
        }
    }
}
