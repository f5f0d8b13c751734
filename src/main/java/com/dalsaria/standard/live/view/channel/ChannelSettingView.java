/*
 * A slide-up settings menu built on a RecyclerView of setting groups: recommended actions, an
 * optional video definition choice taken from stored config, screen size, decoder type and
 * feedback questions. refreshData builds every group, gives the list to a single adapter wrapped
 * in a MergeAdapter, and parks the list below the window. showSettingView slides the list and
 * shadow in and then places the indicator line; hiding slides them out, rebuilds the data and sets
 * the view GONE. Each row gets settingLiveData, which outside code reads through
 * getSettingLiveData. Two flags make dispatchKeyEvent swallow keys while the show animation or an
 * up/down row animation is running.
 */
package com.dalsaria.standard.live.view.channel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.lifecycle.MutableLiveData;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.layout.GonConstraintLayout;
import com.dalsaria.gonzalez.view.GonRecyclerView;
import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.animation.LiveAnimationListener;
import com.dalsaria.standard.live.base.adapter.CommonSeizeAdapter;
import com.dalsaria.standard.live.bean.ChannelSettingSortBean;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.xlog.XLog;

import app.adapter.seize.MergeAdapter;
import app.adapter.seize.SeizePosition;
import app.adapter.seize.SeizeViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChannelSettingView extends GonConstraintLayout {
    /**
     * Log tag for every XLog call in this class.
     */
    public static final String TAG = ChannelSettingView.class.getSimpleName();

    /**
     * Made once by fillFeedBack and then only refilled, so a refill changes the object that the
     * adapter list already holds.
     */
    public ChannelSettingSortBean sortBeanFeedBack;
    /**
     * Rebuilt on every refreshData; setFavoriteText relies on its favorite entry being at index 0.
     */
    public ChannelSettingSortBean sortRecommendBean;
    /**
     * Height of rvSetting, taken on the first show. While it is 0, showAnimation waits for a
     * layout pass, and hideAnimation slides the list down by this amount.
     */
    public int settingHeight;
    public GonRecyclerView rvSetting;
    /**
     * Passed to every row when it is bound.
     */
    public final MutableLiveData<ChannelSettingEnum> settingLiveData = new MutableLiveData<>();
    public GonView viewShadow;
    public GonView viewLine;
    /**
     * Keeps only the most recent line-move animation, which is cancelled on detach.
     */
    public ValueAnimator lineMoveAnimator;
    public ChannelSettingListAdapter settingListAdapter;
    public boolean isExecUpDownAnimation = false;//是否在执行上下动画，防止快速切换
    public boolean isExecShowAnimation = false;//是否在执行显示的动画，防止快速切换
    /**
     * While this is false, every showSettingView(true) calls fillFeedBack again, so feedback from
     * config that arrives late still shows up.
     */
    public boolean isInitFeedBack = false;//是否从后台初始化常见问题

    /**
     * Only the two-argument constructor inflates the layout and builds the data; this one leaves
     * the child-view fields null.
     */
    public ChannelSettingView(Context context) {
        super(context);
    }

    public ChannelSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated and the views found before refreshData, because refreshData
        // uses rvSetting, viewShadow and viewLine.
        LayoutInflater.from(context).inflate(R.layout.channel_setting_view, this, true);
        viewShadow = findViewById(R.id.view_setting_shadow);
        rvSetting = findViewById(R.id.rv_setting);
        viewLine = findViewById(R.id.channel_view_setting_line);
        refreshData();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && isExecUpDownAnimation) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {//拦截上下快速切换
                XLog.i(TAG, "dispatchKeyEvent: 拦截快速切换");
                return true;
            }
        }
        if (isExecShowAnimation) {
            XLog.i(TAG, "interceptor first show animation");
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Rebuilds the whole list with a new layout manager, adapter and MergeAdapter. The groups go
     * in this order: recommend, definition (only when present), screen size, decoder, feedback. It
     * is called from the constructor and again at the end of each hide, which resets row
     * animations and the favorite text.
     */
    public void refreshData() {
        //默认一次性填充好所有的数据
        LinearLayoutManager managerRecommend = new LinearLayoutManager(getContext());
        managerRecommend.setOrientation(LinearLayoutManager.VERTICAL);
        rvSetting.setLayoutManager(managerRecommend);
        settingListAdapter = new ChannelSettingListAdapter();
        MergeAdapter mergeAdapter = new MergeAdapter();
        mergeAdapter.setSeizeAdapters(settingListAdapter);
        rvSetting.setAdapter(mergeAdapter);
        // Stored screen-size type, defaulting to the 16:9 type. Each of the four entries is marked
        // chosen only when its type equals this value, so a stored value that matches none of them
        // leaves none chosen.
        int type = CommonSpUtil.getInt(CommonSpUtil.SpKey.SCREEN_SIZE_KEY, ChannelSettingEnum.SIXTEEN_TO_NINE.getType());
        // The decoder entries below are marked chosen the same way, by comparing their type with
        // this value.
        int playerDecodeType = ConfigUtil.getPlayerEncodeType();
        List<ChannelSettingSortBean> sortBeans = new ArrayList<>();
        // A new object each time, so after every hide the first entry reads "add favorite" again
        // until setFavoriteText is called.
        sortRecommendBean = new ChannelSettingSortBean();
        sortRecommendBean.setTitle(getContext().getString(R.string.setting_recommend_function));
        sortRecommendBean.getSettingBeans().add(sortRecommendBean.new ChannelSettingBean(ChannelSettingEnum.ADD_FAVORITE, getContext().getString(R.string.setting_add_favorite)));
        sortRecommendBean.getSettingBeans().add(sortRecommendBean.new ChannelSettingBean(ChannelSettingEnum.PROGRAM_LIST, getContext().getString(R.string.setting_program_list)));

        ChannelSettingSortBean screenSizeBean = new ChannelSettingSortBean();
        screenSizeBean.setHaveChooseView(true);
        screenSizeBean.setTitle(getContext().getString(R.string.setting_movie_size));
        screenSizeBean.getSettingBeans().add(screenSizeBean.new ChannelSettingBean(ChannelSettingEnum.FIT_SCREEN, getContext().getString(R.string.setting_fit_screen), ChannelSettingEnum.FIT_SCREEN.getType() == type));
        screenSizeBean.getSettingBeans().add(screenSizeBean.new ChannelSettingBean(ChannelSettingEnum.FULL_SCREEN, getContext().getString(R.string.setting_full_screen), ChannelSettingEnum.FULL_SCREEN.getType() == type));
        screenSizeBean.getSettingBeans().add(screenSizeBean.new ChannelSettingBean(ChannelSettingEnum.SIXTEEN_TO_NINE, getContext().getString(R.string.setting_movie_first_type), ChannelSettingEnum.SIXTEEN_TO_NINE.getType() == type));
        screenSizeBean.getSettingBeans().add(screenSizeBean.new ChannelSettingBean(ChannelSettingEnum.FOUR_TO_THREE, getContext().getString(R.string.setting_movie_second_type), ChannelSettingEnum.FOUR_TO_THREE.getType() == type));

        ChannelSettingSortBean decodeBean = new ChannelSettingSortBean();
        decodeBean.setTitle(getContext().getString(R.string.setting_player_decode_title));
        decodeBean.setHaveChooseView(true);
        decodeBean.getSettingBeans().add(decodeBean.new ChannelSettingBean(ChannelSettingEnum.PLAYER_HARD_DECODE, getContext().getString(R.string.setting_player_hard), ChannelSettingEnum.PLAYER_HARD_DECODE.getType() == playerDecodeType));
        decodeBean.getSettingBeans().add(decodeBean.new ChannelSettingBean(ChannelSettingEnum.PLAYER_SOFT_DECODE, getContext().getString(R.string.setting_player_soft), ChannelSettingEnum.PLAYER_SOFT_DECODE.getType() == playerDecodeType));
        decodeBean.getSettingBeans().add(decodeBean.new ChannelSettingBean(ChannelSettingEnum.PLAYER_SYSTEM_DECODE, getContext().getString(R.string.setting_player_system), ChannelSettingEnum.PLAYER_SYSTEM_DECODE.getType() == playerDecodeType));

        // Runs before the list is assembled, so that sortBeanFeedBack is not null when it is added
        // at the end.
        fillFeedBack();

        sortBeans.add(sortRecommendBean);
        //高清切换
        if (ConfigUtil.isMoreDefinition()) {
            int definitionType = ConfigUtil.getVideoDefinitionType();
            if (CommonSpUtil.getConfigBean() != null) {
                CommonConfigBean configBean = CommonSpUtil.getConfigBean();
                if (configBean.getClarity() != null) {
                    ChannelSettingSortBean definitionBean = new ChannelSettingSortBean();
                    definitionBean.setHaveChooseView(true);
                    definitionBean.setTitle(getContext().getString(R.string.video_definition));
                    for (int i = 0; i < configBean.getClarity().size(); i++) {
                        CommonConfigBean.DefinitionBean definitionBean1 = configBean.getClarity().get(i);
                        // An id of 1 maps to HIGH_DEFINITION and any other id maps to
                        // SUPER_HIGH_DEFINITION. For example, ids 1 and 2 give one entry of each.
                        // An entry is chosen when its enum type equals the stored definitionType.
                        boolean isChoose = definitionBean1.getId() == 1;
                        ChannelSettingEnum channelSettingEnum = isChoose ? ChannelSettingEnum.HIGH_DEFINITION : ChannelSettingEnum.SUPER_HIGH_DEFINITION;
                        definitionBean.getSettingBeans().add(definitionBean.new ChannelSettingBean(channelSettingEnum, definitionBean1.getName(), definitionType == channelSettingEnum.getType()));
                    }
                    // Placed after the recommend group and before the screen-size group.
                    sortBeans.add(definitionBean);
                }
            }
        }
        sortBeans.add(screenSizeBean);
        sortBeans.add(decodeBean);
        sortBeans.add(sortBeanFeedBack);
        settingListAdapter.setList(sortBeans);
        settingListAdapter.notifyDataSetChanged();

        // Starting at the window height puts the list below the visible area, which is where
        // showTranslate slides it from.
        rvSetting.setTranslationY(ResUtil.getWindowHeight());
        viewShadow.setAlpha(0);
        viewLine.setVisibility(INVISIBLE);

    }

    /**
     * Centers the line over the row's unchosen view: leftMargin = itemLeft + itemWidth/2 -
     * lineWidth/2, using integer halves. For example, left 100, width 200 and line width 40 give
     * 100 + 100 - 20 = 180. topMargin is the chosen view's Y position on screen. The line is shown
     * and key blocking ends even when the row is null.
     */
    private void initFirstSettingLine(ChannelLineItemView lineItemView) {
        if (lineItemView != null) {
            float itemLeft = lineItemView.getViewNoChoose().getLeft();
            int itemWidth = lineItemView.getViewNoChoose().getGonWidth();
            int[] itemChosenViewLocation = new int[2];
            lineItemView.getViewChosen().getLocationOnScreen(itemChosenViewLocation);
            int[] itemSelectedLocation = new int[2];
            viewLine.getLocationOnScreen(itemSelectedLocation);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.viewLine.getLayoutParams();
            layoutParams.leftMargin = (int) (itemLeft + itemWidth / 2 - viewLine.getGonWidth() / 2);
            layoutParams.topMargin = itemChosenViewLocation[1];
            this.viewLine.setLayoutParams(layoutParams);
        }
        viewLine.setVisibility(VISIBLE);
        isExecShowAnimation = false;
    }

    /**
     * 填充常见问题
     */
    private void fillFeedBack() {
        // The group is made once and refilled, so a refill on show reaches the list on screen.
        if (sortBeanFeedBack == null) {
            sortBeanFeedBack = new ChannelSettingSortBean();
        }
        sortBeanFeedBack.setTitle(getContext().getString(R.string.setting_feedback));
        CommonConfigBean configBean = CommonSpUtil.getConfigBean();
        // Clearing first keeps a refill from appending duplicate entries.
        sortBeanFeedBack.getSettingBeans().clear();
        if (configBean == null || CollectionUtil.isEmpty(configBean.getFeedback())) {
            sortBeanFeedBack.getSettingBeans().add(sortBeanFeedBack.new ChannelSettingBean(ChannelSettingEnum.QUESTION_FEED, getContext().getString(R.string.setting_feedback_question2)));
            sortBeanFeedBack.getSettingBeans().add(sortBeanFeedBack.new ChannelSettingBean(ChannelSettingEnum.QUESTION_FEED, getContext().getString(R.string.setting_feedback_question3)));
            sortBeanFeedBack.getSettingBeans().add(sortBeanFeedBack.new ChannelSettingBean(ChannelSettingEnum.QUESTION_FEED, getContext().getString(R.string.setting_feedback_question4)));
            sortBeanFeedBack.getSettingBeans().add(sortBeanFeedBack.new ChannelSettingBean(ChannelSettingEnum.QUESTION_FEED, getContext().getString(R.string.setting_feedback_question5)));
        } else {
            isInitFeedBack = true;
            for (CommonConfigBean.FeedbackBean bean : configBean.getFeedback()){
                sortBeanFeedBack.getSettingBeans().add(sortBeanFeedBack.new ChannelSettingBean(ChannelSettingEnum.QUESTION_FEED, bean.getContent()));
            }
        }
    }

    /**
     * 收藏操作后，设置收藏菜单状态
     *
     * @param isFavorite true 已经收藏了 false 还没收藏
     */
    public void setFavoriteText(boolean isFavorite) {
        // Only the title changes, and the whole adapter is notified. Because refreshData rebuilds
        // this group, the text must be set again after each hide.
        String content = isFavorite ? getContext().getString(R.string.setting_cancel_favorite) : getContext().getString(R.string.setting_add_favorite);
        if (sortRecommendBean != null && sortRecommendBean.getSettingBeans() != null) {
            sortRecommendBean.getSettingBeans().get(0).setTitle(content);
        }
        settingListAdapter.notifyDataSetChanged();
    }

    public MutableLiveData<ChannelSettingEnum> getSettingLiveData() {
        return settingLiveData;
    }

    /**
     * 显示或隐藏菜单列表
     *
     * @param isShow 是否显示
     */
    public void showSettingView(boolean isShow) {
        // The feedback list is refilled only until config-based feedback has been loaded once.
        if (isShow) {
            if (!isInitFeedBack) {
                fillFeedBack();
                settingListAdapter.notifyDataSetChanged();
                XLog.i(TAG, "showSettingView: 重新刷新");
            }
            showAnimation();
        } else {
            hideAnimation();
        }
    }

    private void showAnimation() {
        // Set before anything else so that keys stay blocked from this point until
        // initFirstSettingLine runs.
        isExecShowAnimation = true;
        // On the first show the view is made INVISIBLE rather than VISIBLE, so it is laid out and
        // rvSetting gets a real height without flashing. The posted task runs after that layout
        // pass, stores the height and starts the slide. Later shows reuse the stored height.
        if (settingHeight == 0) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
        }
        if (settingHeight == 0) {
            post(() -> {
                setVisibility(VISIBLE);
                settingHeight = rvSetting.getHeight();
                showTranslate();
            });
        } else {
            showTranslate();
        }

    }

    private void showTranslate() {
        // Slides the list from the window height to settingHeight minus the converted 320. For
        // example, a height of 900 with a conversion that gives 320 ends at 580. When the slide
        // ends, the line is placed under child 0, the first row.
        rvSetting.animate().translationY(settingHeight - ResUtil.px2GonX(320)).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).setListener(new LiveAnimationListener() {
            @Override
            public void animationEnd() {
                initFirstSettingLine((ChannelLineItemView) rvSetting.getChildAt(0));
            }

            @Override
            public void animationStart() {

            }
        }).start();
        viewShadow.animate().alpha(1).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).start();
        // Brings the line back to 0, undoing the translationYBy(320) from hideAnimation.
        viewLine.animate().translationY(0).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).start();
    }

    private void hideAnimation() {
        // The data is rebuilt and the view set GONE only when the slide ends, so isShowing stays
        // true through the whole hide animation.
        rvSetting.animate().translationY(settingHeight).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).setListener(new LiveAnimationListener() {
            @Override
            public void animationEnd() {
                refreshData();
                setVisibility(GONE);
            }

            @Override
            public void animationStart() {

            }
        }).start();
        viewShadow.animate().alpha(0).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).start();
        // A raw 320 offset relative to the line's current translation; showTranslate resets it to
        // 0.
        viewLine.animate().translationYBy(320).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).start();
    }

    public boolean isShowing() {
        // True only when VISIBLE, so the INVISIBLE measuring step of the first show counts as not
        // showing.
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling stops the update listener from setting layout params on a view that is no
        // longer attached.
        super.onDetachedFromWindow();
        if (lineMoveAnimator != null) {
            lineMoveAnimator.cancel();
        }
    }

    /**
     * @param offsetY 线往下或者往上偏移的高度 GonSpace
     */
    private void translateLineAlignFirstSetting(ChannelLineItemView lineItemView, int offsetY) {
        if (lineItemView != null) {
            int[] location = new int[2];
            lineItemView.getLocationInWindow(location);
            int windowTop = location[1];
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewLine.getLayoutParams();
            lineMoveAnimator = ValueAnimator.ofFloat(0, offsetY).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME);
            lineMoveAnimator.addUpdateListener(animation -> {
                float animatorValue = (float) animation.getAnimatedValue();
                layoutParams.topMargin = (int) (windowTop + animatorValue + GonScreenAdapter.getInstance().scaleY(16));
                viewLine.setLayoutParams(layoutParams);
            });
            lineMoveAnimator.start();
        }
    }

    /**
     * 菜单列表适配器
     */
    class ChannelSettingListAdapter extends CommonSeizeAdapter<ChannelSettingSortBean> {

        public ChannelSettingListAdapter() {
        }

        @Override
        public SeizeViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
            return new ChannelSettingListViewHolder(parent);
        }

        class ChannelSettingListViewHolder extends SeizeViewHolder {
            /**
             * The parent passed in is used only for its context; the holder's view is a new
             * ChannelLineItemView.
             */
            public ChannelSettingListViewHolder(View itemView) {
                super(new ChannelLineItemView(itemView.getContext()));
            }

            @Override
            public void onBindViewHolder(SeizeViewHolder sourceItemHolder, final SeizePosition listener) {
                // The index within this adapter's list. The listeners below also use it as an
                // index into rvSetting's children.
                int position = listener.getSubSourcePosition();
                ChannelSettingSortBean itemData = getItem(position);
                ChannelLineItemView settingView = (ChannelLineItemView) itemView;
                settingView.setSettingData(itemData, position, settingLiveData);
                //上下切换
                settingView.setNextSettingListener(new ChannelLineItemView.OnNextSettingListener() {
                    @Override
                    public void onDownSetting() {
                        // Ignored while a row animation runs or on the last group. Otherwise the
                        // line moves up by 70 converted, and each child is animated according to
                        // where it sits relative to the current row.
                        if (isExecUpDownAnimation || position >= getList().size() - 1) {
                            return;
                        }
                        translateLineAlignFirstSetting(settingView, -ResUtil.px2GonY(70));
                        isExecUpDownAnimation = true;
                        for (int i = 0; i < rvSetting.getChildCount(); i++) {
                            ChannelLineItemView tempView = (ChannelLineItemView) rvSetting.getChildAt(i);
                            if (position == i) {
                                // The current row moves up 70 from its own translation and stays
                                // opaque. Only this animation clears the flag when it ends.
                                tempView.animate().alpha(1).translationY(settingView.getTranslationY() - ResUtil.px2GonY(70)).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).setListener(new LiveAnimationListener() {
                                    @Override
                                    public void animationEnd() {
                                        isExecUpDownAnimation = false;
                                    }

                                    @Override
                                    public void animationStart() {

                                    }
                                }).start();
                                tempView.getRvSettingButton().animate().alpha(0).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).start();
                            } else {

                                if (i < position) {
                                    // Rows above fade out and move to the same place as the
                                    // current row.
                                    tempView.animate().alpha(0).translationY(settingView.getTranslationY() - ResUtil.px2GonY(70)).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).start();
                                    tempView.getRvSettingButton().animate().alpha(0).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).start();
                                } else if (i > position) {
                                    // Rows below move to -190 times (position + 1). With identity
                                    // conversion, position 0 gives -190 and position 1 gives -380.
                                    // Only the next row shows its buttons.
                                    tempView.animate().alpha(1).translationY(-ResUtil.px2GonY(190) * (position + 1)).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).start();
                                    if (i == position + 1) {
                                        tempView.getRvSettingButton().animate().alpha(1).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).start();
                                    } else {
                                        tempView.getRvSettingButton().animate().alpha(0).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).start();
                                    }

                                }
                            }
                        }

                    }

                    @Override
                    public void onUpSetting() {
                        // Ignored while a row animation runs or on the first group. Moving up to
                        // position 0, that is from position 1, leaves the line offset at 0;
                        // otherwise it is -70.
                        if (isExecUpDownAnimation || position <= 0) {
                            return;
                        }
                        translateLineAlignFirstSetting(settingView, position > 1 ? -ResUtil.px2GonY(70) : 0);
                        isExecUpDownAnimation = true;
                        // Taken from the current translation before any animation starts. For
                        // example, a row at -380 gives targetY -190, with identity conversion.
                        int targetY = (int) (ResUtil.px2GonY(190) + settingView.getTranslationY());
                        //执行当前itemSetting动画
                        settingView.animate().translationY(targetY).alpha(1).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME)
                                .setListener(new LiveAnimationListener() {
                                    @Override
                                    public void animationEnd() {
                                        isExecUpDownAnimation = false;
                                    }

                                    @Override
                                    public void animationStart() {

                                    }
                                })
                                .start();
                        settingView.getRvSettingButton().animate().alpha(0).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).start();
                        //上一个itemSetting
                        if (position - 1 >= 0) {
                            ChannelLineItemView itemSettingUp = (ChannelLineItemView) rvSetting.getChildAt(position - 1);
                            itemSettingUp.animate().alpha(1).translationY(targetY).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).start();
                            itemSettingUp.getRvSettingButton().animate().alpha(1).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).start();
                        }
                        // The row two above moves to targetY + 120 and hides its buttons.
                        if (position - 2 >= 0) {
                            ChannelLineItemView itemSettingUp = (ChannelLineItemView) rvSetting.getChildAt(position - 2);
                            itemSettingUp.animate().alpha(1).translationY(targetY + ResUtil.px2GonY(120)).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).start();
                            itemSettingUp.getRvSettingButton().animate().alpha(0).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).start();
                        }
                        //下一个itemSetting
                        if (position + 1 <= rvSetting.getChildCount() - 1) {
                            ChannelLineItemView itemSettingDown = (ChannelLineItemView) rvSetting.getChildAt(position + 1);
                            itemSettingDown.animate().translationY(settingView.getTranslationY() + ResUtil.px2GonY(190)).alpha(1).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).start();
                            itemSettingDown.getRvSettingButton().animate().alpha(1).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).start();
                        }
                        if (position + 2 <= rvSetting.getChildCount() - 1) {
                            ChannelLineItemView itemSettingDown = (ChannelLineItemView) rvSetting.getChildAt(position + 2);
                            itemSettingDown.animate().translationY(settingView.getTranslationY() + ResUtil.px2GonY(190)).alpha(1).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).start();
                            itemSettingDown.getRvSettingButton().animate().alpha(0).setDuration(CommonConstant.AnimationTime.SETTING_MENU_TIME).start();
                        }
                    }
                });
            }
        }
    }
}
