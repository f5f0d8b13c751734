/*
 * Builds the rows of the full-screen player's program list for one channel and decides what a
 * click on each row does. Each row shows a start time and a name. Its status label comes from the
 * item's status (0, 1 or any other value), its replay flag and its subscription flag. A Lottie
 * indicator marks the row whose epg id matches the program currently held by LiveDataInstance.
 * Clicks become FullOperateParam objects, which are either pushed through the activity-scoped
 * FullPlayViewModel or posted on the default EventBus. The focused row's position is kept in
 * selectIndex, and getPlayIndex finds the playing row from the same shared playback state.
 */
package com.dalsaria.standard.live.adapter.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.FullPlayViewModel;
import com.dalsaria.standard.live.base.adapter.CommonSeizeAdapter;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.event.paly.FullOperateParam;
import com.dalsaria.standard.live.http.request.SubscribeChannelRequest;
import com.dalsaria.standard.live.instance.LiveDataInstance;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.util.CalendarUtil;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.LottieHelper;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.ToastUtils;
import com.dalsaria.standard.live.util.live.LiveAreaUtil;
import com.dalsaria.standard.live.view.GonLottieAnimationView;
import com.dalsaria.standard.live.view.XTextView;

import app.adapter.seize.SeizeViewHolder;
import app.adapter.seize.SeizePosition;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述: 全屏播放第三级列表适配器 自定义占位
 */
public class ChannelThirdListAdapter extends CommonSeizeAdapter<CommonChannelProgramBean> {

    /**
     * Adapter position of the row that last gained focus. Each row's focus listener writes it and
     * getSelectIndex reads it; it stays 0 until a row is focused.
     */
    public int selectIndex;
    /**
     * Shared with the hosting activity, so the second-level channel selection and the operations
     * sent from here go through the same instance the rest of the screen observes.
     */
    public final FullPlayViewModel playViewModel;

    public ChannelThirdListAdapter(Context mContext) {
        super();
        // The context must be a FragmentActivity, or the cast throws ClassCastException; the
        // ViewModel is scoped to that activity.
        playViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(FullPlayViewModel.class);
    }


    /**
     * First tries the current epg id; if that finds nothing, falls back to the first row whose
     * status is 1. For example, statuses [2, 2, 1, 0] with no epg match give 2. Returns -1 when
     * the list is empty or neither search finds a row.
     */
    public int getPlayIndex() {
        int playIndex = getPlayIndexByCurrentEpgId();

        if(playIndex == -1 && !CollectionUtil.isEmpty(getList())) {
            for (int i = 0; i < getList().size(); i++) {
                if(getList().get(i).getStatus() == 1) {
                    playIndex = i;
                    break;
                }
            }
        }

        return playIndex;
    }

    /**
     * Returns the first row whose non-empty epg id equals the current epg id of the switch detail
     * bean. Returns -1 when there is no such bean, the bean has no current epg, or the list is
     * empty.
     */
    public int getPlayIndexByCurrentEpgId() {
        int playIndex = -1;
        ChannelDetailBean playDetailBean = LiveDataInstance.getInstance().getSwitchDetailBean();
        if(playDetailBean != null && playDetailBean.getCurrentEpg() != null && !CollectionUtil.isEmpty(getList())) {
            for (int i = 0; i < getList().size(); i++) {
                CommonChannelProgramBean bean = getList().get(i);
                if(!TextUtils.isEmpty(bean.getEpgId()) && bean.getEpgId().equals(playDetailBean.getCurrentEpg().getEpgId())) {
                    playIndex = i;
                    break;
                }
            }
        }
        return playIndex;
    }

    @Override
    public SeizeViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so viewType is not used.
        return new ChannelFirstViewHolder(parent);
    }

    public int getSelectIndex() {

        return selectIndex;
    }

    /**
     * Any item flag other than "0", including null, counts as replayable. When
     * LiveAreaUtil.isHeBei() is true and a channel detail is given, the channel's own replay flag
     * replaces the item's flag.
     */
    private boolean getIsReplay(CommonChannelProgramBean bean, ChannelDetailBean detailBean) {
        boolean isReplay = !"0".equals(bean.getIsreplay());
        if(LiveAreaUtil.isHeBei() && detailBean != null) {
            isReplay = detailBean.getIsReplay();
        }

        return isReplay;
    }

    /**
     * Holder for one program row; the Lottie indicator is configured once here and only shown,
     * played or paused on each bind.
     */
    class ChannelFirstViewHolder extends SeizeViewHolder {
        public final GonLottieAnimationView ivPlayingState;
        public final GonTextView tvProgramLable;
        public final XTextView tvProgramTime;
        public final XTextView tvProgramName;
        public final GonTextView tvProgramState;
        public ChannelFirstViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.channel_third_menu_item, parent, false));
            ivPlayingState = itemView.findViewById(R.id.iv_playing_state);
            tvProgramTime = itemView.findViewById(R.id.tv_program_time);
            tvProgramName = itemView.findViewById(R.id.tv_program_name);
            tvProgramState = itemView.findViewById(R.id.tv_program_state);
            tvProgramLable = itemView.findViewById(R.id.tv_program_lable);
            ivPlayingState.setImageAssetsFolder(LottieHelper.getLottieImageFolder());
            ivPlayingState.setAnimation(LottieHelper.loadLottieFile("playing.json"));
            // Integer.MAX_VALUE repeats keep the playing animation looping for as long as the row
            // shows it.
            ivPlayingState.setRepeatCount(Integer.MAX_VALUE);
        }

        @Override
        public void onBindViewHolder(SeizeViewHolder holder, SeizePosition seizePosition) {
            // The sub-source position is the index into this adapter's own data list, which is
            // what getItem expects.
            int realPosition = seizePosition.getSubSourcePosition();
            CommonChannelProgramBean item = getItem(realPosition);
            //节目名称
            if(!TextUtils.isEmpty(item.getName())) {
                tvProgramName.setText(item.getName());
            }

            //时间
            tvProgramTime.setNumRegular();
            tvProgramTime.setText(CalendarUtil.getHourMinute(item.getStartTimeStamp()));

            final int status = item.getStatus();
            // only a not-yet-started program can count as subscribed
            final boolean subscribed = status == 0 && item.getIsSub() == 1;

            // Channel chosen in the second-level list, read from the ViewModel at bind time. The
            // click handler uses this captured value; when it is null, clicks on not-started and
            // replayable rows do nothing.
            final ChannelDetailBean detailBean = playViewModel.getChannelSecondSelect().getValue();

            final boolean isReplay = getIsReplay(item, detailBean);
            // Status 0 shows the not-started text with a subscribe or subscribed label. Status 1
            // shows the starting text and the indicator. Any other value shows the ended text,
            // with the replay label visible only when isReplay holds.
            if(status == 0) {
                tvProgramState.setText(R.string.live_channel_no_start);
                tvProgramLable.setText(subscribed ? R.string.live_channel_subscribed : R.string.live_order_program);
                tvProgramLable.setVisibility(View.VISIBLE);
                ivPlayingState.setVisibility(View.INVISIBLE);
            } else if(status == 1) {
                tvProgramState.setText(R.string.live_channel_starting);
                tvProgramLable.setVisibility(View.GONE);
                ivPlayingState.setVisibility(View.VISIBLE);
            } else {
                tvProgramLable.setVisibility(View.VISIBLE);
                tvProgramState.setText(R.string.live_channel_end);
                tvProgramLable.setText(R.string.live_channel_willvisit);
                tvProgramLable.setVisibility(isReplay ? View.VISIBLE : View.GONE);
                ivPlayingState.setVisibility(View.INVISIBLE);
            }

            // The background follows the subscription flag, which can only be true on status 0
            // rows.
            tvProgramLable.setBackgroundResource(subscribed ?
                    R.drawable.selector_channel_third_subscribe_bg_shape :
                    R.drawable.selector_shape_alpha_white_50_30_radius_20);

            //正在播放的节目
            ChannelDetailBean playDetailBean = LiveDataInstance.getInstance().getSwitchDetailBean();

            // When a switch detail exists, it overrides the indicator visibility set by the status
            // branch. With a current epg, only the row whose epg id matches plays the animation.
            // Without one, a status-1 row with the same channel id plays it. With no switch
            // detail, the status branch's visibility stays.
            if(playDetailBean != null) {
                if(playDetailBean.getCurrentEpg() != null) {
                    // Rows with an empty epg id never match the playing epg.
                    if(!TextUtils.isEmpty(item.getEpgId()) &&
                            item.getEpgId().equals(playDetailBean.getCurrentEpg().getEpgId())) {
                        ivPlayingState.playAnimation();
                        ivPlayingState.setVisibility(View.VISIBLE);
                    } else {
                        ivPlayingState.pauseAnimation();
                        ivPlayingState.setVisibility(View.INVISIBLE);
                    }
                } else if(status == 1 &&
                        item.getChannelId().equals(playDetailBean.getChannelId())){
                    ivPlayingState.playAnimation();
                    ivPlayingState.setVisibility(View.VISIBLE);
                } else {
                    ivPlayingState.pauseAnimation();
                    ivPlayingState.setVisibility(View.INVISIBLE);
                }
            }

            // The click uses status, isReplay and detailBean as captured at bind time, but
            // re-reads the playing program from LiveDataInstance at click time.
            itemView.setOnClickListener((view) -> {
                //预约节目跳转逻辑
                if(status == 0) {
                    // Subscribing needs the selected channel. The request carries channel and
                    // program fields and goes to the ViewModel as operation 1.
                    if(detailBean != null) {
                        SubscribeChannelRequest request = new SubscribeChannelRequest();
                        request.setChannelName(detailBean.getName());
                        request.setCateId(detailBean.getCategoryId());
                        request.setChannelId(detailBean.getChannelId());
                        //0 预约 1取消
                        request.setCancel(item.getIsSub());
                        if(item != null) {
                            request.setEpgId(item.getEpgId());
                            request.setEpgName(item.getName());
                            request.setStartTime(item.getStartTimeStamp());
                        }
                        playViewModel.setLiveDataFullOperate(new FullOperateParam(1, true, request));
                    }
                } else if(isReplay){
                    if(detailBean != null){
                        ChannelDetailBean playDetailBean1 = LiveDataInstance.getInstance().getSwitchDetailBean();
                        // With a current epg: if the player is playing that same epg id, operation
                        // 17 is posted on EventBus. Otherwise a status-1 row sends operation 4
                        // with the channel, and any other row sends operation 2 with the program
                        // and channel.
                        if(playDetailBean1 != null && playDetailBean1.getCurrentEpg() != null) {
                            if(playViewModel.isPlaying() &&
                                    !TextUtils.isEmpty(playDetailBean1.getCurrentEpg().getEpgId()) &&
                                    playDetailBean1.getCurrentEpg().getEpgId().equals(item.getEpgId())) {
                                EventBus.getDefault().post(new FullOperateParam(17));
                            } else if(item.getStatus() == 1){
                                FullOperateParam param = new FullOperateParam(4, detailBean);
                                playViewModel.setLiveDataFullOperate(param);
                            } else {
                                playViewModel.setLiveDataFullOperate(
                                        new FullOperateParam(2, item, detailBean));
                            }
                        } else  {
                            // With no current epg, a status-1 row posts 17 when the player is
                            // playing on the same channel id, and sends 4 otherwise; other rows
                            // send 2.
                            if(item.getStatus() == 1){
                                if(playViewModel.isPlaying() && playDetailBean1 != null &&
                                        playDetailBean1.getChannelId().equals(item.getChannelId())){
                                    EventBus.getDefault().post(new FullOperateParam(17));
                                } else {
                                    FullOperateParam param = new FullOperateParam(4, detailBean);
                                    playViewModel.setLiveDataFullOperate(param);
                                }
                            } else {
                                playViewModel.setLiveDataFullOperate(
                                        new FullOperateParam(2, item, detailBean));
                            }
                        }
                    }
                } else {
                    // Reached only for rows that have started or ended and are not replayable.
                    ToastUtils.show(ResUtil.getString(R.string.this_program_is_time_limit));
                }
            });

            itemView.setOnFocusChangeListener((view, isFocus) -> {
                if(isFocus) {
                    // Records this row's position on focus. The name scrolls as a marquee while
                    // focused and falls back to end ellipsis when focus leaves.
                    selectIndex = realPosition;
                    tvProgramName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    tvProgramName.setEllipsize(TextUtils.TruncateAt.END);
                }

                tvProgramName.setMarQueenByFocus(isFocus);
                tvProgramTime.setNumTypefaceByFocus(isFocus);
            });
        }
    }
}
