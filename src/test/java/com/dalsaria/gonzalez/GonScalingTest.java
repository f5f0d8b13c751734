/*
 * Checks GonScreenAdapter scaling on a 1280x720 mdpi screen, where gon_ attributes given in
 * 1920x1080 design pixels come out at 2/3. setUp inits the adapter and builds a vertical
 * GonLinearLayout root with gon_padding 30, which becomes 20 px. Each test adds views through
 * inflate, then measures and lays out the root at exactly 1280x720 before reading sizes.
 */
package com.dalsaria.gonzalez;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Views laid out in 1920x1080 design pixels come out at 2/3 on a 1280x720 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class GonScalingTest {
    private Application app;
    private GonLinearLayout root;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The last test calls init again because it runs with other qualifiers.
        GonScreenAdapter.getInstance().init(app);
        root = new GonLinearLayout(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.gon_padding, "30").build());
        root.setOrientation(LinearLayout.VERTICAL);
    }

    /** Adds the view as LayoutInflater does: params made by the parent from the same attributes. */
    private <T extends View> T inflate(T view, AttributeSet attrs) {
        root.addView(view, root.generateLayoutParams(attrs));
        return view;
    }

    private void layOut() {
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
    }

    @Test
    public void scalesSizesMarginsPaddingAndTextByTwoThirds() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "wrap_content")
                .addAttribute(R.attr.gon_layout_width, "600")
                .addAttribute(R.attr.gon_layout_height, "90")
                .addAttribute(R.attr.gon_layout_margin, "30")
                .addAttribute(R.attr.gon_layout_marginTop, "60")
                .addAttribute(R.attr.gon_paddingLeft, "45")
                .addAttribute(R.attr.gon_textSize, "36").build();
        GonTextView text = inflate(new GonTextView(app, attrs), attrs);
        layOut();

        assertEquals(20, root.getPaddingTop());
        // Worked at 2/3: width 600 becomes 400, height 90 becomes 60, left margin 30 becomes 20
        // plus root padding 20, top margin 60 takes the place of margin 30 and becomes 40 plus 20,
        // padding 45 becomes 30, and text size 36 becomes 24.
        assertEquals(400, text.getWidth());
        assertEquals(60, text.getHeight());
        assertEquals(20 + 20, text.getLeft());
        assertEquals(20 + 40, text.getTop());
        assertEquals(30, text.getPaddingLeft());
        assertEquals(24f, text.getTextSize(), 0f);
    }

    @Test
    public void gonValueLeftOutKeepsTheViewsOwnValue() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "50px")
                .addAttribute(android.R.attr.paddingTop, "7px")
                .addAttribute(R.attr.gon_layout_width, "300").build();
        GonImageView image = inflate(new GonImageView(app, attrs), attrs);
        layOut();

        // Only the width has a gon value, 300 scaled to 200; the 50px height and 7px padding stay
        // as written.
        assertEquals(200, image.getWidth());
        assertEquals(50, image.getHeight());
        assertEquals(7, image.getPaddingTop());
    }

    @Test
    public void settersRescaleAnAddedViewButKeepParamsTheCallerChanged() {
        GonImageView image = inflate(new GonImageView(app), Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "10px")
                .addAttribute(android.R.attr.layout_height, "10px").build());
        // 570 by 150 scales to 380 by 100 and margin 30 to 20, even though the view was added with
        // 10px params.
        image.setGonSize(570, 150);
        image.setGonMarginLeft(30);
        assertEquals(380, image.getGonWidth());
        assertEquals(100, image.getGonHeight());
        assertEquals(20, image.getGonMarginLeft());

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
        // A margin set straight on the params is kept as is, not scaled, while the scaled width of
        // 380 stays.
        params.leftMargin = 123;
        image.setLayoutParams(params);
        layOut();
        // Left is the root padding 20 plus the unscaled 123.
        assertEquals(20 + 123, image.getLeft());
        assertEquals(380, image.getWidth());
    }

    @Test
    @Config(qualifiers = "w1280dp-h672dp-mdpi")
    public void heightShortenedByANavigationBarCountsAsTheFullScreen() {
        // init runs again to read this test's 672-high screen; the assertion shows scaling still
        // uses 720, so 1080 design px become 720.
        GonScreenAdapter.getInstance().init(app);
        assertEquals(720, GonScreenAdapter.getInstance().scaleY(1080));
    }
}
