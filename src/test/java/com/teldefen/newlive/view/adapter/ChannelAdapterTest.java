/*
 * Adapter tests that bind the real row layouts in a RecyclerView inside a plain activity. A button
 * outside the list gives focus somewhere to go. list() attaches the RecyclerView, runs pending
 * main-looper work, then forces a 600×800 measure and layout so that
 * findViewHolderForAdapterPosition finds bound holders. setUp clears ChannelAdapter's static
 * playing number and holder reference, since static state would otherwise leak between tests.
 */
package com.teldefen.newlive.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.model.livelist.bean.CategoryBean;
import com.teldefen.newlive.model.livelist.bean.ChannelBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Real channel_item and primary_category_item rows in a RecyclerView. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest {
    private Activity activity;
    private LinearLayout root;
    private Button outside;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        root = new LinearLayout(activity);
        // Moving focus to this button is how a test makes the list lose focus.
        outside = new Button(activity);
        root.addView(outside);
        activity.setContentView(root);
        ChannelAdapter.playingChannelNum = null;
        ChannelAdapter.playingHolderRef = null;
    }

    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(600, 800));
        // Pending work runs first. The explicit measure and layout then bind the rows, because
        // without a layout pass no view holder exists and the lookups return null.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        return list;
    }

    @Test
    public void rowsShowNumberAndNameAndAClickReachesTheListenerAndMovesThePlayingMark() {
        ChannelAdapter adapter = new ChannelAdapter(activity, null, null);
        adapter.setChannelList(Arrays.asList(new ChannelBean("CCTV-1", "http://a", "1"), new ChannelBean("CCTV-2", "http://b", "2")));
        final List<String> chosen = new ArrayList<>();
        // The listener receives the clicked channel's number, so the two clicks collect "1" then
        // "2".
        adapter.channelSelectListener = chosen::add;
        RecyclerView list = list(adapter);
        ChannelAdapter.ChannelViewHolder first = (ChannelAdapter.ChannelViewHolder) list.findViewHolderForAdapterPosition(0);
        ChannelAdapter.ChannelViewHolder second = (ChannelAdapter.ChannelViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("2", second.channelNumTv.getText().toString());
        assertEquals("CCTV-2", second.channelNameTv.getText().toString());

        first.itemView.performClick();
        second.itemView.performClick();
        assertEquals(Arrays.asList("1", "2"), chosen);
        assertEquals(View.GONE, first.playingIv.getVisibility());
        // After both clicks, only the last clicked row shows the playing mark.
        assertEquals(View.VISIBLE, second.playingIv.getVisibility());

        // A focused row uses colorTextFocused. Once focus leaves the list, the chosen row changes
        // to colorTextSelected while the other rows keep colorTextNormal.
        second.itemView.requestFocus();
        assertEquals(activity.getColor(R.color.colorTextFocused), second.channelNameTv.getCurrentTextColor());
        outside.requestFocus();
        assertEquals(activity.getColor(R.color.colorTextSelected), second.channelNameTv.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.colorTextNormal), first.channelNameTv.getCurrentTextColor());
    }

    @Test
    public void theSelectedCategoryIsFoundAfterTheListLosesFocus() {
        CategoryAdapter adapter = new CategoryAdapter(activity, R.layout.primary_category_item);
        adapter.setCategoryList(Arrays.asList(new CategoryBean("央视"), new CategoryBean("卫视")));
        RecyclerView list = list(adapter);
        CategoryAdapter.CategoryViewHolder second = (CategoryAdapter.CategoryViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("卫视", second.categoryTv.getText().toString());
        second.itemView.requestFocus();
        outside.requestFocus();
        // findSelectedHolder still returns the last focused row after focus left the list.
        assertSame(second, adapter.findSelectedHolder());
        assertEquals(activity.getColor(R.color.colorTextSelected), second.categoryTv.getCurrentTextColor());
    }
}
