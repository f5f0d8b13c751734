/*
 * A text view that applies one of two number typefaces based on a style code, and switches
 * typeface and a marquee on or off according to focus. The XML constructors read the text_style
 * attribute into textStyle first, then initParameters applies the typeface it names. startMarquee
 * posts a MarqueeRunnable after 100 ms. The runnable reaches this view only through a weak
 * reference, and it is cancelled and dropped when the view is detached.
 */
package com.dalsaria.standard.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.dalsaria.palaemon.helper.MarqueeRunnable;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.util.FontHelper;
import com.dalsaria.standard.live.util.ResUtil;

import java.lang.ref.WeakReference;

public class XTextView extends DBTextView {

    /**
     * Each style carries an integer code that matches the values of the text_style XML attribute.
     */
    public enum EmTextStyle {
        EM_TEXT_STYLE_NUM_REGULAR(2),
        EM_TEXT_STYLE_NUM_MEDIUM(3),

        EM_TEXT_STYLE_UNKNOWN(-1),

        ;

        public int code;

        EmTextStyle(int code) {
            this.code = code;
        }

        /**
         * This is a linear search over the values. For example, code 3 gives NUM_MEDIUM, and any
         * code that matches nothing, such as 0, gives UNKNOWN.
         */
        public static EmTextStyle getTextStyle(int code) {
            for (EmTextStyle emTextStyle : EmTextStyle.values()) {
                if (code == emTextStyle.code) {
                    return emTextStyle;
                }
            }

            return EM_TEXT_STYLE_UNKNOWN;
        }
    }

    public Runnable runnableMarquee;
    public EmTextStyle textStyle = EmTextStyle.EM_TEXT_STYLE_NUM_REGULAR;

    /**
     * This weak reference is passed to MarqueeRunnable in place of the view itself.
     */
    public WeakReference<DBTextView> weakReference = new WeakReference<>(this);

    public XTextView(Context context) {
        super(context);

        initParameters();
    }

    private void initParameters() {
        setTextStyle(textStyle);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XTextView);
        try {
            // When the attribute is absent, the value 0 maps to UNKNOWN. That overrides the
            // NUM_REGULAR field default, so the typeface is left unchanged.
            int style = ta.getInt(R.styleable.XTextView_text_style, 0);

            this.textStyle = EmTextStyle.getTextStyle(style);

        } finally {
            ta.recycle();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        this.removeCallbacks(runnableMarquee);
        // Setting the field to null makes the next startMarquee build a new runnable.
        runnableMarquee = null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMarQueenByFocus(boolean hasFocus) {
        if (hasFocus) {
            startMarquee();
        } else {
            stopMarquee();
        }
    }

    public void setNumMedium() {
        setTypeface(FontHelper.getNumMedium());
    }

    public void setNumRegular() {
        setTypeface(FontHelper.getNumRegular());
    }

    public void setNumTypefaceByFocus(boolean hasFocus) {
        if (hasFocus) {
            setNumMedium();
        } else {
            setNumRegular();
        }
    }

    public void setTextStyle(EmTextStyle textStyle) {
        if (textStyle == null) return;

        // UNKNOWN falls through to the default branch, so the current typeface stays in place.
        switch (textStyle) {
            case EM_TEXT_STYLE_NUM_REGULAR:
                setTypeface(FontHelper.getNumRegular());
                break;
            case EM_TEXT_STYLE_NUM_MEDIUM:
                setTypeface(FontHelper.getNumMedium());
                break;
            default:
                break;
        }
    }

    public void setXTextColor(int resColor) {
        // resColor is a color resource id, resolved through ResUtil, not a color value.
        setTextColor(ResUtil.getColor(resColor));
    }

    public void setXTextSize(int resSize) {
        setGonTextSize(resSize);
    }

    @Override
    public void startMarquee() {
        // Removing the pending runnable first keeps repeated calls from queuing more than one
        // marquee start.
        this.removeCallbacks(runnableMarquee);

        // The runnable is created lazily and reused until the view is detached.
        if (runnableMarquee == null) {
            runnableMarquee = new MarqueeRunnable(weakReference);
        }

        this.postDelayed(runnableMarquee, 100);
    }

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
        // Attributes must be read before initParameters, so that the typeface reflects the XML
        // text_style.
        initParameters();
    }

    public XTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
        initParameters();
    }

}
