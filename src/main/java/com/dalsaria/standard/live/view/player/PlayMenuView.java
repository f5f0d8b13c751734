/*
 * Hosts the two-column play menu, laid out horizontally: a first channel and category list, and
 * the second view, which holds channel details or settings. Showing and hiding slide the whole
 * menu in from, or out to, the left by a fixed width, and GONE is set only when the hide animation
 * ends. It is the key direction listener for both columns and turns left, right and back presses
 * from layers 1 and 2 into focus and back-navigation calls. RxBus setting events switch the second
 * column to settings, EventBus messages shift the menu left for a third list, and both
 * subscriptions end on detach.
 */
package com.dalsaria.standard.live.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.PlayVideoCallback;
import com.dalsaria.standard.live.activity.fullplay.mvp.FullPlayPresenter;
import com.dalsaria.standard.live.animation.LiveAnimationListener;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.db.table.CommonChannelSortBean;
import com.dalsaria.standard.live.event.menu.MenuFirstEvent;
import com.dalsaria.standard.live.event.paly.FullOperateParam;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.support.rxbus.RxBusSubscription;
import com.dalsaria.standard.live.support.scheduler.ProviderSchedulers;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;
import com.dalsaria.xlog.XLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Objects;

/**
 * description ：直播播放时的控制界面
 */
public class PlayMenuView extends LinearLayout implements KeyDirectionListener {
    public static final String TAG = "PlayMenuView";
    public MenuSecondView secondView;
    public ChannelListFirstView channelListFirstView;
    /**
     * Holds the latest animation of this view, whether show, hide or third-list shift, so a later
     * show or hide cancels it first.
     */
    public ViewPropertyAnimator propertyAnimator;
    public PlayVideoCallback playVideoCallback;
    public RxBusSubscription<MenuFirstEvent> menuFirstEventRxBusSubscription;
    /**
     * Hide offset before conversion; getSecondListTotalWidth passes it through ResUtil.px2GonX.
     */
    public static final int SECOND_LIST_TOTAL_WIDTH = 650;


    public PlayMenuView(Context context) {
        this(context, null);
    }

    public PlayMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // initView must come first, because initEvent sets a listener on channelListFirstView,
        // which initView looks up.
        initEvent();
    }

    private void cancelAnimation() {
        if (propertyAnimator != null)
            propertyAnimator.cancel();
    }

    /*
     * 执行菜单的显示、隐藏动画
     */
    private void executePlayMenuAnimation(boolean isShow, String cateId) {
        // Stops any running menu animation before starting the new one.
        cancelAnimation();
        if (isShow) {
            // The menu is made visible before sliding in; on hide, visibility stays until the end
            // callback sets GONE.
            setVisibility(VISIBLE);
        }
        // Show animates to translationX 0 and alpha 1; hide animates to minus the converted width
        // and alpha 0, moving the menu out to the left.
        propertyAnimator = animate()
                .translationX((isShow) ? 0 : -getSecondListTotalWidth())
                .alpha((isShow) ? 1.0f : 0.0f)
                .setDuration(CommonConstant.AnimationTime.PLAY_MENU_TIME)
                .setListener(new LiveAnimationListener() {
                    @Override
                    public void animationStart() {

                    }

                    @Override
                    public void animationEnd() {
                        if (!isShow) {
                            setVisibility(GONE);
                        }
                    }
                });
        propertyAnimator.start();
    }

    private void initEvent() {
        menuFirstEventRxBusSubscription = RxBus2.get().register(MenuFirstEvent.class);
        Objects.requireNonNull(menuFirstEventRxBusSubscription)
                .getProcessor()
                .observeOn(ProviderSchedulers.main())
                .subscribe(menuFirstEventRxBusSubscription.new AbstractRestrictedSubscriber<MenuFirstEvent>() {
                    @Override
                    public void onNextCompat(MenuFirstEvent menuFirstEvent) {
                        // Only SETTING is handled; its isShow flag decides whether the second
                        // column shows settings or the channel list.
                        switch (menuFirstEvent.getType()) {
                            case SETTING:
                                secondView.tabToSettingView(menuFirstEvent.isShow());
                                break;
                        }
                    }
                });

        channelListFirstView.setOnMenuFocusListener(new ChannelListFirstView.OnMenuFocusListener() {
            @Override
            public void onMenuFocus(boolean haveFocus) {
                // When the first column's menu gains focus, the second column returns to the
                // channel list.
                if (haveFocus) {
                    secondView.tabToSettingView(false);
                }
            }

            @Override
            public void onAvatarClickListener() {
                // While the menu is visible and a callback is set, the avatar click is forwarded.
                // Otherwise the menu is shown for the current category.
                if (getVisibility() == VISIBLE&&playVideoCallback!=null) {
                    playVideoCallback.onAvatarClickListener();
                }else{
                    setPlayMenuVisibility(getCurrentCateId(), true);
                }
            }
        });
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_play_menu, this);
        channelListFirstView = (ChannelListFirstView) findViewById(R.id.menu_first_view);
        secondView = (MenuSecondView) findViewById(R.id.menu_second_view);
        // Registered here once per construction and unregistered in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        setOrientation(HORIZONTAL);
        channelListFirstView.setKeyDirectionListener(this);
        secondView.setKeyDirectionListener(this);
    }

    @Override
    public void keyLeft(int layerType) {
        // Only layer 1 reacts. The second view is told to skip its next first-level slide-in
        // before settingBack is called.
        if (layerType == 1) {
            secondView.setExecuteSettingAnim(false);
            channelListFirstView.settingBack();
        }
    }

    @Override
    public void keyRight(int layerType) {
        if (layerType == 1) {
            // A right press from layer 1 moves focus into whichever panel the second column
            // currently records.
            secondView.initFocus();
        }
    }

    @Override
    public void keyBack(int layerType, int currentLayer) {
        // Only layer 2 reacts. currentLayer 0 closes the child settings panel and steps the first
        // column back, 1 only steps the first column back, and 2 only closes the child panel;
        // other values are ignored.
        if (layerType == 2) {
            switch (currentLayer) {
                case 0:
                    backSettingLayer();
                    channelListFirstView.settingBack();
                    break;
                case 1:
                    channelListFirstView.settingBack();
                    break;
                case 2:
                    backSettingLayer();
                    break;

            }
        }
    }


    public void backSettingLayer() {
        secondView.backSettingLayer();
    }

    public String getCurrentCateId() {
        // With no sort selected, an empty string is returned and used as the category id.
        if (channelListFirstView.getCurrentChannelSort() != null) {
            return channelListFirstView.getCurrentChannelSort().getCateId();
        } else {
            return "";
        }
    }

    public String getCurrentCateName() {
        if (channelListFirstView.getCurrentChannelSort() != null) {
            return channelListFirstView.getCurrentChannelSort().getName();
        } else {
            return "";
        }
    }

    public int getSecondListTotalWidth() {
        // Converts the fixed width once per call; it is used as the distance of the hide slide.
        return ResUtil.px2GonX(SECOND_LIST_TOTAL_WIDTH);
    }

    public MenuSecondView getSecondView() {
        return secondView;
    }

    public boolean isShowChannelList() {
        // True only while the menu is visible and its second column shows the channel list rather
        // than settings.
        return getVisibility() == VISIBLE && !secondView.isSwitchSetting();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE ? true : false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the running animation and ends the RxBus and EventBus subscriptions made at
        // construction.
        cancelAnimation();
        if (menuFirstEventRxBusSubscription != null) {
            RxBus2.get().unregister(MenuFirstEvent.class, menuFirstEventRxBusSubscription);
        }
        XLog.i("destortyView", "playmenuview");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FullOperateParam fullOperateParam) {
        // Only command 5 is handled; its first extra value is cast to Boolean, and the shift is
        // skipped while settings are shown.
        if (fullOperateParam.getCommand() == 5) {
            boolean isShowingThirdList = (Boolean) fullOperateParam.getExtraData1();
            if (!secondView.isSwitchSetting()) {
                thirdListAnimation(isShowingThirdList);
            }
        }
    }

    public void refreshPlayState(String playUrl) {
        channelListFirstView.refreshPlayState(playUrl);
    }

    public void setChannelListThirdData(String channelId, List<CommonChannelProgramBean> commonChannelProgramBeans) {
        secondView.setChannelListThirdData(channelId, commonChannelProgramBeans);
    }

    public void setChannelMenu(String cateId, List<CommonChannelSortBean> channellistColumn) {
        channelListFirstView.setChannelList(cateId, channellistColumn);
    }

    public void setChannelSecondListData(String cateId, List<ChannelDetailBean> channelDetailBeanList) {
        secondView.setChannelSecondData(cateId, channelDetailBeanList);
    }

    public void setMPresenter(FullPlayPresenter mPresenter) {
        channelListFirstView.setMPresenter(mPresenter);
    }

    public void setPlayMenuVisibility(String cateId, boolean isShow) {
        // A hide request while already hidden does nothing; a show request always proceeds.
        if (isShow || isShowing()) {
            channelListFirstView.setShowPlayMenuView(isShow);
            executePlayMenuAnimation(isShow, cateId);
            if (isShow) {
                // With data, focus returns to the playing item of cateId. Without data, the menu
                // opens straight into settings.
                if (channelListFirstView.isHaveData()) {
                    channelListFirstView.recoverPlayingFocus(cateId);
                } else {
                    channelListFirstView.settingBack();
                    channelListFirstView.setSettingToRight(true);
                    secondView.tabToSettingView(true);
                }
            } else {
                // Hiding while settings are open closes the child panel and steps the first column
                // back, so the menu does not stay inside a child panel.
                if (secondView.isSwitchSetting()) {
                    backSettingLayer();
                    channelListFirstView.settingBack();
                }
            }
            // Broadcasts the new visibility to EventBus subscribers as a FullOperateParam with
            // command 16.
            EventBus.getDefault().post(new FullOperateParam(16, Boolean.valueOf(isShow)));
        }
    }

    public void setPlayVideoCallback(PlayVideoCallback playVideoCallback) {
        this.playVideoCallback = playVideoCallback;
    }

    public void setSecondView(MenuSecondView secondView) {
        this.secondView = secondView;
    }

    private void thirdListAnimation(boolean isShowingThirdlIst) {
        // true shifts the whole menu left by the first column's current width to make room for the
        // third list; false moves it back to 0.
        if (isShowingThirdlIst) {
            propertyAnimator = animate().
                    translationX(-channelListFirstView.getWidth())
                    .setDuration(CommonConstant.AnimationTime.PLAY_MENU_TIME);
        } else {
            propertyAnimator = animate()
                    .translationX(0)
                    .setDuration(CommonConstant.AnimationTime.PLAY_MENU_TIME);
        }
        propertyAnimator.start();
    }
}
