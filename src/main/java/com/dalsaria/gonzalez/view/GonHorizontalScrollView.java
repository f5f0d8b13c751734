/*
 * A HorizontalScrollView whose size, margin and padding setters and getters are passed to a
 * GonViewDelegate bound to this view. The one- and two-argument constructors chain down with null
 * attrs and a zero style attribute. The three- and four-argument constructors share the same body:
 * base constructor, then delegate creation, then attribute reading. Unlike GonCheckBox it has no
 * drawable, text-size or max-size methods. Here too, setLayoutParams is the only method that also
 * calls the base class.
 */
package com.dalsaria.gonzalez.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.dalsaria.gonzalez.IGonView;
import com.dalsaria.gonzalez.delegate.GonViewDelegate;

public class GonHorizontalScrollView extends HorizontalScrollView implements IGonView {
    /**
     * Public, and assigned only in init; holds a GonViewDelegate rather than the text variant,
     * because this view has no text.
     */
    public GonViewDelegate delegate;

    public GonHorizontalScrollView(Context context) {
        // Passes null attrs, so initAttributes receives null when the view is built in code.
        this(context, null);
    }

    public GonHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GonHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The delegate is created only after the base constructor returns, and it must exist
        // before initAttributes is called.
        super(context, attrs, defStyleAttr);
        init();
        delegate.initAttributes(context, attrs);
    }

    /**
     * Marked for API 21, the level at which the four-argument base constructor is available; it
     * repeats the delegate setup instead of chaining to the other constructors.
     */
    @TargetApi(21)
    public GonHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        delegate.initAttributes(context, attrs);
    }

    private void init() {
        // Binds a fresh delegate to this instance; both constructor bodies call this before
        // anything else touches the delegate.
        delegate = new GonViewDelegate(this);
    }

    @Override
    public void setGonMargin(int margin) {
        delegate.setGonMargin(margin);
    }

    @Override
    public void setGonPadding(int padding) {
        delegate.setGonPadding(padding);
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
    public void setGonMarginBottom(int marginBottom) {
        delegate.setGonMarginBottom(marginBottom);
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
    public void setGonPaddingRight(int paddingRight) {
        delegate.setGonPaddingRight(paddingRight);
    }

    @Override
    public void setGonPaddingTop(int paddingTop) {
        delegate.setGonPaddingTop(paddingTop);
    }

    @Override
    public void setGonPaddingBottom(int paddingBottom) {
        delegate.setGonPaddingBottom(paddingBottom);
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
        delegate.setGonSize(width, height);
    }

    @Override
    public int getGonMarginTop() {
        return delegate.getGonMarginTop();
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
    public int getGonMarginRight() {
        return delegate.getGonMarginRight();
    }

    @Override
    public void setGonMargin(int left, int top, int right, int bottom) {
        delegate.setGonMargin(left, top, right, bottom);
    }

    @Override
    public void setLayoutParams(final ViewGroup.LayoutParams params) {
        // The delegate receives the params before the base class stores them.
        delegate.setLayoutParams(params);
        super.setLayoutParams(params);
    }

    @Override
    public int getGonWidth() {
        // Reports the delegate's value, not a measured width read from the base view.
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
    public int getGonPaddingRight() {
        return delegate.getGonPaddingRight();
    }

    @Override
    public int getGonPaddingTop() {
        return delegate.getGonPaddingTop();
    }

    @Override
    public int getGonPaddingBottom() {
        return delegate.getGonPaddingBottom();
    }
}
