/*
 * Backs the channel list of the full-screen player. Binding fills the name, the formatted number,
 * the current program and a free or pay badge. It also shows a looping playing animation on the
 * row whose channelId matches the switch channel in LiveDataInstance. Focus, click and long press
 * become FullOperateParam operations, sent either to the shared FullPlayViewModel or through
 * EventBus. The isRequestData and isLongPress flags coordinate those events across calls.
 */
package com.dalsaria.standard.live.adapter.live;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.FullPlayViewModel;
import com.dalsaria.standard.live.base.adapter.CommonSeizeAdapter;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.event.paly.FullOperateParam;
import com.dalsaria.standard.live.instance.LiveDataInstance;
import com.dalsaria.standard.live.util.FocusUtil;
import com.dalsaria.standard.live.util.LottieHelper;
import com.dalsaria.standard.live.util.live.LiveAreaUtil;
import com.dalsaria.standard.live.util.live.LiveJudgeUtil;
import com.dalsaria.standard.live.util.live.LivePlayUtil;
import com.dalsaria.standard.live.view.GonLottieAnimationView;
import com.dalsaria.standard.live.view.XTextView;

import app.adapter.seize.SeizeViewHolder;
import app.adapter.seize.SeizePosition;

import org.greenrobot.eventbus.EventBus;

public class ChannelSecondListAdapter extends CommonSeizeAdapter<ChannelDetailBean> {

    public final FullPlayViewModel playViewModel;
    /**
     * When true, a long press posts operation 10 with the channel id and clears isLongPress after
     * 200 ms.
     */
    public boolean isCollect;
    public int selectIndex;

    /**
     * When false, the next focus gain skips sending operation 3 once and resets this flag to true.
     * Callers can use this to move focus without that operation being sent.
     */
    public boolean isRequestData = true;
    public final RecyclerView recyclerView;

    /**
     * Passed to FocusUtil together with selectIndex on every focus change.
     */
    public boolean mIsLeft = false;

    /**
     * Set by a long press so the click that may follow it is swallowed. It is cleared by that
     * click, or after 200 ms in collect mode.
     */
    public boolean isLongPress = false;
    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public boolean isRequestData() {
        return isRequestData;
    }

    public ChannelSecondListAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        playViewModel = ViewModelProviders.of((FragmentActivity) recyclerView.getContext()).get(FullPlayViewModel.class);
    }

    /**
     * Returns the index of the row matching the switch channel from LiveDataInstance. It returns 0
     * when there is no switch channel, no list or no match, so 0 cannot be told apart from a match
     * on the first row.
     */
    public int getPlayIndex() {
        ChannelDetailBean switchDetailBean = LiveDataInstance.getInstance().getSwitchDetailBean();
        if (switchDetailBean != null && getList() != null) {
            ChannelDetailBean liveDetailBean = LiveDataInstance.getInstance().getSwitchDetailBean();
            for (int i = 0; i < getList().size(); i++) {
                ChannelDetailBean detailBean = getList().get(i);
                if (liveDetailBean != null && liveDetailBean.getChannelId().equals(detailBean.getChannelId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    public void setRequestData(boolean requestData) {
        isRequestData = requestData;
    }

    @Override
    public SeizeViewHolder onCreateTypeViewHolder(ViewGroup parent, int type) {
        return new ChannelFirstViewHolder(parent);
    }

    class ChannelFirstViewHolder extends SeizeViewHolder {

        public final GonTextView tvProgramName;
        public final GonTextView tvChannelInfo;
        public final GonImageView ivChannelType;
        public final GonLottieAnimationView ivPlayingState;
        public final XTextView tvChannelInfoNum;

        /**
         * The playing animation is loaded once per holder from the shared Lottie image folder. The
         * repeat count is set to Integer.MAX_VALUE so it keeps looping while visible.
         */
        public ChannelFirstViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_second_menu_item, parent, false));
            ivPlayingState = (GonLottieAnimationView) itemView.findViewById(R.id.iv_playing_state);
            tvChannelInfo = (GonTextView) itemView.findViewById(R.id.tv_channel_info);
            tvChannelInfoNum = (XTextView) itemView.findViewById(R.id.tv_channel_num);
            tvProgramName = (GonTextView) itemView.findViewById(R.id.tv_program_name);
            ivChannelType = (GonImageView) itemView.findViewById(R.id.iv_channel_type);
            ivPlayingState.setImageAssetsFolder(LottieHelper.getLottieImageFolder());
            String jsonName = "playing.json";
            ivPlayingState.setAnimation(LottieHelper.loadLottieFile(jsonName));
            ivPlayingState.setRepeatCount(Integer.MAX_VALUE);
        }

        @Override
        public void onBindViewHolder(SeizeViewHolder seizeHolder, SeizePosition position) {
            int subSourcePosition = position.getSubSourcePosition();
            itemView.setTag(subSourcePosition);
            ChannelDetailBean item = getItem(subSourcePosition);
            tvChannelInfoNum.setNumRegular();
            if (!TextUtils.isEmpty(item.getName())) {
                tvChannelInfo.setText(item.getName());
            }
            if (!TextUtils.isEmpty(String.valueOf(item.getNum()))) {
                tvChannelInfoNum.setText(LivePlayUtil.fullChannelId(item.getNum()));
            }

            if (!TextUtils.isEmpty(item.getCurrentProgramName())) {
                tvProgramName.setText(item.getCurrentProgramName());
                tvProgramName.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, unlike GONE, keeps the space the program name takes, so rows with and
                // without a program name keep the same layout.
                tvProgramName.setVisibility(View.INVISIBLE);
            }

            // Badge order matters. The free icon is set first, then the HeBei area check can
            // override it with the pay-can-see icon for a non-VIP user.
            if (LiveJudgeUtil.isFree(item.getIsPay())) {
                ivChannelType.setVisibility(View.VISIBLE);
                ivChannelType.setImageResource(R.drawable.channel_limit_free);
            } else {
                ivChannelType.setVisibility(View.GONE);
            }

            if (LiveAreaUtil.isHeBei() && LiveJudgeUtil.isPayCanSee(item.getIsPay()) && !LiveJudgeUtil.isVip()) {
                ivChannelType.setVisibility(View.VISIBLE);
                ivChannelType.setImageResource(R.drawable.channel_pay_can_see_icon);
            }
            // The animation state changes only when a switch channel exists. Without one, a
            // recycled holder keeps the state from its previous binding.
            if (LiveDataInstance.getInstance().getSwitchDetailBean() != null) {
                ChannelDetailBean liveDetailBean = LiveDataInstance.getInstance().getSwitchDetailBean();
                if (liveDetailBean != null) {
                    if (liveDetailBean.getChannelId().equals(item.getChannelId())) {
                        ivPlayingState.playAnimation();
                        ivPlayingState.setVisibility(View.VISIBLE);
                    } else {
                        ivPlayingState.pauseAnimation();
                        ivPlayingState.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // On focus gain, the row's index is stored and operation 3 is sent unless
            // isRequestData was cleared. The view model's channel-second selection is then
            // updated, which is read by the date adapter, and a base config request is attempted.
            // The typeface and selected-child update also run on focus loss.
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    ChannelSecondListAdapter.this.selectIndex = position.getSubSourcePosition();
                    if (isRequestData) {
                        FullOperateParam fullOperateParam = new FullOperateParam(3, item);
                        ChannelSecondListAdapter.this.playViewModel.setLiveDataFullOperate(fullOperateParam);
                    } else {
                        isRequestData = true;
                    }
                    ChannelSecondListAdapter.this.playViewModel.setChannelSecondSelect(item);
                    DalsaRiaLive.getInstance().tryRequestBaseConfig();
                }

                tvChannelInfoNum.setNumTypefaceByFocus(hasFocus);
                FocusUtil.setSelectRecyclerChildView(recyclerView, selectIndex, mIsLeft);

            });

            // A click that arrives right after a long press is consumed here, and the flag is
            // reset.
            itemView.setOnClickListener(view -> {
                if(isLongPress){
                    isLongPress = false;
                    return;
                }
                ChannelDetailBean playing = LiveDataInstance.getInstance().getSwitchDetailBean();
                // If the clicked channel is the one playing live (not time shift or playback),
                // operation 17 is posted on EventBus and operation 18 is sent to the view model.
                // Every other case sends operation 4 with the item.
                if (!LiveJudgeUtil.isTimeShift(ChannelSecondListAdapter.this.playViewModel.getCommonChannelPlayBean()) &&
                        !LiveJudgeUtil.isPlayBack(ChannelSecondListAdapter.this.playViewModel.getCommonChannelPlayBean()) &&
                        ChannelSecondListAdapter.this.playViewModel.isPlaying() &&
                        playing != null &&
                        playing.getChannelId().equals(item.getChannelId())) {
                    EventBus.getDefault().post(new FullOperateParam(17));

                    FullOperateParam fullOperateParam = new FullOperateParam(18, item);
                    ChannelSecondListAdapter.this.playViewModel.setLiveDataFullOperate(fullOperateParam);
                } else {
                    FullOperateParam fullOperateParam = new FullOperateParam(4, item);
                    ChannelSecondListAdapter.this.playViewModel.setLiveDataFullOperate(fullOperateParam);
                }

            });
            // Returning false leaves the long press unconsumed, so the click listener can still
            // fire, and isLongPress makes it return early. Outside collect mode, the flag stays
            // set until the next click clears it.
            itemView.setOnLongClickListener(view -> {
                isLongPress = true;
                if (isCollect) {
                    EventBus.getDefault().post(new FullOperateParam(10, item.getChannelId()));
                    itemView.postDelayed(() -> {
                        isLongPress = false;
                    },200L);

                }
                return false;
            });
        }
    }

    /**
     * Returns null when selectIndex is outside 0..size-1. It expects the list to be non-null.
     */
    public ChannelDetailBean getSelectItem() {
        if (selectIndex >= 0 && selectIndex <= getList().size() - 1) {
            return getList().get(selectIndex);
        }
        return null;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setIsLeft(boolean left) {
        mIsLeft = left;
    }
}
