/*
 * Lets a SeekBar take Gon sizing, margin and padding calls by passing each one, arguments
 * unchanged, to one GonViewDelegate built for this view. Each constructor builds the delegate
 * right after super and then hands it the context and attributes, so later Gon calls and
 * layout-params changes find a delegate in place. Getters return what the delegate reports, and
 * the bar keeps no copies; setLayoutParams is the one platform method routed through the delegate.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.dalsaria.gonzalez.IGonView;
import com.dalsaria.gonzalez.delegate.GonViewDelegate;

/**
 * A SeekBar whose Gon sizing, margin and padding calls go to a GonViewDelegate.
 */
public class GonSeekBar extends SeekBar implements IGonView {
    /**
     * Set in init() right after the super constructor; null while it runs.
     */
    public GonViewDelegate delegate;

    public GonSeekBar(Context context) {
        // attrs is null on this path, and the delegate's initAttributes receives that null.
        this(context, null);
    }

    public GonSeekBar(Context context, AttributeSet attrs) {
        // The platform's two-argument form keeps the widget's default style.
        super(context, attrs);
        // init() must come before initAttributes; the other order would dereference a null
        // delegate and throw NullPointerException.
        init();
        delegate.initAttributes(context, attrs);
    }

    public GonSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr goes only to the platform; the delegate gets just the context and attrs.
        super(context, attrs, defStyleAttr);
        init();
        delegate.initAttributes(context, attrs);
    }

    private void init() {
        // Calling init() again would replace the delegate with a fresh one.
        delegate = new GonViewDelegate(this);
    }

    @Override
    public void setGonWidth(int width) {
        delegate.setGonWidth(width);
    }

    @Override
    public void setGonHeight(int height) {
        delegate.setGonHeight(height);
    }

    @Override
    public void setGonSize(int width, int height) {
        // Width and height reach the delegate in one call, not as two separate setters.
        delegate.setGonSize(width, height);
    }

    @Override
    public void setGonPadding(int padding) {
        delegate.setGonPadding(padding);
    }

    @Override
    public void setGonPadding(int left, int top, int right, int bottom) {
        delegate.setGonPadding(left, top, right, bottom);
    }

    @Override
    public void setGonPaddingLeft(int paddingLeft) {
        delegate.setGonPaddingLeft(paddingLeft);
    }

    @Override
    public void setGonPaddingTop(int paddingTop) {
        delegate.setGonPaddingTop(paddingTop);
    }

    @Override
    public void setGonPaddingRight(int paddingRight) {
        delegate.setGonPaddingRight(paddingRight);
    }

    @Override
    public void setGonPaddingBottom(int paddingBottom) {
        delegate.setGonPaddingBottom(paddingBottom);
    }

    @Override
    public void setGonMargin(int margin) {
        delegate.setGonMargin(margin);
    }

    @Override
    public void setGonMargin(int left, int top, int right, int bottom) {
        delegate.setGonMargin(left, top, right, bottom);
    }

    @Override
    public void setGonMarginLeft(int marginLeft) {
        delegate.setGonMarginLeft(marginLeft);
    }

    @Override
    public void setGonMarginTop(int marginTop) {
        delegate.setGonMarginTop(marginTop);
    }

    @Override
    public void setGonMarginRight(int marginRight) {
        delegate.setGonMarginRight(marginRight);
    }

    @Override
    public void setGonMarginBottom(int marginBottom) {
        delegate.setGonMarginBottom(marginBottom);
    }

    @Override
    public int getGonWidth() {
        // Read from the delegate on each call; nothing is cached here.
        return delegate.getGonWidth();
    }

    @Override
    public int getGonHeight() {
        return delegate.getGonHeight();
    }

    @Override
    public int getGonPaddingLeft() {
        return delegate.getGonPaddingLeft();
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
    public int getGonMarginLeft() {
        return delegate.getGonMarginLeft();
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

    /**
     * The delegate sees the params before super stores them. Keep this order.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Relies on the delegate being set; a call while it is still null would throw
        // NullPointerException.
        delegate.setLayoutParams(params);
        super.setLayoutParams(params);
    }
}
