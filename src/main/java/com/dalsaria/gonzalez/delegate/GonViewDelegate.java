/*
 * Keeps a view's Gon sizes and margins as screen pixels and writes them into whatever layout
 * params the view receives. Each host view creates one delegate, calls initAttributes(context,
 * attrs) from its constructors, and sends its own setLayoutParams through setLayoutParams here
 * before storing the params. Padding is written to the view at once and read back from it. Size
 * and margin setters update the fields and push them into existing params. Every value is scaled
 * on arrival through the shared GonScreenAdapter, which must already be initialised.
 */
package com.dalsaria.gonzalez.delegate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.R;

/**
 * Does the work behind IGonView for one view: design pixels from the gon_* attributes or the
 * setters are scaled (x by width, y by height) and put on the view's padding and layout params.
 * Sizes and margins are kept until the parent hands the view its layout params; a value never
 * given keeps the view's own android: value.
 */
public class GonViewDelegate {
    /** Marks a size or margin that was never given. */
    private static final int UNSET = Integer.MIN_VALUE;

    protected final View view;

    /**
     * Width and height hold scaled pixels, a negative value passed through by scaleSize, or UNSET;
     * applyTo copies only the fields that are not UNSET.
     */
    private int width = UNSET;
    private int height = UNSET;
    /**
     * Margins bypass scaleSize, so a negative design margin is scaled like any other value: -10 on
     * a screen 1280 pixels wide gives -10*1280/1920 = -6 after integer division.
     */
    private int marginLeft = UNSET;
    private int marginTop = UNSET;
    private int marginRight = UNSET;
    private int marginBottom = UNSET;

    public GonViewDelegate(View view) {
        this.view = view;
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        // Views built in code have no attributes and keep their own values.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GonView);
        // This is a virtual call, so GonTextViewDelegate's override runs here and reads
        // gon_textSize after the base attributes.
        initAttributes(typedArray);
        // The array is recycled straight after this, so initAttributes(TypedArray) and its
        // overrides must copy values out and not keep the array.
        typedArray.recycle();
    }

    protected void initAttributes(TypedArray typedArray) {
        if (typedArray.hasValue(R.styleable.GonView_gon_layout_width)) {
            // The 0 default is never used because hasValue was checked first; 960 on a 1280-wide
            // screen is stored as 960*1280/1920 = 640.
            width = scaleSize(typedArray.getInt(R.styleable.GonView_gon_layout_width, 0), true);
        }
        if (typedArray.hasValue(R.styleable.GonView_gon_layout_height)) {
            height = scaleSize(typedArray.getInt(R.styleable.GonView_gon_layout_height, 0), false);
        }
        if (typedArray.hasValue(R.styleable.GonView_gon_layout_margin)) {
            // One design value is scaled per axis: 30 on a 1280x800 screen gives left and right
            // 30*1280/1920 = 20, but top and bottom 30*800/1080 = 22.
            int margin = typedArray.getInt(R.styleable.GonView_gon_layout_margin, 0);
            marginLeft = marginRight = scaleX(margin);
            marginTop = marginBottom = scaleY(margin);
        }
        // A single side given beside gon_layout_margin wins for that side.
        if (typedArray.hasValue(R.styleable.GonView_gon_layout_marginLeft)) {
            marginLeft = scaleX(typedArray.getInt(R.styleable.GonView_gon_layout_marginLeft, 0));
        }
        if (typedArray.hasValue(R.styleable.GonView_gon_layout_marginTop)) {
            marginTop = scaleY(typedArray.getInt(R.styleable.GonView_gon_layout_marginTop, 0));
        }
        if (typedArray.hasValue(R.styleable.GonView_gon_layout_marginRight)) {
            marginRight = scaleX(typedArray.getInt(R.styleable.GonView_gon_layout_marginRight, 0));
        }
        if (typedArray.hasValue(R.styleable.GonView_gon_layout_marginBottom)) {
            marginBottom = scaleY(typedArray.getInt(R.styleable.GonView_gon_layout_marginBottom, 0));
        }

        // These start from the view's current padding, which the super constructor has already set
        // from android:padding, so a side with no gon_ attribute keeps its value.
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        if (typedArray.hasValue(R.styleable.GonView_gon_padding)) {
            int padding = typedArray.getInt(R.styleable.GonView_gon_padding, 0);
            paddingLeft = paddingRight = scaleX(padding);
            paddingTop = paddingBottom = scaleY(padding);
        }
        if (typedArray.hasValue(R.styleable.GonView_gon_paddingLeft)) {
            paddingLeft = scaleX(typedArray.getInt(R.styleable.GonView_gon_paddingLeft, 0));
        }
        if (typedArray.hasValue(R.styleable.GonView_gon_paddingTop)) {
            paddingTop = scaleY(typedArray.getInt(R.styleable.GonView_gon_paddingTop, 0));
        }
        if (typedArray.hasValue(R.styleable.GonView_gon_paddingRight)) {
            paddingRight = scaleX(typedArray.getInt(R.styleable.GonView_gon_paddingRight, 0));
        }
        if (typedArray.hasValue(R.styleable.GonView_gon_paddingBottom)) {
            paddingBottom = scaleY(typedArray.getInt(R.styleable.GonView_gon_paddingBottom, 0));
        }
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * The value is scaled when the call is made and stored in screen pixels; if
     * GonScreenAdapter.init has not run yet, the result is 0 and stays 0, because stored values
     * are never rescaled.
     */
    protected int scaleX(int x) {
        return GonScreenAdapter.getInstance().scaleX(x);
    }

    protected int scaleY(int y) {
        return GonScreenAdapter.getInstance().scaleY(y);
    }

    /**
     * MATCH_PARENT and WRAP_CONTENT are negative and pass through unscaled.
     */
    private int scaleSize(int size, boolean horizontal) {
        // Every negative value is returned unchanged, not only the two constants; 0 and positive
        // values are scaled along the chosen axis.
        if (size < 0) {
            return size;
        }
        return horizontal ? scaleX(size) : scaleY(size);
    }

    /**
     * The view calls this before it stores the params. New params (from the parent when the view
     * is added) take the Gon values; the params the view already holds are passed back by callers
     * that changed them on purpose, and are left as they are.
     */
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // This compares by identity. On the first add, view.getLayoutParams() is still null, so
        // the params count as new. updateLayoutParams passes the object the view already holds, so
        // the values are not applied a second time.
        if (params != view.getLayoutParams()) {
            applyTo(params);
        }
    }

    private void applyTo(ViewGroup.LayoutParams params) {
        // The params are edited in place; a field still UNSET leaves whatever value the params
        // already carry.
        if (width != UNSET) {
            params.width = width;
        }
        if (height != UNSET) {
            params.height = height;
        }
        // Plain ViewGroup.LayoutParams carry no margins; the stored margins then exist only in the
        // fields, where the margin getters find them.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            if (marginLeft != UNSET) {
                marginParams.leftMargin = marginLeft;
            }
            if (marginTop != UNSET) {
                marginParams.topMargin = marginTop;
            }
            if (marginRight != UNSET) {
                marginParams.rightMargin = marginRight;
            }
            if (marginBottom != UNSET) {
                marginParams.bottomMargin = marginBottom;
            }
        }
    }

    /**
     * A view not yet in a parent has no params: the values wait for setLayoutParams.
     */
    private void updateLayoutParams() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            applyTo(params);
            // The same object is handed back so the view requests a new layout; the host's
            // override routes it to setLayoutParams here, and the identity check skips it.
            view.setLayoutParams(params);
        }
    }

    private ViewGroup.MarginLayoutParams marginParams() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) params : null;
    }

    private static int orZero(int value) {
        return value == UNSET ? 0 : value;
    }

    public void setGonWidth(int width) {
        // The value is stored even when the view has no params, so it still takes effect when the
        // parent later passes its params.
        this.width = scaleSize(width, true);
        updateLayoutParams();
    }

    public void setGonHeight(int height) {
        this.height = scaleSize(height, false);
        updateLayoutParams();
    }

    public void setGonSize(int width, int height) {
        this.width = scaleSize(width, true);
        this.height = scaleSize(height, false);
        updateLayoutParams();
    }

    public void setGonPadding(int padding) {
        setGonPadding(padding, padding, padding, padding);
    }

    public void setGonPadding(int left, int top, int right, int bottom) {
        // Padding has no field of its own: it goes to the view in screen pixels, and the getters
        // read it back from there.
        view.setPadding(scaleX(left), scaleY(top), scaleX(right), scaleY(bottom));
    }

    public void setGonPaddingLeft(int paddingLeft) {
        // The other three sides are read from the view, already in screen pixels, and written back
        // unscaled, so only the left side changes.
        view.setPadding(scaleX(paddingLeft), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public void setGonPaddingTop(int paddingTop) {
        view.setPadding(view.getPaddingLeft(), scaleY(paddingTop), view.getPaddingRight(), view.getPaddingBottom());
    }

    public void setGonPaddingRight(int paddingRight) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), scaleX(paddingRight), view.getPaddingBottom());
    }

    public void setGonPaddingBottom(int paddingBottom) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), scaleY(paddingBottom));
    }

    public void setGonMargin(int margin) {
        setGonMargin(margin, margin, margin, margin);
    }

    public void setGonMargin(int left, int top, int right, int bottom) {
        // All four sides become set at once, so each params object the parent hands over later
        // gets all four margins.
        marginLeft = scaleX(left);
        marginTop = scaleY(top);
        marginRight = scaleX(right);
        marginBottom = scaleY(bottom);
        updateLayoutParams();
    }

    public void setGonMarginLeft(int marginLeft) {
        this.marginLeft = scaleX(marginLeft);
        updateLayoutParams();
    }

    public void setGonMarginTop(int marginTop) {
        this.marginTop = scaleY(marginTop);
        updateLayoutParams();
    }

    public void setGonMarginRight(int marginRight) {
        this.marginRight = scaleX(marginRight);
        updateLayoutParams();
    }

    public void setGonMarginBottom(int marginBottom) {
        this.marginBottom = scaleY(marginBottom);
        updateLayoutParams();
    }

    /**
     * Getters give the pixels the view holds now, so changes callers made to the params count.
     */
    public int getGonWidth() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // With params present this is params.width, which may be negative MATCH_PARENT or
        // WRAP_CONTENT or a value from android:layout_width; it is not the measured width.
        return params != null ? params.width : orZero(width);
    }

    public int getGonHeight() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params != null ? params.height : orZero(height);
    }

    public int getGonPaddingLeft() {
        return view.getPaddingLeft();
    }

    public int getGonPaddingTop() {
        return view.getPaddingTop();
    }

    public int getGonPaddingRight() {
        return view.getPaddingRight();
    }

    public int getGonPaddingBottom() {
        return view.getPaddingBottom();
    }

    public int getGonMarginLeft() {
        ViewGroup.MarginLayoutParams params = marginParams();
        return params != null ? params.leftMargin : orZero(marginLeft);
    }

    public int getGonMarginTop() {
        ViewGroup.MarginLayoutParams params = marginParams();
        return params != null ? params.topMargin : orZero(marginTop);
    }

    public int getGonMarginRight() {
        ViewGroup.MarginLayoutParams params = marginParams();
        return params != null ? params.rightMargin : orZero(marginRight);
    }

    public int getGonMarginBottom() {
        ViewGroup.MarginLayoutParams params = marginParams();
        return params != null ? params.bottomMargin : orZero(marginBottom);
    }
}
