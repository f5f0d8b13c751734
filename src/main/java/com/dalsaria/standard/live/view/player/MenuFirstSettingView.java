/*
 * Builds the player's first-level settings menu. It inflates the row layout and fills the labels
 * and switches from stored preferences. Clicks and D-pad right presses on a row both go to one
 * handler. Toggle rows flip a field, its switch and its preference together. Rows that open a
 * second-level page play a two-phase scale animation and then post a MenuSettingEvent on RxBus2.
 * EventBus messages on the main thread refresh the ratio, decoder and definition rows and rewire
 * the down-focus chain by login state.
 */
package com.dalsaria.standard.live.view.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.palaemon.layout.DBLinearLayout;
import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.animation.LiveAnimationListener;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.event.menu.MenuSettingEvent;
import com.dalsaria.standard.live.event.paly.BtnSettingFocusEvent;
import com.dalsaria.standard.live.event.paly.FullOperateParam;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.dalsaria.standard.live.util.CleanDataUtils;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.util.PackageUtils;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.view.SwitchButton;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;
import com.dalsaria.standard.live.view.player.type.MenuEventType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view is its own click, key and focus listener for all rows, so each handler branches on the
 * view id from the layout, not on the field object.
 */
public class MenuFirstSettingView extends DBRelativeLayout implements View.OnClickListener, View.OnKeyListener, View.OnFocusChangeListener {
    /**
     * Row containers looked up in initView; each id must exist in view_menu_setting, since
     * initListener calls methods on every one of them right after.
     */
    public DBRelativeLayout rlDefaultFavorite, rlStartRunning, rlDefinition, rlRate,
            rlPlayer, rlClearCache, rlReportProblem, rlAboutUs, rlVersionInfo,
            rlPersonCenter;

    public SwitchButton swDefaultFavorite, swReverseTab;
    public Switch swStartRunning;
    public DBTextView tvRate, tvPlayer, tvClearCache, tvVersionCode;
    /**
     * Set only when a row that opens a second-level page starts its animation, so toggle rows
     * never change it; null until the first such press.
     */
    public View lastFocusView;
    /**
     * Holds whichever animation phase was started last, so onDetachedFromWindow can cancel the one
     * in progress.
     */
    public ViewPropertyAnimator animator;
    /**
     * Called directly on D-pad left in onKey, so it has to be set through setKeyDirectionListener
     * before the rows can take focus.
     */
    public KeyDirectionListener keyDirectionListener;
    public DBLinearLayout llReverseTab;

    //动画是否进行完
    public boolean isAnimationEnd = true;
    //默认收藏的状态
    public boolean defaultFavoriteStatus;
    //开机启动的状态
    public boolean startRunningStatus;
    //频道倒序的状态
    public boolean reverseTabChannelStatus;

    public MenuFirstSettingView(Context context) {
        this(context, null);
    }

    public MenuFirstSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initView must find the child views before initListener attaches to them and
     * initData writes into them.
     */
    public MenuFirstSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registered before the views exist; unregistered in onDetachedFromWindow. Reattaching the
        // same instance registers it again in onAttachedToWindow.
        EventBus.getDefault().register(this);
        initView();
        initListener();
        initData();
    }

    /**
     * Every actionable row gets a click listener, but only the two SwitchButton rows get a focus
     * listener. rlVersionInfo gets a key listener without a click listener, so left and back work
     * there, while right reaches the handler's else branch and does nothing.
     */
    private void initListener() {
        //默认收藏
        rlDefaultFavorite.setOnClickListener(this);
        //开机自动运行
        rlStartRunning.setOnClickListener(this);
        //频道列表倒序
        llReverseTab.setOnClickListener(this);
        rlDefinition.setOnClickListener(this);
        rlRate.setOnClickListener(this);
        rlPlayer.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        rlReportProblem.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        rlPersonCenter.setOnClickListener(this);

        rlDefaultFavorite.setOnFocusChangeListener(this);
        llReverseTab.setOnFocusChangeListener(this);

        rlDefaultFavorite.setOnKeyListener(this);
        rlStartRunning.setOnKeyListener(this);
        llReverseTab.setOnKeyListener(this);
        rlDefinition.setOnKeyListener(this);
        rlRate.setOnKeyListener(this);
        rlPlayer.setOnKeyListener(this);
        rlVersionInfo.setOnKeyListener(this);
        rlClearCache.setOnKeyListener(this);
        rlReportProblem.setOnKeyListener(this);
        rlAboutUs.setOnKeyListener(this);
        rlPersonCenter.setOnKeyListener(this);
        //焦点不再向上移出
        llReverseTab.setNextFocusUpId(llReverseTab.getId());
    }

    /**
     * Reads the stored screen-size type, defaulting to the 16:9 type, and shows its label. A
     * stored value matching none of the four types leaves tvRate's current text. Also rerun by
     * onGetMessage when a ratio change arrives.
     */
    private void initPlayRatio() {
        int screenStatusType = CommonSpUtil.getInt(CommonSpUtil.SpKey.SCREEN_SIZE_KEY, ChannelSettingEnum.SIXTEEN_TO_NINE.getType());
        //填充
        if (ChannelSettingEnum.FIT_SCREEN.getType() == screenStatusType) tvRate.setText(getContext().getResources().getString(R.string.fit_screen));
            //全屏
        else if (ChannelSettingEnum.FULL_SCREEN.getType() == screenStatusType) tvRate.setText(getContext().getResources().getString(R.string.full_screen));
            //16:9
        else if (ChannelSettingEnum.SIXTEEN_TO_NINE.getType() == screenStatusType) tvRate.setText(getContext().getResources().getString(R.string.rate1));
            // 4:3
        else if (ChannelSettingEnum.FOUR_TO_THREE.getType() == screenStatusType) tvRate.setText(getContext().getResources().getString(R.string.rate2));
    }

    /**
     * Same lookup for the decoder type from ConfigUtil; a value outside the three known types
     * leaves the previous label in place.
     */
    private void initPlayerType() {
        int playerType = ConfigUtil.getPlayerEncodeType();
        if (ChannelSettingEnum.PLAYER_HARD_DECODE.getType() == playerType) {
            tvPlayer.setText(getContext().getResources().getString(R.string.setting_player_hard));
        } else if (ChannelSettingEnum.PLAYER_SOFT_DECODE.getType() == playerType) {
            tvPlayer.setText(getContext().getResources().getString(R.string.setting_player_soft));
        } else if (ChannelSettingEnum.PLAYER_SYSTEM_DECODE.getType() == playerType) {
            tvPlayer.setText(getContext().getResources().getString(R.string.setting_player_system));
        }

    }

    private void initView() {
        // Inflating with this view as the root attaches the layout's children directly, which is
        // why findViewById on this view finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_menu_setting, this);
        rlDefaultFavorite = findViewById(R.id.view_setting_rl_default_favorite);
        swDefaultFavorite = findViewById(R.id.view_setting_sw_default_favorite);
        rlStartRunning = findViewById(R.id.view_setting_rl_start_running);
        swStartRunning = findViewById(R.id.view_setting_sw_start_running);
        llReverseTab = findViewById(R.id.view_setting_ll_reverse_tab);
        swReverseTab = findViewById(R.id.view_setting_sw_reverse_tab);
        rlDefinition = findViewById(R.id.view_setting_rl_definition);
        rlRate = findViewById(R.id.view_setting_rl_rate);
        tvRate = findViewById(R.id.view_setting_tv_rate_setting);
        rlPlayer = findViewById(R.id.view_setting_rl_player);
        tvPlayer = findViewById(R.id.view_setting_tv_player_setting);
        rlClearCache = findViewById(R.id.view_setting_rl_clear_cache);
        tvClearCache = findViewById(R.id.view_setting_tv_clear_cache);
        tvVersionCode = findViewById(R.id.view_setting_tv_version_name);
        rlReportProblem = findViewById(R.id.view_setting_rl_report_problem);
        rlAboutUs = findViewById(R.id.view_setting_rl_about_us);
        rlPersonCenter = findViewById(R.id.view_setting_rl_person_center);
        rlVersionInfo = findViewById(R.id.view_setting_rl_version_info);

        // The reverse-tab switch sits in a LinearLayout, so it takes LinearLayout params. Its 80
        // by 44 size goes through GonScreenAdapter's scaleX and scaleY to get the pixel size for
        // the current screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = GonScreenAdapter.getInstance().scaleX(80);
        layoutParams.height = GonScreenAdapter.getInstance().scaleY(44);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        swReverseTab.setLayoutParams(layoutParams);
    }

    /**
     * Public so the whole menu can be reloaded from storage. The three fields are loaded before
     * the switches, because the click handler flips the fields and copies them to the switches,
     * not the other way round. Each flag is false when nothing is stored.
     */
    public void initData() {
        initPlayRatio();
        initPlayerType();
        refreshData();
        defaultFavoriteStatus = CommonSpUtil.getBoolean(CommonSpUtil.SpKey.START_DEFAULT_FAVORITE, false);
        startRunningStatus = CommonSpUtil.getBoolean(CommonSpUtil.SpKey.START_RUNNING, false);
        reverseTabChannelStatus = CommonSpUtil.getBoolean(CommonSpUtil.SpKey.REVERSE_TAB_CHANNEL, false);
        //赋值默认收藏的状态
        swDefaultFavorite.setChecked(defaultFavoriteStatus);
        //赋值开机启动的状态
        swStartRunning.setChecked(startRunningStatus);
        swReverseTab.setChecked(reverseTabChannelStatus);

        // An empty or null version name keeps whatever text the layout gives tvVersionCode.
        String versionName = PackageUtils.getVersionName(getContext());
        if (!TextUtils.isEmpty(versionName)) {
            tvVersionCode.setText(versionName);
        }
        //此处为了获取焦点
        rlVersionInfo.setNextFocusDownId(R.id.view_setting_rl_version_info);

        // When logged in, the personal-center row is shown, and both report-problem and
        // personal-center point their down focus at personal-center, so down stops there. When
        // logged out, the row is hidden and report-problem points down at itself.
        if (CommonSpUtil.isLogin()) {
            rlPersonCenter.setVisibility(View.VISIBLE);
            rlReportProblem.setNextFocusDownId(R.id.view_setting_rl_person_center);
            rlPersonCenter.setNextFocusDownId(R.id.view_setting_rl_person_center);
        } else {
            rlPersonCenter.setVisibility(View.GONE);
            rlReportProblem.setNextFocusDownId(R.id.view_setting_rl_report_problem);
        }
    }

    /**
     * Applies the same login check again each time the event arrives, but chains down focus on to
     * rlVersionInfo instead of stopping. Logged in, it goes report-problem, then personal-center,
     * then version info; logged out, report-problem goes straight to version info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBtnSettingFocusEvent(BtnSettingFocusEvent event) {
        if (CommonSpUtil.isLogin()) {
            rlPersonCenter.setVisibility(View.VISIBLE);
            rlReportProblem.setNextFocusDownId(R.id.view_setting_rl_person_center);
            rlPersonCenter.setNextFocusDownId(R.id.view_setting_rl_version_info);
        } else {
            rlPersonCenter.setVisibility(View.GONE);
            rlReportProblem.setNextFocusDownId(R.id.view_setting_rl_version_info);
        }
    }

    /**
     * 进入二级设置页面动画
     */
    private void startSecondSettingEnterAnimation(final View v) {
        // While a previous press animation runs, every press is dropped here, including toggles,
        // which have no animation of their own.
        if (!isAnimationEnd) return;
        final MenuEventType.SettingMenu menu;

        final int id = v.getId();
        // Toggle rows set menu to null so no animation or event follows. The field is flipped
        // first, then the switch shows it and the preference stores the same value.
        if (id == R.id.view_setting_rl_default_favorite) {
            menu = null;
            defaultFavoriteStatus = !defaultFavoriteStatus;
            swDefaultFavorite.setChecked(defaultFavoriteStatus);
            CommonSpUtil.putBoolean(CommonSpUtil.SpKey.START_DEFAULT_FAVORITE, defaultFavoriteStatus);
        } else if (id == R.id.view_setting_rl_start_running) {
            menu = null;
            startRunningStatus = !startRunningStatus;
            swStartRunning.setChecked(startRunningStatus);
            CommonSpUtil.putBoolean(CommonSpUtil.SpKey.START_RUNNING, startRunningStatus);
        } else if (id == R.id.view_setting_ll_reverse_tab) {
            menu = null;
            reverseTabChannelStatus = !reverseTabChannelStatus;
            swReverseTab.setChecked(reverseTabChannelStatus);
            CommonSpUtil.putBoolean(CommonSpUtil.SpKey.REVERSE_TAB_CHANNEL, reverseTabChannelStatus);
        } else if (id == R.id.view_setting_rl_definition) {
            menu = MenuEventType.SettingMenu.DEFINITION_SETTING;
        } else if (id == R.id.view_setting_rl_rate) {
            menu = MenuEventType.SettingMenu.RATE_SETTING;
        } else if (id == R.id.view_setting_rl_player) {
            menu = MenuEventType.SettingMenu.PLAYER_SETTING;
        } else if (id == R.id.view_setting_rl_clear_cache) {
            // The size label is reset the moment the row is pressed, before the animation and
            // before the CLEAR_CACHE event is posted.
            tvClearCache.setText("0.00MB");
            menu = MenuEventType.SettingMenu.CLEAR_CACHE;
        } else if (id == R.id.view_setting_rl_report_problem) {
            menu = MenuEventType.SettingMenu.REPORT_PROBLEM;
        } else if (id == R.id.view_setting_rl_about_us) {
            menu = MenuEventType.SettingMenu.ABOUT_US;
        } else if (id == R.id.view_setting_rl_person_center) {
            menu = MenuEventType.SettingMenu.PERSON_CENTER;
        } else {
            menu = null;
        }
        //动画
        if (null != menu) {
            // The flag stays false through both phases, each lasting half of PLAY_MENU_TIME, so no
            // other row can start an animation or toggle until the restore phase ends.
            isAnimationEnd = false;
            final MenuSettingEvent menuType = new MenuSettingEvent(menu);
            animator = v.animate().scaleX(0.95F).scaleY(0.95F).setDuration(CommonConstant.AnimationTime.PLAY_MENU_TIME / 2).setListener(new LiveAnimationListener() {
                @Override
                public void animationStart() {

                }

                @Override
                public void animationEnd() {
                    // The restore phase starts from the end callback of the shrink phase and
                    // replaces animator, so a cancel on detach reaches whichever phase is running.
                    animator = v.animate().scaleX(1F).scaleY(1F).setDuration(CommonConstant.AnimationTime.PLAY_MENU_TIME / 2).setListener(new LiveAnimationListener() {
                        @Override
                        public void animationStart() {

                        }

                        @Override
                        public void animationEnd() {
                            // The event goes out only after the row is back at full scale, and the
                            // flag is cleared last, which re-enables presses.
                            RxBus2.get().post(menuType);
                            isAnimationEnd = true;
                        }
                    });
                    animator.start();
                }
            });
            animator.start();
            // Recorded as soon as the animation starts, before the event is posted, so
            // getLastFocusView already returns this row while the press is in progress.
            lastFocusView = v;
        }
    }

    @Override
    public void onClick(View v) {
        startSecondSettingEnterAnimation(v);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered, so this registers again only after a detach has
        // unregistered the view.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Restores the key listeners that onDetachedFromWindow removes. The three toggle rows and
        // rlVersionInfo are never cleared on detach, so they keep the listeners set in
        // initListener.
        rlDefinition.setOnKeyListener(this);
        rlRate.setOnKeyListener(this);
        rlPlayer.setOnKeyListener(this);
        rlClearCache.setOnKeyListener(this);
        rlReportProblem.setOnKeyListener(this);
        rlAboutUs.setOnKeyListener(this);
        rlPersonCenter.setOnKeyListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running press animation when the view leaves the window.
        if (null != animator) animator.cancel();
        rlDefinition.setOnKeyListener(null);
        rlRate.setOnKeyListener(null);
        rlPlayer.setOnKeyListener(null);
        rlClearCache.setOnKeyListener(null);
        rlReportProblem.setOnKeyListener(null);
        rlAboutUs.setOnKeyListener(null);
        rlPersonCenter.setOnKeyListener(null);
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the two SwitchButton rows registered for focus changes. Each swaps its switch
        // background between the focus and select selectors, so the switch looks highlighted while
        // its row has focus.
        int id = v.getId();
        if (id == R.id.view_setting_rl_default_favorite) {
            if (hasFocus) {
                swDefaultFavorite.setBackDrawable(ResUtil.getDrawable(R.drawable.setting_switch_focus_selector));
            } else
                swDefaultFavorite.setBackDrawable(ResUtil.getDrawable(R.drawable.setting_switch_select_selector));
        } else if (id == R.id.view_setting_ll_reverse_tab) {
            if (hasFocus) {
                swReverseTab.setBackDrawable(ResUtil.getDrawable(R.drawable.setting_switch_focus_selector));
            } else
                swReverseTab.setBackDrawable(ResUtil.getDrawable(R.drawable.setting_switch_select_selector));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FullOperateParam event) {
        if (event.getCommand() == 11) {//修改比例设置
            initPlayRatio();
        } else if (event.getCommand() == 13) {//修改解码设置
            initPlayerType();
        } else if (event.getCommand() == 16) {//修改清晰度设置
            // Command 16 needs a Boolean in extra data, since the cast fails on null or another
            // type. Only true makes the row follow ConfigUtil.isMoreDefinition; false leaves its
            // visibility unchanged.
            boolean isMoreDefinition = (boolean) event.getExtraData1();
            if (isMoreDefinition) {
                if (ConfigUtil.isMoreDefinition()) {
                    rlDefinition.setVisibility(View.VISIBLE);
                } else {
                    rlDefinition.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of left, back and right is consumed. Key-ups and all other keys return
        // false, so up and down moves fall to the framework and follow the nextFocus ids set
        // earlier.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            keyDirectionListener.keyLeft(1);
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handed to other EventBus subscribers; onGetMessage in this view has no
            // branch for command 17, so it ignores it.
            EventBus.getDefault().post(new FullOperateParam(17));
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Right behaves like a click on the focused row, so toggle rows flip and other rows
            // animate and post their event.
            startSecondSettingEnterAnimation(v);
            return true;
        }
        return false;
    }

    /**
     * 刷新缓存大小
     */
    public void refreshData() {
        // Called from initData to show the current cache size; it replaces the 0.00MB label set
        // when the clear-cache row is pressed.
        tvClearCache.setText(CleanDataUtils.getTotalCacheSize(getContext()));
    }

    public void setKeyDirectionListener(KeyDirectionListener keyDirectionListener) {
        this.keyDirectionListener = keyDirectionListener;
    }

    /**
     * Lets a caller put focus back on the row that last opened a second-level page. It returns
     * null if no such row has been pressed.
     */
    public View getLastFocusView() {
        return lastFocusView;
    }

}
