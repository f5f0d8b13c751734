/*
 * Base for the overlay elements drawn on an ad: each subclass builds its views in attachTo,
 * receives its size and position through setWidgetLayoutParams or its own methods, and hides and
 * drops its views in destroy. The application context comes from the DalsariaAdManager singleton
 * when the widget is constructed, not from the constructor argument.
 */
package com.dalsaria.euthenia.ui.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.ui.ad.AdBaseView;
import com.dalsaria.euthenia.ui.ad.widget.element.SkipWidget;

import java.util.HashMap;
import java.util.Map;

public abstract class AdWidget extends RelativeLayout {
    public static final String TAG = "a";
    public Context appContext = DalsariaAdManager.getInstance().getApplicationContext();
    public AdBaseView adContainer;
    /**
     * Filled only by SkipWidget in this code, keyed by which of its views each entry is.
     */
    public Map<SkipWidget.SkipElement, View> subElements = new HashMap<>();

    public AdWidget(Context context) {
        super(context);
    }

    public AdWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Map<SkipWidget.SkipElement, View> getSubElementsFromWidget() {
        return subElements;
    }

    /**
     * The base version only records the container; every subclass in this package overrides it to
     * create its views.
     */
    public void attachTo(AdBaseView adContainer) {
        this.adContainer = adContainer;
    }

    public abstract void destroy();

    public abstract void setWidgetLayoutParams(LayoutParams params);
}
