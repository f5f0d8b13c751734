/*
 * Turns an AdWidgetType into a new element widget and attaches it to the container the factory was
 * built with, so the widget's views already exist and sit in that container when it is returned.
 */
package com.dalsaria.euthenia.ui.ad.widget;

import android.content.Context;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.ui.ad.AdBaseView;
import com.dalsaria.euthenia.ui.ad.widget.element.AdSkipWidget;
import com.dalsaria.euthenia.ui.ad.widget.element.AdTagWidget;
import com.dalsaria.euthenia.ui.ad.widget.element.AdTimerWidget;
import com.dalsaria.euthenia.ui.ad.widget.element.AppIconWidget;
import com.dalsaria.euthenia.ui.ad.widget.element.SkipWidget;
import com.dalsaria.euthenia.ui.ad.widget.element.SplashTipWidget;

public class AdWidgetFactory {
    public AdBaseView adContainer;

    /**
     * Leaves adContainer null, so createWidget would pass null to each widget's attachTo.
     */
    public AdWidgetFactory() {
    }

    public AdWidgetFactory(AdBaseView adContainer) {
        this.adContainer = adContainer;
    }

    /**
     * Compares by identity against the AdWidgetType constants, so UNKNOWN or a constant of any
     * other enum yields null and nothing is attached. Widgets are built with the application
     * context from DalsariaAdManager, not the container's context.
     */
    public AdWidget createWidget(Enum widgetType) {
        AdWidget widget = null;
        Context appContext = DalsariaAdManager.getInstance().getApplicationContext();

        if (widgetType == AdWidgetType.COUNTDOWN) {
            widget = new AdTimerWidget(appContext);
        } else if (widgetType == AdWidgetType.APP_ICON) {
            widget = new AppIconWidget(appContext);
        } else if (widgetType == AdWidgetType.SPLASH_TIP) {
            widget = new SplashTipWidget(appContext);
        } else if (widgetType == AdWidgetType.AD_FONT) {
            widget = new AdTagWidget(appContext);
        } else if (widgetType == AdWidgetType.AD_SKIP) {
            widget = new AdSkipWidget(appContext);
        } else if (widgetType == AdWidgetType.SKIP) {
            widget = new SkipWidget(appContext);
        }

        if (widget != null) {
            widget.attachTo(adContainer);
        }

        return widget;
    }
}
