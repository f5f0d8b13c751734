package com.teldefen.newlive.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.model.livelist.bean.EpgBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Real epg_item rows in a RecyclerView: the programme now playing is marked, focus moves the look. */
@RunWith(RobolectricTestRunner.class)
public class EpgAdapterTest {
    private Activity activity;
    private RecyclerView list;
    private Button outside;
    private EpgAdapter adapter;
    private final List<Long> fired = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        SoLoader.setInTestMode(); // no native libraries under Robolectric
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(activity.getApplication());
        LinearLayout root = new LinearLayout(activity);
        outside = new Button(activity);
        outside.setFocusable(true);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        root.addView(outside);
        root.addView(list, new LinearLayout.LayoutParams(600, 800));
        activity.setContentView(root);
        adapter = new EpgAdapter(activity);
        adapter.positionListener2 = fired::add;
        list.setAdapter(adapter);
        adapter.setLiveEpgPosition(1);
        adapter.setEpgs(Arrays.asList(epg("08:00", "Morning news"), epg("09:00", "Weather"), epg("10:00", "Film")));
        layout();
    }

    private static EpgBean epg(String time, String name) {
        EpgBean bean = new EpgBean();
        bean.time = time;
        bean.name = name;
        return bean;
    }

    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
    }

    private EpgAdapter.EpgViewHolder row(int i) {
        return (EpgAdapter.EpgViewHolder) list.findViewHolderForAdapterPosition(i);
    }

    @Test
    public void rowsShowTimeAndNameAndOnlyTheLiveOneIsMarked() {
        assertEquals("08:00", row(0).epgTimeTv.getText().toString());
        assertEquals("Weather", row(1).epgNameTv.getText().toString());
        assertEquals(View.GONE, row(0).epgIconDv.getVisibility());
        assertEquals(View.VISIBLE, row(1).epgIconDv.getVisibility());
        assertEquals(View.GONE, row(2).epgIconDv.getVisibility());
    }

    @Test
    public void focusThenLeavingTheListShowsFocusedThenSelectedColours() {
        int normal = activity.getColor(R.color.colorTextNormal);
        int focused = activity.getColor(R.color.colorTextFocused);
        int selected = activity.getColor(R.color.colorTextSelected);
        assertTrue(normal != focused && focused != selected && normal != selected);

        row(0).itemView.requestFocus();
        assertEquals(focused, row(0).epgNameTv.getCurrentTextColor());
        row(2).itemView.requestFocus();
        assertEquals(normal, row(0).epgNameTv.getCurrentTextColor());
        assertEquals(focused, row(2).epgNameTv.getCurrentTextColor());
        assertEquals(2, adapter.getSelectedPosition());

        outside.requestFocus();
        assertEquals(selected, row(2).epgNameTv.getCurrentTextColor());
        assertTrue(row(2).epgNameTv.isSelected());
    }

    @Test
    public void clickingAPastProgrammeReachesTheListenerButNotTheLiveOne() {
        row(1).itemView.performClick();
        assertTrue(fired.isEmpty());
        row(0).itemView.performClick();
        assertEquals(Arrays.asList(1000L), fired);
    }
}
