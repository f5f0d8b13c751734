/*
 * A plain View that forwards its Gon size, margin and padding setters and getters to a
 * GonViewDelegate wrapping the view. The one- and two-argument constructors chain to the
 * three-argument one. That constructor, like the four-argument one, calls View's constructor,
 * creates the delegate and passes the XML attributes to it. setLayoutParams hands the params to
 * the delegate before View stores them.
 */
package com.dalsaria.gonzalez.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.IGonView;
import com.dalsaria.gonzalez.delegate.GonViewDelegate;

public class GonView extends View implements IGonView {
    /**
     * Assigned only after View's constructor returns, so the Gon methods rely on construction
     * having finished. It is public, so callers can reach delegate methods that are not wrapped
     * here.
     */
    public GonViewDelegate delegate;

    public GonView(Context context) {
        // Null attributes reach the delegate's initAttributes when the view is built in code.
        this(context, null);
    }

    private void init() {
        delegate = new GonViewDelegate(this);
    }

    public GonView(Context context, AttributeSet attrs) {
        // Passing 0 as the default style attribute means no theme style attribute is read for this
        // view.
        this(context, attrs, 0);
    }

    @Override
    public void setGonPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        delegate.setGonPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public GonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        delegate.initAttributes(context, attrs);
    }

    /**
     * Only usable on API 21 and above, where View has the constructor taking a default style
     * resource. It repeats the init-then-initAttributes order of the three-argument constructor.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        // Follows init() for the same reason as above: reversing the two would call initAttributes
        // on a null delegate.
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
        // Unlike GonTextView, which expands one value into four, this sends the single padding to
        // the delegate's one-argument setter.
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
        // Width and height go to the delegate in one call rather than as separate setGonWidth and
        // setGonHeight calls.
        delegate.setGonSize(width, height);
    }

    @Override
    public int getGonWidth() {
        // Reads the delegate's width, not View.getWidth(), so before layout it is whatever the
        // delegate holds.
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
        // Running super after the delegate means View ends up storing the same params instance the
        // delegate was shown.
        super.setLayoutParams(layoutParams);
    }
}
