/*
 * Extends the androidx ViewPager so that its Gon size, margin and padding setters and getters go
 * to a GonViewDelegate wrapping the pager. The one-argument constructor chains, with null
 * attributes, into the two-argument one. That constructor calls ViewPager's constructor, creates
 * the delegate and then gives it the XML attributes. Getters report what the delegate holds rather
 * than the pager's measured size or params.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dalsaria.gonzalez.IGonView;
import com.dalsaria.gonzalez.delegate.GonViewDelegate;

/**
 * A ViewPager that routes Gon sizing, margin and padding calls to a GonViewDelegate. It
 * has only the one- and two-argument constructors.
 */
public class GonViewPager extends ViewPager implements IGonView {
    /**
     * This is assigned in the two-argument constructor after super returns. It is null during the
     * ViewPager constructor.
     */
    public GonViewDelegate delegate;

    public GonViewPager(Context context) {
        // Null attributes reach initAttributes, which is the case for a pager created in code.
        this(context, null);
    }

    private void init() {
        // Called once, from the two-argument constructor; it builds the delegate around this
        // pager.
        delegate = new GonViewDelegate(this);
    }

    public GonViewPager(Context context, AttributeSet attrs) {
        // ViewPager offers only the context and context-with-attributes constructors, so no
        // default style attribute or resource is passed.
        super(context, attrs);
        init();
        // Must come after init(), since this is a call on the field that init() assigns.
        delegate.initAttributes(context, attrs);
    }

    @Override
    public void setGonPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // The four values pass through in left, top, right, bottom order, unchanged.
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
        // The single value goes to the delegate's one-argument padding setter, as in GonView and
        // GonWebView.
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
        // Width and height are sent together in one delegate call.
        delegate.setGonSize(width, height);
    }

    @Override
    public int getGonWidth() {
        // Returns the delegate's width, not ViewPager's getWidth(), so it need not match the
        // laid-out size.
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
        // Like the other getters, it reads from the delegate and never from View.getPaddingLeft().
        return delegate.getGonPaddingLeft();
    }

    /**
     * The delegate sees the params before ViewPager stores them. This keeps the same order as the
     * other Gon views.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        delegate.setLayoutParams(layoutParams);
        super.setLayoutParams(layoutParams);
    }
}
