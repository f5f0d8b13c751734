/*
 * Adds two things to the base style: an Activity passed as the context is prepared through
 * ActivityUtil before any subclass registers its styles, and the style type is read from the
 * placement's advertisement.
 */
package com.dalsaria.euthenia.ui.style.base;

import android.app.Activity;
import android.content.Context;

import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.advert.model.MaterialType;
import com.dalsaria.euthenia.provider.bll.ad.request.AdLoader;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.util.ActivityUtil;

/**
 * 根据广告位中的素材类型选择展示样式的广告样式。
 * Context 为 Activity 时会先做准备。
 */
public class ActivityAdStyle extends BaseAdStyle<AdModel<AdPlacement>> {

    public ActivityAdStyle(Context context, AdPosition adPosition, AdLoader adLoader) {
        super(context, adPosition, adLoader);
        // A Context that is not an Activity skips this preparation.
        if (context instanceof Activity) {
            ActivityUtil.prepare((Activity) context);
        }
    }

    @Override
    public int getStyleType(AdPlacement adPlacement) {
        // The returned code is the key that bindAd looks up among the registered factories; the
        // UNKNOWN material code is passed to styleTypeOf as its argument.
        return adPlacement.requireAdvertisement().styleTypeOf(MaterialType.UNKNOWN.getCode());
    }
}
