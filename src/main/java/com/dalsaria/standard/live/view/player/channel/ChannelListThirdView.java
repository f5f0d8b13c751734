/*
 * Shows two side-by-side lists in the full-screen play menu: look-back dates loaded from the saved
 * config, and the programs of the chosen date. Focusing a date marks a program request as pending
 * and sends command 14 with the previous and new date through FullPlayViewModel.
 * setChannelThirdListData later fills the program list, clears that pending flag, applies
 * subscription marks and scrolls to the playing item. EventBus command 5 fades the view in or out
 * and restores date focus on show, command 16 with false fades it out, and UserSubscribeEvent
 * updates one program's subscription mark.
 */
package com.dalsaria.standard.live.view.player.channel;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;
import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.FullPlayViewModel;
import com.dalsaria.standard.live.adapter.live.ChannelProgramBackDateAdapter;
import com.dalsaria.standard.live.adapter.live.ChannelThirdListAdapter;
import com.dalsaria.standard.live.animation.LiveAnimationListener;
import com.dalsaria.standard.live.bean.LocalChannelSubScribeBean;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.event.paly.FullOperateParam;
import com.dalsaria.standard.live.event.paly.UserSubscribeEvent;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.instance.LiveDataInstance;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.view.EmptyView;
import com.dalsaria.xlog.XLog;

import app.adapter.seize.MergeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Collections;
import java.util.List;

/**
 * 回看日期列表与节目列表
 */

public class ChannelListThirdView extends GonLinearLayout {

    public static final String TAG = "ChannelListThirdView";
    public final Context context;
    public final FullPlayViewModel playViewModel;
    public DBVerticalRecyclerView rvChannelThirdList;
    public DBVerticalRecyclerView rvProgramBackData;
    public ChannelThirdListAdapter channelThirdListAdapter;
    public ChannelProgramBackDateAdapter backDateAdapter;
    public ViewPropertyAnimator propertyAnimator;
    /**
     * Set only from command 5; gates every focus request and the key handling of the date list.
     */
    public boolean isPlayMenuShowing;
    /**
     * Target positions of the last focus restore, read later inside posted runnables.
     */
    public int programPlayIndex;
    /**
     * True from a date focus until setChannelThirdListData is called; while true, DPAD right on
     * the dates is swallowed without moving focus.
     */
    public boolean isRequestingProgram;
    public int datePlayIndex;
    public EmptyView ivEmpty;

    /**
     * Order matters: initView inflates and looks up the lists that initAdapter fills, and
     * initListener needs backDateAdapter to exist; the context must be a FragmentActivity for the
     * cast to the view model owner.
     */
    public ChannelListThirdView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initView();

        initAdapter();

        initListener();

        playViewModel = ViewModelProviders.of((FragmentActivity) context).get(FullPlayViewModel.class);

        // Re-applies subscription marks whenever the local subscription list changes, but only
        // once programs are loaded; before that, setChannelThirdListData applies them when the
        // list arrives.
        playViewModel.getLocalSubScribeList().observe((LifecycleOwner) context, liveCategoryBeans -> {
            if (channelThirdListAdapter.getList().size() > 0) {
                updateSubScribeInfo(liveCategoryBeans);
            }
        });

    }

    private void initAdapter() {

        channelThirdListAdapter = new ChannelThirdListAdapter(context);

        // Each list is wrapped in its own MergeAdapter holding a single adapter.
        MergeAdapter mergeAdapter = new MergeAdapter();
        mergeAdapter.setSeizeAdapters(channelThirdListAdapter);
        rvChannelThirdList.setAdapter(mergeAdapter);


        backDateAdapter = new ChannelProgramBackDateAdapter(getContext(), rvProgramBackData);

        MergeAdapter mergeAdapterBackEpg = new MergeAdapter();
        mergeAdapterBackEpg.setSeizeAdapters(backDateAdapter);

        rvProgramBackData.setAdapter(mergeAdapterBackEpg);

        // Dates are loaded here once and reloaded each time the menu is shown.
        initProgramDateAdapter();

        //设置向左聚焦的时候聚焦于回看日期列表
        rvChannelThirdList.setFocusLeftId(R.id.rv_program_back_data);
    }

    private void initListener() {

        // Returning true consumes the key. Left closes the menu through command 5, and right moves
        // into the program list only when nothing is loading and the list is non-empty. Right is
        // consumed either way, so focus never jumps by default search. With the menu hidden, keys
        // go to default handling.
        rvProgramBackData.setOnRecyclerViewPalaomenListener(keyCode -> {
            if (isPlayMenuShowing) {

                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                    sendChannelListStateEvent();

                    return true;

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                    if (!isRequestingProgram && !CollectionUtil.isEmpty(channelThirdListAdapter.getList())) {

                        setPlayChannelThirdListFocus();

                    }

                    return true;
                }

            }
            return false;
        });

        // Receives the previously and newly focused dates; the flag is raised before the command
        // is sent so DPAD right is already blocked while the program list is stale.
        backDateAdapter.setDateFocusListener((preDate, sbBackEpgDate) -> {

            isRequestingProgram = true;

            FullOperateParam fullOperateParam = new FullOperateParam<>(14, preDate, sbBackEpgDate);

            playViewModel.setLiveDataFullOperate(fullOperateParam);
        });
    }


    private void initProgramDateAdapter() {

        // With no config or an empty date list, the adapter keeps whatever list it already holds.
        CommonConfigBean commonConfigBean = CommonSpUtil.getConfigBean();

        if (commonConfigBean == null) {
            return;
        }

        if (CollectionUtil.isEmpty(commonConfigBean.getDate())) {
            return;
        }


        // Reverses the list returned by getDate in place before giving that same list to the
        // adapter.
        Collections.reverse(commonConfigBean.getDate());
        backDateAdapter.setList(commonConfigBean.getDate());

        backDateAdapter.notifyDataSetChanged();

    }

    /**
     * 初始化
     */
    private void initView() {

        // Paired with the unregister in onDetachedFromWindow.
        EventBus.getDefault().register(this);

        setDuplicateParentStateEnabled(true);

        setOrientation(LinearLayout.HORIZONTAL);

        setBackgroundColor(getResources().getColor(R.color.alpha_70_black));

        LayoutInflater.from(context).inflate(R.layout.channel_list_third_view, this, true);

        rvChannelThirdList = findViewById(R.id.rv_channel_third_list);

        rvProgramBackData = findViewById(R.id.rv_program_back_data);

        ivEmpty = findViewById(R.id.channel_second_date_iv_empty);

        // Adds scaled spacing around every date item: 30 below and 20 on each side.
        rvProgramBackData.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);


                outRect.bottom = GonScreenAdapter.getInstance().scaleX(30);
                outRect.left = GonScreenAdapter.getInstance().scaleX(20);
                outRect.right = GonScreenAdapter.getInstance().scaleX(20);
            }
        });

        // Starts hidden; only startAnimation(true) makes it visible.
        setVisibility(GONE);

    }

    /**
     * Falls back to the middle program when none is playing: 7 programs give (7-1)/2 = 3, and 8
     * give 3 too. The focus request is posted so it runs after the scroll has laid out the
     * children. Callers ensure the list is non-empty.
     */
    private void setPlayChannelThirdListFocus() {

        programPlayIndex = channelThirdListAdapter.getPlayIndex();

        if (channelThirdListAdapter.getPlayIndex() == -1) {
            programPlayIndex = (channelThirdListAdapter.getList().size() - 1) / 2;
        }

        rvChannelThirdList.scrollToPosition(programPlayIndex);

        rvChannelThirdList.post(() -> {
            if (rvChannelThirdList != null) {

                GridLayoutManager layoutManager = (GridLayoutManager) rvChannelThirdList.getLayoutManager();

                int firstVisibleIndex = layoutManager.getFirstVisibleIndex();

                // getChildAt counts attached children only, so the adapter position is offset by
                // the first visible position: position 12 with first visible 9 gives child 3; an
                // out-of-range index yields null and nothing is focused.
                View firstFocusView = rvChannelThirdList.getChildAt(programPlayIndex - firstVisibleIndex);

                if (isPlayMenuShowing && firstFocusView != null) {

                    XLog.i(TAG, "setPlayChannelThirdListFocus focus");

                    firstFocusView.requestFocus();

                }
            }
        });
    }


    /**
     * 更新预约信息
     */
    private boolean updateSubScribeInfo(List<LocalChannelSubScribeBean> localChannelSubScribeBeans) {

        // Returns false when there are no programs or no subscription list, so the caller knows it
        // must refresh the adapter itself. Otherwise it sets every program to 1 or 0 by epg id
        // match, with an empty epg id always 0, and notifies the adapter.
        List<CommonChannelProgramBean> fullProgramBeans = channelThirdListAdapter.getList();

        if (CollectionUtil.isEmpty(fullProgramBeans) || localChannelSubScribeBeans == null) {

            return false;

        }

        for (int i = 0; i < fullProgramBeans.size(); i++) {

            CommonChannelProgramBean fullProgramBean = fullProgramBeans.get(i);

            boolean isSubscribed = false;

            for (int m = 0; m < localChannelSubScribeBeans.size(); m++) {

                LocalChannelSubScribeBean subScribeBean = localChannelSubScribeBeans.get(m);

                if (!TextUtils.isEmpty(fullProgramBean.getEpgId()) && fullProgramBean.getEpgId().equals(subScribeBean.getEpgId())) {

                    isSubscribed = true;

                    break;
                }
            }

            fullProgramBean.setIsSub(isSubscribed ? 1 : 0);

        }

        channelThirdListAdapter.notifyDataSetChanged();

        return true;

    }

    /**
     * Used on detach so a running fade does not keep working on a detached view.
     */
    public void cancelAnimator() {
        if (propertyAnimator != null) {

            propertyAnimator.cancel();

        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator();
        EventBus.getDefault().unregister(this);
    }

    /**
     * For command 5, extraData1 is the menu-shown boolean: the view fades accordingly and dates
     * reload on show. For command 16, only false acts (fade out); true leaves this view as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FullOperateParam eventMessage) {

        if (eventMessage.getCommand() == 5) {
            isPlayMenuShowing = (boolean) eventMessage.getExtraData1();

            startAnimation(isPlayMenuShowing);

            if (isPlayMenuShowing) {
                initProgramDateAdapter();
            }
        }

        if (eventMessage.getCommand() == 16) {
            boolean isShowTotalView = (boolean) eventMessage.getExtraData1();
            if (!isShowTotalView) {
                startAnimation(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeSuccess(UserSubscribeEvent userSubscribeEvent) {

        if (!CollectionUtil.isEmpty(channelThirdListAdapter.getList())) {

            // This compares against every program's epg id directly, skipping programs with a null
            // epg id. Only the first match is updated.
            for (CommonChannelProgramBean fullProgramBean : channelThirdListAdapter.getList()) {

                if (fullProgramBean.getEpgId() != null && fullProgramBean.getEpgId().equals(userSubscribeEvent.getEpgId())) {

                    if (userSubscribeEvent.isSureSubscribe()) {
                        fullProgramBean.setIsSub(1);
                    } else {
                        fullProgramBean.setIsSub(0);
                    }

                    channelThirdListAdapter.notifyDataSetChanged();

                    break;
                }

            }

        }

    }


    /**
     * Command 5 with false reaches this view's own onGetMessage, which fades it out, and
     * ChannelSecondTotalView, which widens back and restores its focus.
     */
    public void sendChannelListStateEvent() {

        FullOperateParam fullOperateParam = new FullOperateParam<>(5, false);

        EventBus.getDefault().post(fullOperateParam);

    }

    /**
     * When updateSubScribeInfo succeeds it has already notified the adapter; otherwise the notify
     * happens here. An empty list swaps the program list for ivEmpty. The scroll target is the
     * playing item or the middle: 5 programs give 2, and an empty list gives (0-1)/2 = 0 under
     * Java's truncating division.
     */
    public void setChannelThirdListData(List<CommonChannelProgramBean> fullProgramBeans) {

        isRequestingProgram = false;

        channelThirdListAdapter.setList(fullProgramBeans);

        if (!updateSubScribeInfo(playViewModel.getLocalSubScribeList().getValue())) {

            channelThirdListAdapter.notifyDataSetChanged();

        }

        boolean isEmpty = CollectionUtil.isEmpty(channelThirdListAdapter.getList());

        rvChannelThirdList.setVisibility(isEmpty ? GONE : VISIBLE);

        ivEmpty.setVisibility(isEmpty ? VISIBLE : GONE);

        if (rvChannelThirdList != null) {

            int playIndex = channelThirdListAdapter.getPlayIndex();

            if (playIndex == -1) {
                playIndex = (channelThirdListAdapter.getList().size() - 1) / 2;
            }

            rvChannelThirdList.scrollToPosition(playIndex);

        }
    }

    /**
     * Picks the date position in three steps: the selected index by default, then the date of the
     * current time when recovering, then the date of the current epg's start when the channel
     * selected in the second list is the switched channel. It then scrolls, posts, and focuses
     * that child, or the first attached child if that fails.
     */
    public void setProgramPlayDateFocus(final boolean isRecoverFocus) {

        XLog.i(TAG, "setProgramPlayDateFocus: recover Focus");

        datePlayIndex = backDateAdapter.getSelectIndex();

        if (isRecoverFocus) {

            datePlayIndex = backDateAdapter.getPlayIndex(TimeUtil.getCurrentTimeMill());

        }

        final ChannelDetailBean channelDetailBean = LiveDataInstance.getInstance().getSwitchDetailBean();

        ChannelDetailBean channelSecond = (ChannelDetailBean) playViewModel.getChannelSecondSelect().getValue();

        //选中的频道即正在播放的频道时，定位到当前节目所在日期

        if (channelSecond != null && channelDetailBean != null && channelDetailBean.getCurrentEpg() != null && channelSecond.getChannelId().equals(channelDetailBean.getChannelId())) {

            datePlayIndex = backDateAdapter.getPlayIndex(channelDetailBean.getCurrentEpg().getStartTimeStamp());

        }

        rvProgramBackData.scrollToPosition(datePlayIndex);

        rvProgramBackData.post(() -> {
            if (rvProgramBackData != null) {

                GridLayoutManager layoutManager = (GridLayoutManager) rvProgramBackData.getLayoutManager();

                int firstVisibleIndex = layoutManager.getFirstVisibleIndex();

                View firstFocusView = rvProgramBackData.getChildAt(datePlayIndex - firstVisibleIndex);

                if (isPlayMenuShowing && firstFocusView != null) {

                    XLog.i(TAG, "firstFocusView focus");

                    firstFocusView.requestFocus();

                } else {

                    //如果没有聚焦上，则聚焦第一个View
                    firstFocusView = rvProgramBackData.getChildAt(0);

                    if (isPlayMenuShowing && firstFocusView != null) {

                        firstFocusView.requestFocus();

                    }

                }

            }
        });
    }


    /**
     * Any running fade is cancelled first so a show and a hide do not run against each other.
     */
    public void startAnimation(final boolean isShow) {

        if (propertyAnimator != null) {
            propertyAnimator.cancel();
        }


        if (isShow) {

            // Made visible before fading in so the alpha change can be seen; the date focus
            // restore is posted so it runs after this visibility change is laid out.
            setVisibility(View.VISIBLE);

            propertyAnimator = animate().alpha(1.0f).setDuration(CommonConstant.AnimationTime.PLAY_MENU_TIME).setListener(new LiveAnimationListener() {
                @Override
                public void animationStart() {

                }

                @Override
                public void animationEnd() {

                    setVisibility(VISIBLE);

                }
            });

            post(() -> {

                if (rvProgramBackData != null) {
                    setProgramPlayDateFocus(true);
                }

            });


        } else {

            propertyAnimator = animate().alpha(0f).setDuration(CommonConstant.AnimationTime.PLAY_MENU_TIME).setListener(new LiveAnimationListener() {
                @Override
                public void animationStart() {

                }

                @Override
                public void animationEnd() {

                    // isShow is captured final and is false in this branch; hiding and clearing
                    // program focus wait until the fade ends.
                    if (!isShow) {
                        setVisibility(GONE);

                        rvChannelThirdList.clearFocus();
                    }
                }
            });

        }

        propertyAnimator.start();

    }


}
