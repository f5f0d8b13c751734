/*
 * Builds one row of a channel settings menu: a title plus a horizontal RecyclerView of setting
 * buttons, backed by a MenuSettingAdapter inside a MergeAdapter. setSettingData fills the row from
 * a ChannelSettingSortBean and gives the first button focus when the row is at position 0. It also
 * forwards button clicks into a MutableLiveData of ChannelSettingEnum. Focus changes on the
 * buttons toggle the title's selected state and swap the indicator views. dispatchKeyEvent reports
 * up and down presses to an OnNextSettingListener and keeps left and right presses from leaving
 * the row's ends.
 */
package com.dalsaria.standard.live.view.channel;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.MutableLiveData;

import app.adapter.seize.MergeAdapter;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.adapter.menu.MenuSettingAdapter;
import com.dalsaria.standard.live.bean.ChannelSettingSortBean;
import com.dalsaria.standard.live.util.ChannelSettingEnum;

public class ChannelLineItemView extends GonLinearLayout {
    public RecyclerView rvSettingButton;
    public MenuSettingAdapter menuSettingAdapter;
    public GonTextView tvSetName;
    public GonImageView viewChosen;
    public GonView viewNoChoose;
    public GonImageView ivOval;

    public OnNextSettingListener nextSettingListener;// 上下选中回调

    public ChannelLineItemView(Context context) {
        this(context, null);
    }

    /**
     * initView must run first, because initRecyclerSetting configures rvSettingButton, which is
     * only assigned during inflation.
     */
    public ChannelLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initRecyclerSetting();
    }


    private void initRecyclerSetting() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSettingButton.setLayoutManager(linearLayoutManager);
        MergeAdapter mergeAdapter = new MergeAdapter();
        // The adapter is given the RecyclerView itself and is the only adapter merged into the
        // MergeAdapter. setSettingData later feeds it through this field.
        menuSettingAdapter = new MenuSettingAdapter(rvSettingButton);
        mergeAdapter.setSeizeAdapters(menuSettingAdapter);
        rvSettingButton.setAdapter(mergeAdapter);
        rvSettingButton.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);
                // Each button gets a right gap of 24 and a bottom gap of 30 design units, both
                // converted with the horizontal scale factor.
                rect.right = GonScreenAdapter.getInstance().scaleX(24);
                rect.bottom = GonScreenAdapter.getInstance().scaleX(30);
            }
        });
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.channel_set_line_view, this, true);
        // ivOval and viewChosen are both bound to R.id.view_choose, so they name the same view.
        // The focus handling below toggles it through ivOval.
        ivOval = findViewById(R.id.view_choose);
        tvSetName = findViewById(R.id.tv_set_name);
        viewNoChoose = findViewById(R.id.view_no_choose);
        viewChosen = findViewById(R.id.view_choose);
        rvSettingButton = findViewById(R.id.rv_setting_button);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are inspected; key-up events go straight to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Up and down are reported only while a button in this row holds focus. The event is
            // not consumed, so the default focus search in super.dispatchKeyEvent still runs after
            // the callback.
            if (rvSettingButton.hasFocus()) {
                if (nextSettingListener != null) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        nextSettingListener.onDownSetting();
                    }
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        nextSettingListener.onUpSetting();
                    }
                }
            }
            // Swallows LEFT on the first item and RIGHT on the last visible child so focus cannot leave
            // the row sideways. LEFT also checks the adapter position; RIGHT compares visible children only.
            // With no children both sides are null, so the key is also consumed.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && rvSettingButton.getFocusedChild() == rvSettingButton.getChildAt(0)
                    && (rvSettingButton.getFocusedChild() == null || rvSettingButton.getChildAdapterPosition(rvSettingButton.getFocusedChild()) == 0)) {
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && rvSettingButton.getFocusedChild() == rvSettingButton.getChildAt(rvSettingButton.getChildCount() - 1)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public RecyclerView getRvSettingButton() {
        return rvSettingButton;
    }

    public GonTextView getTvSetName() {
        return tvSetName;
    }

    public GonImageView getViewChosen() {
        return viewChosen;
    }

    public GonView getViewNoChoose() {
        return viewNoChoose;
    }

    public void setNextSettingListener(OnNextSettingListener nextSettingListener) {
        this.nextSettingListener = nextSettingListener;
    }

    /**
     * Each call replaces the adapter data and the button listener. position is this row's index in
     * the menu, and only row 0 receives initial focus and a selected title.
     */
    public void setSettingData(ChannelSettingSortBean sortBean, int position, MutableLiveData<ChannelSettingEnum> settingLiveData) {
        menuSettingAdapter.setSettingData(sortBean);
        tvSetName.setText(sortBean.getTitle());
        menuSettingAdapter.setList(sortBean.getSettingBeans());
        menuSettingAdapter.notifyDataSetChanged();
        // Posted so the request runs after the current call returns, giving the RecyclerView a
        // chance to lay out the new items. If no child exists yet, no focus is requested, but the
        // title is still marked selected.
        rvSettingButton.post(() -> {
            if (position == 0 && rvSettingButton != null) {
                View childAt = rvSettingButton.getChildAt(0);
                if (childAt != null) {
                    childAt.requestFocus();
                }
                tvSetName.setSelected(true);
            }
        });
        menuSettingAdapter.setOnMenuSettingListener(new MenuSettingAdapter.OnMenuSettingListener() {
            @Override
            public void onMenuBtnClick(View itemView, int itemPosition, ChannelSettingSortBean.ChannelSettingBean settingBean) {
                // Writes the clicked button's title into its setting enum before publishing it, so
                // observers of settingLiveData read the chosen label from the value itself.
                // LiveData.setValue must be called on the main thread.
                settingBean.getSettingEnum().setContent(settingBean.getTitle());
                settingLiveData.setValue(settingBean.getSettingEnum());
            }

            @Override
            public void onMenuBtnFocus(int itemPosition, boolean hasFocus, ChannelSettingSortBean.ChannelSettingBean bean) {
                // Focus on a button selects the title and shows the oval; losing focus restores
                // the unselected indicator.
                if (hasFocus) {
                    tvSetName.setSelected(true);
                } else {
                    tvSetName.setSelected(false);
                }
                ivOval.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                viewNoChoose.setVisibility(hasFocus ? View.INVISIBLE : View.VISIBLE);
            }
        });
        // Sets the indicators at once to match the focus the posted block gives row 0, so that row
        // looks chosen before the focus arrives.
        ivOval.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        viewNoChoose.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Receives D-pad down and up presses made while this row's buttons hold focus;
     * dispatchKeyEvent calls it before the default dispatch.
     */
    public interface OnNextSettingListener {
        void onDownSetting();

        void onUpSetting();
    }

}
