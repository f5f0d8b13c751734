/*
 * A TextView that hands its Gon size, margin, padding, compound-drawable and text-size calls to a
 * GonTextViewDelegate built around the view itself. The one- and two-argument constructors chain
 * into the three-argument one. That constructor creates the delegate once TextView's constructor
 * has returned, then gives it the XML attributes. Getters report whatever the delegate holds
 * rather than reading the view's own padding or params. setLayoutParams is the one override that
 * also changes TextView state: it passes the params to the delegate first and then to TextView.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.gonzalez.IGonTextView;
import com.dalsaria.gonzalez.IGonView;
import com.dalsaria.gonzalez.delegate.GonTextViewDelegate;

public class GonTextView extends TextView implements IGonView, IGonTextView {
    /**
     * Null until the three-argument constructor runs init(), so Gon calls only work once
     * construction has finished. It is public, so code holding the view can reach delegate methods
     * that are not wrapped here.
     */
    public GonTextViewDelegate delegate;

    public GonTextView(Context context) {
        // Null attributes flow on to the delegate's initAttributes, which is the case for a text
        // view built in code rather than inflated from XML.
        this(context, null);
    }

    /**
     * Must run before initAttributes, because the attribute call is made on the field this
     * assigns.
     */
    private void init() {
        delegate = new GonTextViewDelegate(this);
    }

    public GonTextView(Context context, AttributeSet attrs) {
        // Passing 0 as the default style attribute means no theme style attribute is consulted
        // through this chain; only the XML attributes and the view's defaults apply.
        this(context, attrs, 0);
    }

    @Override
    public void setGonPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        delegate.setGonPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * There is no four-argument constructor here, so this is the single place the delegate is
     * created and handed the attributes.
     */
    public GonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        // Runs after super returns, so any TextView setup done inside the super constructor
        // happened before the delegate existed.
        delegate.initAttributes(context, attrs);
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
        // The single value is expanded into the delegate's four-argument setter, e.g. 8 becomes
        // left 8, top 8, right 8, bottom 8. GonView, GonViewPager and GonWebView instead call the
        // delegate's one-argument form.
        delegate.setGonPadding(padding, padding, padding, padding);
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
        delegate.setGonSize(width, height);
    }

    @Override
    public void setGonMaxHeight(int maxHeight) {
        delegate.setGonMaxHeight(maxHeight);
    }

    @Override
    public void setGonMaxWidth(int maxWidth) {
        delegate.setGonMaxWidth(maxWidth);
    }

    @Override
    public int getGonWidth() {
        // The value comes from the delegate, not from the view's getWidth(), so before layout it
        // is whatever the delegate holds.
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
        // The delegate sees the params before TextView stores them, the same order the other Gon
        // views in this package use.
        delegate.setLayoutParams(layoutParams);
        super.setLayoutParams(layoutParams);
    }

    @Override
    public void setGonDrawableTop(Drawable drawableTop, int width, int height, int paddingTop) {
        // The width, height and padding arguments travel unchanged with the drawable; how they
        // size and space it is decided in GonTextViewDelegate.
        delegate.setGonDrawableTop(drawableTop, width, height, paddingTop);
    }

    @Override
    public void setGonDrawableLeft(Drawable drawableLeft, int width, int height, int paddingLeft) {
        delegate.setGonDrawableLeft(drawableLeft, width, height, paddingLeft);
    }

    @Override
    public void setGonDrawableRight(Drawable drawableRight, int width, int height, int paddingRight) {
        delegate.setGonDrawableRight(drawableRight, width, height, paddingRight);
    }

    @Override
    public void setGonDrawableBottom(Drawable bottom, int width, int height, int paddingBottom) {
        delegate.setGonDrawableBottom(bottom, width, height, paddingBottom);
    }

    /**
     * The int is handed over as given and TextView's own setTextSize is not called here, so any
     * unit conversion belongs to the delegate.
     */
    @Override
    public void setGonTextSize(int textSize) {
        delegate.setGonTextSize(textSize);
    }
}
