/*
 * Static view helpers. The three size setters pass sizes only to views that implement IGonView and
 * ignore all others. The three visibility setters ignore null and skip the call when the view
 * already has the target state.
 */
package com.dalsaria.standard.live.util;

import android.view.View;

import com.dalsaria.gonzalez.IGonView;

public final class ViewUtil {
    /**
     * 设置View尺寸
     */
    public static void setGonSize(View view, int width, int height) {
        if (!(view instanceof IGonView)) {
            return;
        }
        // Focusability is cleared for the resize and restored only if it was set, so a view that
        // was not focusable stays that way.
        boolean focusable = view.isFocusable();
        if (focusable) {
            view.setFocusable(false);
        }
        ((IGonView) view).setGonSize(width, height);
        if (focusable) {
            view.setFocusable(true);
        }
    }

    /**
     * 设置View高度
     */
    public static void setGonHeight(View view, int height) {
        if (!(view instanceof IGonView)) {
            return;
        }
        // Same save, clear and restore of focusability as setGonSize, around the height change.
        boolean focusable = view.isFocusable();
        if (focusable) {
            view.setFocusable(false);
        }
        ((IGonView) view).setGonHeight(height);
        if (focusable) {
            view.setFocusable(true);
        }
    }

    /**
     * 设置View宽度
     */
    public static void setGonWidth(View view, int width) {
        if (!(view instanceof IGonView)) {
            return;
        }
        boolean focusable = view.isFocusable();
        if (focusable) {
            view.setFocusable(false);
        }
        ((IGonView) view).setGonWidth(width);
        if (focusable) {
            view.setFocusable(true);
        }
    }

    /**
     * 隐藏view
     */
    public static void hideView(View view) {
        if (null == view) {
            return;
        }
        // GONE also removes the view from layout, unlike the INVISIBLE of invisibleView, which
        // keeps its space.
        if (View.GONE != view.getVisibility()) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 显示view
     */
    public static void showView(View view) {
        if (null == view) {
            return;
        }
        // Calling setVisibility only on a change avoids redundant calls for views already shown.
        if (View.VISIBLE != view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * View不可见
     */
    public static void invisibleView(View view) {
        if (null == view) {
            return;
        }
        if (View.INVISIBLE != view.getVisibility()) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
