/*
 * Builds a themed confirmation dialog with a title, a message and up to two buttons from the
 * dialog_base layout. Callers set text and listeners on the nested Builder, then call build().
 * build() inflates the layout, fills or hides each view based on what was set, and wires clicks to
 * the caller's DialogInterface listener, passing the dialog and a standard button constant. The
 * Builder is also the focus listener for both buttons and scales the focused one to 110%.
 */
package com.dalsaria.standard.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.dalsaria.standard.live.R;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds plain settings until build(); each build() call creates a new dialog from the current
     * field values.
     */
    public static class Builder implements View.OnFocusChangeListener {
        public Context mContext;

        public String title;
        public String message;

        public String confirmButtonContent;
        public String cancelButtonContent;

        /**
         * OnClickListener here resolves to DialogInterface.OnClickListener, which takes the dialog
         * and a button constant.
         */
        public OnClickListener confirmButtonListener;
        public OnClickListener cancelButtonListener;

        public Builder(Context mContext) {
            this.mContext = mContext;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setConfirmButton(String text, OnClickListener listener) {
            this.confirmButtonContent = text;
            this.confirmButtonListener = listener;
            return this;
        }

        public Builder setConfirmButton(int textId, OnClickListener listener) {
            // The resource must be plain text, because getText returns a Spanned for styled
            // strings and the cast to String would then throw.
            this.confirmButtonContent = (String) mContext.getText(textId);
            this.confirmButtonListener = listener;
            return this;
        }

        public Builder setCancelButton(String text, OnClickListener listener) {
            this.cancelButtonContent = text;
            this.cancelButtonListener = listener;
            return this;
        }

        public Builder setCancelButton(int textId, OnClickListener listener) {
            this.cancelButtonContent = (String) mContext.getText(textId);
            this.cancelButtonListener = listener;
            return this;
        }

        public BaseDialog build() {
            final BaseDialog dialog = new BaseDialog(mContext, R.style.DialogBase);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_base, null);
            // The layout is attached before the buttons are wired, so dialog.findViewById below
            // can find the confirm button.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // An empty or null title leaves whatever text the layout already has.
            if (!TextUtils.isEmpty(title)) {
                ((TextView) layout.findViewById(R.id.tv_main_title)).setText(title);
            }
            // With no message, the subhead is set to GONE so it takes up no space.
            if (!TextUtils.isEmpty(message)) {
                ((TextView) layout.findViewById(R.id.tv_subhead)).setText(message);
            } else {
                ((TextView) layout.findViewById(R.id.tv_subhead)).setVisibility(View.GONE);
            }
            // A button without text is hidden; a button with text but no listener is shown but has
            // no click handler from this code.
            if (!TextUtils.isEmpty(confirmButtonContent)) {
                ((Button) layout.findViewById(R.id.confirm)).setText(confirmButtonContent);
                if (confirmButtonListener != null) {
                    ((Button) dialog.findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports BUTTON_POSITIVE but does not dismiss the dialog; the
                            // listener has to dismiss it if that is wanted.
                            confirmButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
                ((Button) layout.findViewById(R.id.confirm)).setOnFocusChangeListener(this);
            } else {
                ((Button) layout.findViewById(R.id.confirm)).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(cancelButtonContent)) {
                ((Button) layout.findViewById(R.id.cancel)).setText(cancelButtonContent);
                if (cancelButtonListener != null) {
                    ((Button) layout.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelButtonListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
                ((Button) layout.findViewById(R.id.cancel)).setOnFocusChangeListener(this);
            } else {
                ((Button) layout.findViewById(R.id.cancel)).setVisibility(View.GONE);
            }

            // Sets the same inflated layout as the content, which replaces the view added earlier.
            dialog.setContentView(layout);
            // Touching outside the dialog does not cancel it.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // A focused button scales to 1.1 and an unfocused one goes back to 1.0; translationZ
            // is 1 in both cases.
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(v);
            animator.scaleX(hasFocus ? 1.1F : 1.0F);
            animator.scaleY(hasFocus ? 1.1F : 1.0F);
            animator.translationZ(1.0F);
            animator.start();
        }
    }
}
