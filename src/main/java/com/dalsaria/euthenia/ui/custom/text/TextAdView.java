/*
 * Builds a plain TextView for a text ad and copies a TextAdEntry's text into it. The view and
 * entry arguments are cast, so they must come from createView and from TextAdPresenter.
 */
package com.dalsaria.euthenia.ui.custom.text;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.euthenia.provider.bll.entry.binder.BaseAdBinder;
import com.dalsaria.euthenia.provider.bll.model.AdModel;

public class TextAdView extends BaseAdBinder {
    @Override
    public View createView(Context context) {
        TextView textView = newTextView(context);
        return textView;
    }

    /**
     * Only casts the view and passes it to unbindView, which does nothing here.
     */
    @Override
    public void bindView(View view) {
        TextView textView = (TextView) view;
        unbindView(textView);
    }

    /**
     * Always reports success, because setEntryText returns true unconditionally.
     */
    @Override
    public boolean bindEntry(View view, AdModel adEntity) {
        TextView textView = (TextView) view;
        TextAdEntry textAdEntry = (TextAdEntry) adEntity;
        return setEntryText(textView, textAdEntry);
    }

    public boolean setEntryText(TextView textView, TextAdEntry textAdEntry) {
        textView.setText(textAdEntry.getText());
        return true;
    }

    public void unbindView(TextView textView) {
    }

    public TextView newTextView(Context context) {
        return new TextView(context);
    }
}
