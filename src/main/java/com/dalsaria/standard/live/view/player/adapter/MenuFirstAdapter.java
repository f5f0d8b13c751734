/*
 * Adapter for the first-level channel category menu. It keeps selectIndex, which is updated each
 * time an item gains focus, and maps between positions and CommonChannelSortBean entries through
 * getCurrentItem and getCurrentPlayIndex. Each bound item reports focus changes to the
 * OnChannelMenuFocusListener. When isShowPlayMenuView is true, it also asks FocusUtil to mark the
 * selected child of the stored RecyclerView. Items whose bean reports isPlay show a looping Lottie
 * animation, and other items hide it.
 */
package com.dalsaria.standard.live.view.player.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.base.adapter.CommonSeizeAdapter;
import com.dalsaria.standard.live.db.table.CommonChannelSortBean;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.FocusUtil;
import com.dalsaria.standard.live.util.LottieHelper;
import com.dalsaria.standard.live.view.GonLottieAnimationView;

import app.adapter.seize.SeizeViewHolder;
import app.adapter.seize.SeizePosition;

public class MenuFirstAdapter extends CommonSeizeAdapter<CommonChannelSortBean> {

    /**
     * Kept so that the focus handler in the view holder can pass the recycler to FocusUtil.
     */
    public final RecyclerView recyclerView;
    public int selectIndex;
    public OnChannelMenuFocusListener channelMenuFocusListener;
    public boolean isShowPlayMenuView;

    public MenuFirstAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public SeizeViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        return new MenuFirstViewHolder(parent);
    }

    public CommonChannelSortBean getCurrentItem() {
        // Out-of-range indices give null instead of an exception; with 3 items, selectIndex 3
        // fails 3 > 2 and returns null, and so does -1.
        if (selectIndex < 0
                || getList() == null
                || selectIndex > getList().size() - 1) {
            return null;
        }
        return getList().get(selectIndex);
    }

    /**
     * 获取当前第一个列表选中的标记
     *
     * @return 当前选中的位置 默认返回0
     */
    public int getCurrentPlayIndex(String channelId) {
        // Returns 0 for an empty id, an empty list or no match, so a result of 0 cannot tell the
        // first item apart from "not found".
        if (TextUtils.isEmpty(channelId) || CollectionUtil.isEmpty(getList())) {
            return 0;
        }
        for (int i = 0; i < getList().size(); i++) {
            // Matches against getCateId, so the argument is compared with category ids; with
            // duplicate ids the first matching position wins.
            if (channelId.equals(getList().get(i).getCateId())) {
                return i;
            }
        }
        return 0;
    }


    /**
     * 获取当前选中的位置
     */
    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * 设置选中位置
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }


    public void setChannelMenuFocusListener(OnChannelMenuFocusListener channelMenuFocusListener) {
        this.channelMenuFocusListener = channelMenuFocusListener;
    }

    public void setShowPlayMenuView(boolean showPlayMenuView) {
        isShowPlayMenuView = showPlayMenuView;
    }

    public class MenuFirstViewHolder extends SeizeViewHolder {
        public DBTextView tv;
        public GonLottieAnimationView lottieAnimationView;

        public MenuFirstViewHolder(View parent) {
            // Inflated without attaching, because RecyclerView attaches item views itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_first, (ViewGroup) parent, false));
            itemView.setFocusable(true);
            initView();
        }

        private void initView() {
            tv = itemView.findViewById(R.id.item_menu_first_tv);
            lottieAnimationView = itemView.findViewById(R.id.item_menu_first_av);
            lottieAnimationView.setImageAssetsFolder(LottieHelper.getLottieImageFolder());
            lottieAnimationView.setAnimation(LottieHelper.loadLottieFile("playing.json"));
            // A repeat count of Integer.MAX_VALUE makes the playing animation loop for as long as
            // it runs.
            lottieAnimationView.setRepeatCount(Integer.MAX_VALUE);
        }

        @Override
        public void onBindViewHolder(SeizeViewHolder holder, SeizePosition seizePosition) {
            // The sub-source position is the index used both for getItem and as the value stored
            // in selectIndex.
            int position = seizePosition.getSubSourcePosition();
            CommonChannelSortBean item = getItem(position);
            if (!TextUtils.isEmpty(item.getName())) {
                tv.setText(item.getName());
            }
            //记录位置
            itemView.setTag(position);
            // The listener is replaced on every bind so that it captures this bind's position and
            // item. Losing focus still notifies the menu listener with hasFocus false but leaves
            // selectIndex unchanged.
            itemView.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    selectIndex = position;
                }
                if (channelMenuFocusListener != null) {
                    channelMenuFocusListener.onChannelFocus(hasFocus, item);
                }
                if (isShowPlayMenuView) {
                    // Uses selectIndex instead of position, so after a focus loss the last focused
                    // item stays marked.
                    FocusUtil.setSelectRecyclerChildView(recyclerView, selectIndex);
                }
            });
            //判断是否在播放
            showPlayingIcon(item.isPlay());
        }

        /**
         * 处理正在播放的item
         * 添加正在播放的动画效果
         *
         * @param play 当前条目是否播放
         */
        public void showPlayingIcon(final boolean play) {
            // Not-playing items become INVISIBLE rather than GONE, so the animation slot keeps its
            // space and the text does not shift between states.
            if (play) {
                lottieAnimationView.playAnimation();
                lottieAnimationView.setVisibility(View.VISIBLE);
            } else {
                lottieAnimationView.pauseAnimation();
                lottieAnimationView.setVisibility(View.INVISIBLE);
            }
        }

    }

    public interface OnChannelMenuFocusListener {
        void onChannelFocus(boolean hasFocus, CommonChannelSortBean sortBean);
    }
}
