/*
 * Builds the second column of the play menu: an inflated layout with a channel list and a frame
 * that stacks settings panels. The first-level settings panel sits at index 0 of the frame. Events
 * received from the RxBus on the main thread put one child panel on top of it and slide the first
 * panel left. Going back fades the child out, schedules its removal after the animation time and
 * slides the first panel back in. tabToSettingView chooses which of the two regions is visible,
 * currentSettingView records which panel initFocus should focus, and the outside key listener is
 * handed to each panel and cleared on detach.
 */
package com.dalsaria.standard.live.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import com.dalsaria.palaemon.layout.DBFrameLayout;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.animation.LiveAnimationListener;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.event.menu.MenuSettingEvent;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.support.rxbus.RxBusSubscription;
import com.dalsaria.standard.live.support.scheduler.ProviderSchedulers;
import com.dalsaria.standard.live.util.CleanDataUtils;
import com.dalsaria.standard.live.util.ToastUtils;
import com.dalsaria.standard.live.view.player.about.AboutUsSettingView;
import com.dalsaria.standard.live.view.player.channel.LiveChannelMenuView;
import com.dalsaria.standard.live.view.player.definition.DefinitionSettingView;
import com.dalsaria.standard.live.view.player.feedback.FeedBackSettingView;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;
import com.dalsaria.standard.live.view.player.personcenter.PersonCenterView;
import com.dalsaria.standard.live.view.player.playersetting.PlayerSettingView;
import com.dalsaria.standard.live.view.player.ratesetting.RateSettingView;
import com.dalsaria.standard.live.view.player.type.MenuEventType;

import java.util.List;
import java.util.Objects;

public class MenuSecondView extends RelativeLayout {

    public LiveChannelMenuView channelMenuView;
    public DBFrameLayout flSetting;
    public MenuFirstSettingView settingView;
    public RateSettingView rateSettingView;
    public PlayerSettingView playerSettingView;
    public DefinitionSettingView definitionSettingView;
    public AboutUsSettingView aboutUsSettingView;
    public PersonCenterView personCenterView;
    public FeedBackSettingView feedBackSettingView;
    /**
     * Kept so onDetachedFromWindow can cancel whichever first-level and child animations were
     * started last.
     */
    public ViewPropertyAnimator settingAnimation;
    public ViewPropertyAnimator childSettingAnimation;
    /**
     * Stored so that panels created later from events receive the same listener as the first-level
     * panel.
     */
    public KeyDirectionListener keyDirectionListener;
    public RxBusSubscription<MenuSettingEvent> menuSettingEventRxBusSubscription;
    /**
     * Which panel initFocus focuses; it is reset to SETTING each time the first-level panel is
     * shown again.
     */
    public MenuEventType.SettingMenu currentSettingView;
    /**
     * Mirrors the last tabToSettingView argument: true while the settings frame, not the channel
     * list, is displayed.
     */
    public boolean isSwitchSetting;
    /**
     * When false, the next return to the first-level panel skips its slide-in once;
     * startShowSettingView then sets it back to true.
     */
    public boolean isExecuteSettingAnim = true;

    public MenuSecondView(Context context) {
        this(context, null);
    }

    public MenuSecondView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuSecondView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs first so flSetting and settingView exist before any event handler can add
        // panels to them.
        initView();
        initEvent();
    }

    private void initEvent() {
        // The subscription is kept in a field so unRegisterEvent can hand the same instance back
        // to the bus.
        menuSettingEventRxBusSubscription = RxBus2.get().register(MenuSettingEvent.class);
        Objects.requireNonNull(menuSettingEventRxBusSubscription)
                .getProcessor()
                .observeOn(ProviderSchedulers.main())
                .subscribe(menuSettingEventRxBusSubscription.new AbstractRestrictedSubscriber<MenuSettingEvent>() {
                    @Override
                    public void onNextCompat(MenuSettingEvent menuFirstEvent) {
                        // Each settings case builds a new panel, gives it the stored key listener,
                        // adds it through addSettingView, and for some types loads its content
                        // once it is attached. The field is overwritten each time, so it always
                        // refers to the latest panel of that kind.
                        switch (menuFirstEvent.getType()) {
                            case RATE_SETTING:
                                rateSettingView = new RateSettingView(getContext());
                                rateSettingView.setKeyDirectionListener(keyDirectionListener);
                                addSettingView(rateSettingView, menuFirstEvent.getType());
                                rateSettingView.initPlayRatio();
                                break;
                            case DEFINITION_SETTING:
                                definitionSettingView = new DefinitionSettingView(getContext());
                                definitionSettingView.setKeyDirectionListener(keyDirectionListener);
                                addSettingView(definitionSettingView, menuFirstEvent.getType());
                                break;
                            case PLAYER_SETTING:
                                playerSettingView = new PlayerSettingView(getContext());
                                playerSettingView.setKeyDirectionListener(keyDirectionListener);
                                addSettingView(playerSettingView, menuFirstEvent.getType());
                                playerSettingView.initPlayerSetting();
                                break;
                            case REPORT_PROBLEM:
                                feedBackSettingView = new FeedBackSettingView(getContext());
                                feedBackSettingView.setKeyDirectionListener(keyDirectionListener);
                                addSettingView(feedBackSettingView, menuFirstEvent.getType());
                                feedBackSettingView.setQrCode();
                                break;
                            case ABOUT_US:
                                aboutUsSettingView = new AboutUsSettingView(getContext());
                                aboutUsSettingView.setKeyDirectionListener(keyDirectionListener);
                                addSettingView(aboutUsSettingView, menuFirstEvent.getType());
                                break;
                            case PERSON_CENTER:
                                personCenterView = new PersonCenterView(getContext());
                                personCenterView.setKeyDirectionListener(keyDirectionListener);
                                addSettingView(personCenterView, menuFirstEvent.getType());
                                personCenterView.refreshData();
                                break;
                            // Clearing the cache opens no panel, so currentSettingView and the
                            // frame stay as they were.
                            case CLEAR_CACHE:
                                CleanDataUtils.clearAllCache(getContext());
                                ToastUtils.show(R.string.clear_cache_success);
                                break;
                        }
                    }
                });

    }

    private void initView() {
        // Inflating with this as root attaches the layout's children directly to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.view_menu_second, this);
        channelMenuView = (LiveChannelMenuView) findViewById(R.id.view_menu_second_channel_list_container);
        flSetting = (DBFrameLayout) findViewById(R.id.view_menu_second_fl_container_setting);
        currentSettingView = MenuEventType.SettingMenu.SETTING;
        settingView = new MenuFirstSettingView(getContext());
        // Data is loaded before adding, and the key listener is attached later by
        // setKeyDirectionListener.
        settingView.initData();
        // Here the added view and settingView are the same object, so both animations in
        // addSettingView target the first-level panel.
        addSettingView(settingView, currentSettingView);
    }

    private boolean isSecondSetting() {
        // A child panel is open when the frame holds more than the first-level panel at index 0.
        return flSetting.getChildCount() > 1;
    }

    /*
     * 返回动画
     */
    private void showSettingViewAnimation() {
        if (settingView != null) {
            // Refreshed before it slides back so the first-level panel shows current values.
            settingView.refreshData();
        }
        if (isSecondSetting()) {
            // Captured before the child fades so focus can return to the item that opened it.
            View lastFocusView = settingView.getLastFocusView();
            // Index 1 is the open child; it moves 100 px right and fades out, the reverse of the
            // first panel's exit.
            childSettingAnimation = flSetting.getChildAt(1).animate()
                    .translationX(100)
                    .alpha(0f)
                    .setDuration(CommonConstant.AnimationTime.PLAY_MENU_TIME)
                    .setListener(new LiveAnimationListener() {
                        @Override
                        public void animationStart() {
                        }

                        @Override
                        public void animationEnd() {
                        }
                    });
            childSettingAnimation.start();
            // Focus moves back at once, while the child is still fading.
            lastFocusView.requestFocus();
            //延迟移除二级界面
            flSetting.postDelayed(() -> {
                // Runs after a delay equal to the fade time, so the child is removed only after
                // its animation has played; index 0, the first-level panel, is never removed. The
                // null check covers the frame reference being cleared before the delay ends.
                if (flSetting != null) {
                    for (int i = 0; i < flSetting.getChildCount(); i++) {
                        if (i != 0) {
                            flSetting.removeViewAt(i);
                        }
                    }
                }
            }, CommonConstant.AnimationTime.PLAY_MENU_TIME);
        }
        // Runs even when no child is open, for example when the settings tab is first shown.
        startShowSettingView();
    }

    private void startShowSettingView() {
        if (isExecuteSettingAnim) {
            // The start values are forced so the slide-in from the left plays even if the panel
            // was never moved out.
            settingView.setTranslationX(-100);
            settingView.setAlpha(0f);
            settingAnimation = settingView.animate()
                    .translationX(0)
                    .alpha(1.0f)
                    .setListener(new LiveAnimationListener() {
                        @Override
                        public void animationStart() {
                        }

                        @Override
                        public void animationEnd() {
                        }
                    })
                    .setDuration(CommonConstant.AnimationTime.PLAY_MENU_TIME);
            settingAnimation.start();
        } else {
            // The skip applies to a single call; the flag is restored here instead of animating.
            isExecuteSettingAnim = true;
        }
        // From now on initFocus targets the first-level panel.
        currentSettingView = MenuEventType.SettingMenu.SETTING;
    }


    /*
     * 一级设置界面向左动画
     */
    public void addSettingView(View view, MenuEventType.SettingMenu currentSettingView) {
        // The new panel goes on top of the first-level panel, which stays in the frame at index 0.
        flSetting.addView(view);
        // The first-level panel moves 100 px left and fades over FIRST_SETTING_HIDE_TIME, while
        // the child uses PLAY_MENU_TIME.
        settingAnimation = settingView.animate()
                .translationX(-100)
                .alpha(0f)
                .setDuration(CommonConstant.AnimationTime.FIRST_SETTING_HIDE_TIME);
        childSettingAnimation = view.animate()
                .translationX(0)
                .alpha(1.0f)
                .setDuration(CommonConstant.AnimationTime.PLAY_MENU_TIME);
        childSettingAnimation.setListener(new LiveAnimationListener() {
            @Override
            public void animationStart() {
            }

            @Override
            public void animationEnd() {
            }
        });
        // Focus goes to the new panel right after it is added, so the next key presses reach it.
        view.requestFocus();
        childSettingAnimation.start();
        settingAnimation.start();
        // The parameter shadows the field, so the assignment needs this.
        this.currentSettingView = currentSettingView;
    }

    public void backSettingLayer() {
        // Public entry point used by the outer menu to close an open child panel and show the
        // first level again.
        showSettingViewAnimation();
    }


    public void initFocus() {
        // Nothing happens while the frame is hidden. Panel types without a case here, such as
        // feedback, about and person center, get no focus change.
        if (flSetting.getVisibility() == View.VISIBLE) {
            switch (currentSettingView) {
                case SETTING:
                    settingView.requestFocus();
                    break;
                case RATE_SETTING:
                    rateSettingView.requestFocus();
                    break;
                case PLAYER_SETTING:
                    playerSettingView.requestFocus();
                    break;
                case DEFINITION_SETTING:
                    definitionSettingView.requestFocus();
                    break;
            }
        }
    }

    public boolean isSwitchSetting() {
        return isSwitchSetting;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the last started animations and clears the key listener on each panel field that
        // is set. It then leaves the RxBus.
        if (settingAnimation != null) {
            settingAnimation.cancel();
        }
        if (childSettingAnimation != null) {
            childSettingAnimation.cancel();
        }
        if (settingView != null) {
            settingView.setKeyDirectionListener(null);
        }
        if (rateSettingView != null) {
            rateSettingView.setKeyDirectionListener(null);
        }
        if (definitionSettingView != null) {
            definitionSettingView.setKeyDirectionListener(null);
        }
        if (playerSettingView != null) {
            playerSettingView.setKeyDirectionListener(null);
        }
        if (feedBackSettingView != null) {
            feedBackSettingView.setKeyDirectionListener(null);
        }
        if (aboutUsSettingView != null) {
            aboutUsSettingView.setKeyDirectionListener(null);
        }
        if (personCenterView != null) {
            personCenterView.setKeyDirectionListener(null);
        }
        unRegisterEvent();
    }

    public void setChannelListThirdData(String channelId, List<CommonChannelProgramBean> commonChannelProgramBeans) {
        // With no channel list found in the layout, the data is dropped.
        if (channelMenuView !=null)
        channelMenuView.setThirdChannelList(channelId, commonChannelProgramBeans);
    }

    public void setChannelSecondData(String channelId, List<ChannelDetailBean> channelDetailBeanList) {
        channelMenuView.setSecondChannelList(channelId, channelDetailBeanList);
    }

    public void setExecuteSettingAnim(boolean executeSettingAnim) {
        // Used by the outer menu before a left key press, so the next first-level slide-in is
        // skipped once.
        isExecuteSettingAnim = executeSettingAnim;
    }

    public void setKeyDirectionListener(KeyDirectionListener keyDirectionListener) {
        this.keyDirectionListener = keyDirectionListener;
        // settingView exists from construction, so it gets the listener now; child panels pick it
        // up from the field when they are created.
        settingView.setKeyDirectionListener(keyDirectionListener);
    }

    public void tabToSettingView(boolean isShow) {
        isSwitchSetting = isShow;
        // The two regions are exclusive: true shows the settings frame and hides the channel list,
        // false does the reverse.
        channelMenuView.setVisibility(isShow ? GONE : VISIBLE);
        flSetting.setVisibility(isShow ? VISIBLE : GONE);
        if (isShow) {
            // Showing settings plays the return animation, which also collapses any child panel
            // still open.
            showSettingViewAnimation();
        }
    }

    public void unRegisterEvent() {
        // The same subscription instance registered in initEvent must be passed, so the bus can
        // remove it.
        RxBus2.get().unregister(MenuSettingEvent.class, menuSettingEventRxBusSubscription);
    }
}
