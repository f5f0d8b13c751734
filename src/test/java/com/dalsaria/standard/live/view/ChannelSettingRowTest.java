/*
 * Builds one ChannelLineItemView row in a plain activity and checks the setting buttons its
 * RecyclerView shows. bind attaches the row and gives it a group of ChannelSettingBean entries and
 * a LiveData. It then measures and lays the row out at 1920 wide so the RecyclerView creates one
 * child per entry, and mark reads a child's choose icon. A click publishes the chosen
 * ChannelSettingEnum to the LiveData, and the test checks where the mark ends up, first for a
 * ratio group and then for a definition group with no user stored.
 */
package com.dalsaria.standard.live.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.bean.ChannelSettingSortBean;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.view.channel.ChannelLineItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** One group of the channel setting panel: its buttons through the merged adapter, clicks and the choose marks. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSettingRowTest {

    private RecyclerView bind(Activity activity, ChannelSettingSortBean group, MutableLiveData<ChannelSettingEnum> liveData) {
        ChannelLineItemView row = new ChannelLineItemView(activity, null);
        activity.setContentView(row);
        row.setSettingData(group, 1, liveData);
        // Runs any work that setSettingData posted before the row is measured.
        ShadowLooper.idleMainLooper();
        // Width exactly 1920 and height at most 1080; without measure and layout the RecyclerView
        // has no children and getChildAt returns null.
        row.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST));
        row.layout(0, 0, 1920, row.getMeasuredHeight());
        return row.getRvSettingButton();
    }

    private static int mark(RecyclerView rv, int i) {
        // Returns VISIBLE, INVISIBLE or GONE for the choose icon of the i-th laid-out button.
        return rv.getChildAt(i).findViewById(R.id.iv_setting_choose).getVisibility();
    }

    @Test
    public void clickMovesTheMarkAndDefinitionNeedsVip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both are set up on the activity's application before any row view is built.
        CommonSpUtil.init(activity.getApplication());
        GonScreenAdapter.getInstance().init(activity.getApplication());
        MutableLiveData<ChannelSettingEnum> liveData = new MutableLiveData<>();

        ChannelSettingSortBean ratio = new ChannelSettingSortBean();
        ratio.setHaveChooseView(true);
        // The third argument marks fit as chosen, which is why the first mark starts out visible.
        ratio.getSettingBeans().add(ratio.new ChannelSettingBean(ChannelSettingEnum.FIT_SCREEN, "fit", true));
        ratio.getSettingBeans().add(ratio.new ChannelSettingBean(ChannelSettingEnum.FULL_SCREEN, "full", false));
        RecyclerView rv = bind(activity, ratio, liveData);
        assertEquals(2, rv.getChildCount());
        assertEquals("full", ((TextView) rv.getChildAt(1).findViewById(R.id.btn_setting_title)).getText().toString());
        assertEquals(View.VISIBLE, mark(rv, 0));
        // Clicking full publishes FULL_SCREEN and moves the mark from the first button to the
        // second.
        rv.getChildAt(1).performClick();
        assertEquals(ChannelSettingEnum.FULL_SCREEN, liveData.getValue());
        assertEquals(View.GONE, mark(rv, 0));
        assertEquals(View.VISIBLE, mark(rv, 1));

        // Not logged in, so no VIP: the choice still reaches the screen, which refuses it; the mark stays.
        liveData.setValue(null);
        ChannelSettingSortBean definition = new ChannelSettingSortBean();
        definition.setHaveChooseView(true);
        definition.getSettingBeans().add(definition.new ChannelSettingBean(ChannelSettingEnum.HIGH_DEFINITION, "high", true));
        definition.getSettingBeans().add(definition.new ChannelSettingBean(ChannelSettingEnum.SUPER_HIGH_DEFINITION, "super", false));
        // Binding a new row replaces the first row as the content view, so rv now holds the
        // definition buttons.
        rv = bind(activity, definition, liveData);
        rv.getChildAt(1).performClick();
        assertEquals(ChannelSettingEnum.SUPER_HIGH_DEFINITION, liveData.getValue());
        assertEquals(View.VISIBLE, mark(rv, 0));
        assertEquals(View.GONE, mark(rv, 1));
    }
}
