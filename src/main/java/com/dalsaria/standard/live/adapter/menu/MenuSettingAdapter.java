/*
 * Drives a RecyclerView list of channel setting buttons, where each row shows a title and a choose
 * icon that follows the bean's chooseIcon flag. Focus and click events go to an optional
 * OnMenuSettingListener. On click, the item's title is written into its setting enum. When
 * settingData allows a choose view, every item of the clicked item's type is then flagged as
 * chosen and all others unflagged, and rows that are on screen are updated at once through the
 * RecyclerView.
 */
package com.dalsaria.standard.live.adapter.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.palaemon.view.DBButton;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.base.adapter.CommonSeizeAdapter;
import com.dalsaria.standard.live.bean.ChannelSettingSortBean;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.live.LiveJudgeUtil;

import app.adapter.seize.SeizeViewHolder;
import app.adapter.seize.SeizePosition;

public class MenuSettingAdapter extends CommonSeizeAdapter<ChannelSettingSortBean.ChannelSettingBean> {

    /**
     * Optional; while null, clicks still update the enum and the icons, but nobody is notified.
     */
    public OnMenuSettingListener onMenuSettingListener;

    /**
     * Used in click handling to reach the choose icons of on-screen rows through the item each
     * attached row is bound to.
     */
    public final RecyclerView recyclerView;

    /**
     * Pass the RecyclerView this adapter is attached to, because findChooseIcon searches that
     * view's attached children.
     */
    public MenuSettingAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public SeizeViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        return new MemberSettingViewHolder(parent);
    }

    /**
     * Scans only the rows currently attached to recyclerView and matches boundItem by reference,
     * so an equal but distinct bean is not found. Returns null when no attached row shows bean,
     * and each call makes one full pass over the attached children.
     */
    private ImageView findChooseIcon(ChannelSettingSortBean.ChannelSettingBean bean) {
        for (int c = 0; c < recyclerView.getChildCount(); c++) {
            RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(recyclerView.getChildAt(c));
            if (vh instanceof MemberSettingViewHolder && ((MemberSettingViewHolder) vh).boundItem == bean) {
                return ((MemberSettingViewHolder) vh).ivSettingChoose;
            }
        }
        return null;
    }

    public void setOnMenuSettingListener(OnMenuSettingListener onMenuSettingListener) {
        this.onMenuSettingListener = onMenuSettingListener;
    }

    /**
     * Supplies the isHaveChooseView switch for click handling; while it is null, clicks skip the
     * choose-icon update entirely.
     */
    public ChannelSettingSortBean settingData;

    public void setSettingData(ChannelSettingSortBean settingData) {
        this.settingData = settingData;
    }

    public interface OnMenuSettingListener {
        void onMenuBtnFocus(int position, boolean hasFocus, ChannelSettingSortBean.ChannelSettingBean channelSettingBean);

        void onMenuBtnClick(View view, int position, ChannelSettingSortBean.ChannelSettingBean channelSettingBean);

    }

    class MemberSettingViewHolder extends SeizeViewHolder {

        public final DBButton dbSettingButton;
        public final GonImageView ivSettingChoose;
        /**
         * Bean from the latest bind, reset on every bind so a recycled row is matched only to the
         * item it shows now.
         */
        ChannelSettingSortBean.ChannelSettingBean boundItem;

        public MemberSettingViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_btn_layout, parent, false));
            dbSettingButton = itemView.findViewById(R.id.btn_setting_title);
            ivSettingChoose = itemView.findViewById(R.id.iv_setting_choose);
        }

        @Override
        public void onBindViewHolder(SeizeViewHolder holder, SeizePosition seizePosition) {
            // Index within this adapter's own list, captured by both listeners below; each rebind
            // replaces both listeners, so a recycled row never reports its previous item.
            final int position = seizePosition.getSubSourcePosition();
            final ChannelSettingSortBean.ChannelSettingBean item = getItem(position);
            boundItem = item;
            dbSettingButton.setText(item.getTitle());
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (null != onMenuSettingListener) {
                    onMenuSettingListener.onMenuBtnFocus(position, hasFocus, item);
                }
            });
            ivSettingChoose.setVisibility(item.isChooseIcon() ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(v -> {
                // Runs before the listener and before any VIP check, so the enum gets the title
                // even when the icon update below is skipped.
                item.getSettingEnum().setContent(item.getTitle());
                if (null != onMenuSettingListener) {
                    onMenuSettingListener.onMenuBtnClick(v, position, item);
                }
                if (null != settingData) {
                    if (!settingData.isHaveChooseView()) return;
                    if (CollectionUtil.isEmpty(getList())) return;
                    final int type = item.getSettingEnum().getType();
                    // For high and super-high definition items, a non-VIP user still gets the
                    // listener callback, but the choose icons stay as they were.
                    if (type == ChannelSettingEnum.HIGH_DEFINITION.getType() || type == ChannelSettingEnum.SUPER_HIGH_DEFINITION.getType()) {
                        if (!LiveJudgeUtil.isVip()) {
                            return;
                        }
                    }
                    // 只让与点击项同类型的选项显示选中图标
                    for (int i = 0; i < getList().size(); i++) {
                        ChannelSettingSortBean.ChannelSettingBean settingBean = getList().get(i);
                        // The row bound to this item is looked up among attached children; items
                        // without an attached row only get their bean flag updated, and their icon
                        // follows from it on the next bind.
                        ImageView ivSettingChildBtn = findChooseIcon(settingBean);
                        // Example: with items of types A, A, B and a click on either A item, both
                        // A items end with chooseIcon true and the B item false, so several rows
                        // can show the icon at once.
                        if (settingBean.getSettingEnum().getType() == item.getSettingEnum().getType()) {
                            settingBean.setChooseIcon(true);
                            if (ivSettingChildBtn != null) {
                                ivSettingChildBtn.setVisibility(View.VISIBLE);
                            }
                        } else {
                            settingBean.setChooseIcon(false);
                            if (ivSettingChildBtn != null) {
                                ivSettingChildBtn.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }
    }
}
