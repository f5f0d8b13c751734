/*
 * A WebView that forwards its Gon size, margin and padding setters and getters to a
 * GonViewDelegate wrapping the web view. The one- and two-argument constructors chain down to the
 * three-argument one. That constructor and the four-argument one both call WebView's constructor,
 * create the delegate, then pass the XML attributes to it. setLayoutParams gives the params to the
 * delegate before WebView stores them.
 */
package com.dalsaria.gonzalez.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalsaria.gonzalez.IGonView;
import com.dalsaria.gonzalez.delegate.GonViewDelegate;

public class GonWebView extends WebView implements IGonView {
    /**
     * Null until a three- or four-argument constructor has returned from super and run init(). It
     * is public, so callers can reach delegate methods not wrapped here.
     */
    public GonViewDelegate delegate;

    public GonWebView(Context context) {
        // Null attributes reach the delegate's initAttributes when the web view is created in
        // code.
        this(context, null);
    }

    private void init() {
        // The delegate is built around this web view and is created only from the three- and
        // four-argument constructors.
        delegate = new GonViewDelegate(this);
    }

    public GonWebView(Context context, AttributeSet attrs) {
        // The platform webViewStyle is passed as the default style attribute, so the theme's web
        // view style applies, where GonView and GonTextView pass 0.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public GonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        // Comes after init() because it is a call on the delegate that init() assigns.
        delegate.initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GonWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        delegate.initAttributes(context, attrs);
    }

    @Override
    public void setGonPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        delegate.setGonPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public void setGonHeight(int height) {
        delegate.setGonHeight(height);
    }

    @Override
    public void setGonWidth(int width) {
        delegate.setGonWidth(width);
    }

    @Override
    public void setGonPaddingBottom(int paddingBottom) {
        delegate.setGonPaddingBottom(paddingBottom);
    }

    @Override
    public void setGonPaddingLeft(int paddingLeft) {
        delegate.setGonPaddingLeft(paddingLeft);
    }

    @Override
    public void setGonPaddingRight(int paddingRight) {
        delegate.setGonPaddingRight(paddingRight);
    }

    @Override
    public void setGonPaddingTop(int paddingTop) {
        delegate.setGonPaddingTop(paddingTop);
    }

    @Override
    public void setGonPadding(int padding) {
        // Sends the single value to the delegate's one-argument padding setter, not the
        // four-argument one that GonTextView uses.
        delegate.setGonPadding(padding);
    }

    @Override
    public void setGonMarginBottom(int marginBottom) {
        delegate.setGonMarginBottom(marginBottom);
    }

    @Override
    public void setGonMarginLeft(int marginLeft) {
        delegate.setGonMarginLeft(marginLeft);
    }

    @Override
    public void setGonMarginRight(int marginRight) {
        delegate.setGonMarginRight(marginRight);
    }

    @Override
    public void setGonMarginTop(int marginTop) {
        delegate.setGonMarginTop(marginTop);
    }

    @Override
    public void setGonMargin(int left, int top, int right, int bottom) {
        delegate.setGonMargin(left, top, right, bottom);
    }

    @Override
    public void setGonMargin(int margin) {
        delegate.setGonMargin(margin);
    }

    @Override
    public void setGonSize(int width, int height) {
        // Width and height reach the delegate in one call.
        delegate.setGonSize(width, height);
    }

    @Override
    public int getGonWidth() {
        // Reports the delegate's width rather than WebView's measured getWidth().
        return delegate.getGonWidth();
    }

    @Override
    public int getGonHeight() {
        return delegate.getGonHeight();
    }

    @Override
    public int getGonMarginTop() {
        return delegate.getGonMarginTop();
    }

    @Override
    public int getGonMarginRight() {
        return delegate.getGonMarginRight();
    }

    @Override
    public int getGonMarginBottom() {
        return delegate.getGonMarginBottom();
    }

    @Override
    public int getGonMarginLeft() {
        return delegate.getGonMarginLeft();
    }

    @Override
    public int getGonPaddingTop() {
        return delegate.getGonPaddingTop();
    }

    @Override
    public int getGonPaddingRight() {
        return delegate.getGonPaddingRight();
    }

    @Override
    public int getGonPaddingBottom() {
        return delegate.getGonPaddingBottom();
    }

    @Override
    public int getGonPaddingLeft() {
        return delegate.getGonPaddingLeft();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        delegate.setLayoutParams(layoutParams);
        // WebView stores the params only after the delegate has seen them, matching the other Gon
        // views.
        super.setLayoutParams(layoutParams);
    }
}
