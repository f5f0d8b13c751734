/*
 * Gives shared access to five asset typefaces, each wrapped in its own XLazy whose factory calls
 * TypefaceUtils.load with a fixed font path. Only the two number fonts have getter methods; the
 * other three are reached through their public fields.
 */
package com.dalsaria.standard.live.util;

import android.graphics.Typeface;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.xfunc.func.XFunc0R;
import com.dalsaria.xfunc.usage.XLazy;

/**
 * Typefaces loaded from assets on first get() through XLazy, using the application context from
 * DalsaRiaLive, which must be set up before the first access.
 */
public final class FontHelper {

    /**
     * The fields are public and non-final, so reassigning one changes the font that later callers
     * receive.
     */
    public static XLazy<Typeface> NUM_REGULAR = new XLazy<>(new XFunc0R<Typeface>() {
        @Override
        public Typeface call() {
            // The context is looked up when the factory runs rather than when the class loads, so
            // loading FontHelper alone does not need DalsaRiaLive to be ready.
            return TypefaceUtils.load(
                    DalsaRiaLive.getInstance().getContext().getAssets(),
                    "fonts/DINPro_Regular.otf");
        }
    });

    public static XLazy<Typeface> NUM_MEDIUM = new XLazy<>(new XFunc0R<Typeface>() {
        @Override
        public Typeface call() {
            return TypefaceUtils.load(
                    DalsaRiaLive.getInstance().getContext().getAssets(),
                    "fonts/DINPro_Medium.otf");
        }
    });

    /**
     * Asset names are case-sensitive, so this path must match the packaged file exactly, including
     * the upper-case extension.
     */
    public static XLazy<Typeface> TEXT_HURMEGE = new XLazy<>(new XFunc0R<Typeface>() {
        @Override
        public Typeface call() {
            return TypefaceUtils.load(
                    DalsaRiaLive.getInstance().getContext().getAssets(),
                    "fonts/HURMEGEOMETRICSANS4.TTF");
        }
    });

    public static XLazy<Typeface> TEXT_NORMAL = new XLazy<>(new XFunc0R<Typeface>() {
        @Override
        public Typeface call() {
            return TypefaceUtils.load(
                    DalsaRiaLive.getInstance().getContext().getAssets(),
                    "fonts/PingFang-Jian-ChangGuiTi.ttf");
        }
    });

    public static XLazy<Typeface> TEXT_MEDIUM = new XLazy<>(new XFunc0R<Typeface>() {
        @Override
        public Typeface call() {
            return TypefaceUtils.load(
                    DalsaRiaLive.getInstance().getContext().getAssets(),
                    "fonts/PingFang-SC-Medium.otf");
        }
    });

    /**
     * Delegates to NUM_REGULAR's get, so it is the first call to either one that triggers the
     * load.
     */
    public static Typeface getNumRegular() {
        return NUM_REGULAR.get();
    }

    public static Typeface getNumMedium() {
        return NUM_MEDIUM.get();
    }

}
