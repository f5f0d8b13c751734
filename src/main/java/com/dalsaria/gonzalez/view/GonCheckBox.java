/*
 * A CheckBox whose size, margin, padding, compound-drawable, text-size and max-size setters and
 * getters are passed to a GonTextViewDelegate bound to this view. Each constructor path ends in
 * the three-argument constructor. That constructor runs the base constructor, then creates the
 * delegate, then has it read the attributes, so the delegate exists before any forwarded call. The
 * class keeps no state of its own beyond the delegate reference, and setLayoutParams is the only
 * method that also calls the base class.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dalsaria.gonzalez.IGonTextView;
import com.dalsaria.gonzalez.IGonView;
import com.dalsaria.gonzalez.delegate.GonTextViewDelegate;

public class GonCheckBox extends CheckBox implements IGonView, IGonTextView {
    /**
     * Public, and assigned only in init, so callers can reach the delegate directly as well as
     * through the forwarding methods.
     */
    public GonTextViewDelegate delegate;

    /**
     * For views created in code: attrs is passed down as null, so initAttributes receives null on
     * this path.
     */
    public GonCheckBox(Context context) {
        this(context, null);
    }

    public GonCheckBox(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 tells the base class not to look up a default style in the theme.
        this(context, attrs, 0);
    }

    public GonCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run after super and before initAttributes; with these two calls swapped,
        // initAttributes would be called on a null delegate.
        init();
        delegate.initAttributes(context, attrs);
    }

    private void init() {
        // Each instance gets its own delegate, constructed with this view.
        delegate = new GonTextViewDelegate(this);
    }

    @Override
    public void setGonMargin(int margin) {
        delegate.setGonMargin(margin);
    }

    @Override
    public void setGonDrawableLeft(Drawable drawable, int width, int height, int drawablePadding) {
        // The values go through unchanged; which of the four methods is called picks the side for
        // the drawable.
        delegate.setGonDrawableLeft(drawable, width, height, drawablePadding);
    }

    @Override
    public void setGonDrawableTop(Drawable drawable, int width, int height, int drawablePadding) {
        delegate.setGonDrawableTop(drawable, width, height, drawablePadding);
    }

    @Override
    public void setGonDrawableRight(Drawable drawable, int width, int height, int drawablePadding) {
        delegate.setGonDrawableRight(drawable, width, height, drawablePadding);
    }

    @Override
    public void setGonDrawableBottom(Drawable drawable, int width, int height, int drawablePadding) {
        delegate.setGonDrawableBottom(drawable, width, height, drawablePadding);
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
        // The getters return whatever the delegate reports and do not read the base view's own
        // fields.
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
        // The delegate sees the params first, and then the base view stores them, so both hold the
        // same object.
        delegate.setLayoutParams(params);
        super.setLayoutParams(params);
    }

    @Override
    public int getGonWidth() {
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

    @Override
    public void setGonTextSize(int sp) {
        // Despite the parameter name, the value is passed on as is; any unit handling happens in
        // the delegate.
        delegate.setGonTextSize(sp);
    }

    @Override
    public void setGonMaxWidth(int maxWidth) {
        // Max width and height exist only on this text variant; the scroll-view class has no
        // counterpart.
        delegate.setGonMaxWidth(maxWidth);
    }

    @Override
    public void setGonMaxHeight(int maxHeight) {
        delegate.setGonMaxHeight(maxHeight);
    }
}
