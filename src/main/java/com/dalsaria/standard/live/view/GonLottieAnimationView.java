/*
 * Shows a Lottie animation whose size, margins and padding are handled by a GonViewDelegate, and
 * loads the animation's images from the folder LottieHelper supplies. Each constructor calls init
 * first, so the delegate exists before anything uses it. The constructors that take XML attributes
 * then pass those attributes to the delegate. Every IGonView method forwards straight to the
 * delegate, and setLayoutParams gives the delegate the params before the view applies them.
 */
package com.dalsaria.standard.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.IGonView;
import com.dalsaria.gonzalez.delegate.GonViewDelegate;
import com.dalsaria.standard.live.util.LottieHelper;

import com.airbnb.lottie.LottieAnimationView;

public class GonLottieAnimationView extends LottieAnimationView implements IGonView {

    /**
     * Created in init and shared by every IGonView method below; it is null until the superclass
     * constructor has returned and init has run.
     */
    public GonViewDelegate delegate;

    public GonLottieAnimationView(Context context) {
        super(context);

        init();
    }

    /**
     * Shared by all three constructors so that each one sets up the same delegate and image
     * folder.
     */
    private void init() {
        this.delegate = new GonViewDelegate(this);

        // Lottie resolves the image assets a composition references against this folder, so any
        // animation set on this view takes its images from the LottieHelper location.
        setImageAssetsFolder(LottieHelper.getLottieImageFolder());
    }

    // region IGonView

    @Override
    public int getGonHeight() {
        // The getters return whatever values the delegate holds; this class stores no size or
        // spacing of its own.
        return delegate.getGonHeight();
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
    public int getGonMarginTop() {
        return delegate.getGonMarginTop();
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
    public int getGonPaddingRight() {
        return delegate.getGonPaddingRight();
    }

    @Override
    public int getGonPaddingTop() {
        return delegate.getGonPaddingTop();
    }

    @Override
    public int getGonWidth() {
        return delegate.getGonWidth();
    }

    @Override
    public void setGonHeight(int gonHeight) {
        delegate.setGonHeight(gonHeight);
    }

    @Override
    public void setGonMargin(int gonMargin) {
        // The single-value form hands one value to the delegate, which may apply it to all four
        // sides; the four-argument overload below takes each side separately, in left, top, right,
        // bottom order.
        delegate.setGonMargin(gonMargin);
    }

    @Override
    public void setGonMargin(int gonMarginLeft, int gonMarginTop, int gonMarginRight, int gonMarginBottom) {
        delegate.setGonMargin(gonMarginLeft, gonMarginTop, gonMarginRight, gonMarginBottom);
    }

    @Override
    public void setGonMarginBottom(int gonMarginBottom) {
        delegate.setGonMarginBottom(gonMarginBottom);
    }

    @Override
    public void setGonMarginLeft(int gonMarginLeft) {
        delegate.setGonMarginLeft(gonMarginLeft);
    }

    @Override
    public void setGonMarginRight(int gonMarginRight) {
        delegate.setGonMarginRight(gonMarginRight);
    }

    @Override
    public void setGonMarginTop(int gonMarginTop) {
        delegate.setGonMarginTop(gonMarginTop);
    }

    @Override
    public void setGonPadding(int gonPadding) {
        delegate.setGonPadding(gonPadding);
    }

    @Override
    public void setGonPadding(int gonPaddingLeft, int gonPaddingTop, int gonPaddingRight, int gonPaddingBottom) {
        delegate.setGonPadding(gonPaddingLeft, gonPaddingTop, gonPaddingRight, gonPaddingBottom);
    }

    @Override
    public void setGonPaddingBottom(int gonPaddingBottom) {
        delegate.setGonPaddingBottom(gonPaddingBottom);
    }

    @Override
    public void setGonPaddingLeft(int gonPaddingLeft) {
        delegate.setGonPaddingLeft(gonPaddingLeft);
    }

    @Override
    public void setGonPaddingRight(int gonPaddingRight) {
        delegate.setGonPaddingRight(gonPaddingRight);
    }

    @Override
    public void setGonPaddingTop(int gonPaddingTop) {
        delegate.setGonPaddingTop(gonPaddingTop);
    }

    @Override
    public void setGonSize(int gonWidth, int gonHeight) {
        // Width and height are passed together in one delegate call rather than through two
        // separate setter calls.
        delegate.setGonSize(gonWidth, gonHeight);
    }

    @Override
    public void setGonWidth(int gonWidth) {
        delegate.setGonWidth(gonWidth);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // The delegate sees the params first so that its own values can be taken into account
        // before super stores them and requests a layout.
        delegate.setLayoutParams(layoutParams);

        super.setLayoutParams(layoutParams);
    }

    // endregion IGonView

    public GonLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

        // Must come after init, because initAttributes is called on the delegate field that init
        // assigns.
        this.delegate.initAttributes(context, attrs);
    }

    public GonLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();

        // Same order as the two-argument constructor: create the delegate, then read the XML
        // attributes into it.
        this.delegate.initAttributes(context, attrs);
    }

}
