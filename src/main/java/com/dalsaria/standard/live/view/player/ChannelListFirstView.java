/*
 * A side-menu view with three parts: an avatar area, a vertical list of channel categories, and a
 * setting button. The constructor registers the view on EventBus, inflates and wires the children,
 * then shows the saved user info; it unregisters when detached. When a category row gains focus,
 * the view asks the presenter for that category's channels. That request is skipped once after a
 * command-6 event clears isRequestData. Key dispatch, focus callbacks and bus events all share
 * isSettingToRight, which picks how the unfocused setting button is drawn. The presenter, focus
 * listener and key listener are used without null checks and must be set before focus or key input
 * reaches the view.
 */
package com.dalsaria.standard.live.view.player;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.palaemon.layout.DBFrameLayout;
import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;
import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.palaemon.view.DBView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.mvp.FullPlayPresenter;
import com.dalsaria.standard.live.base.adapter.CommonRecyclerAdapter;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.db.table.CommonChannelSortBean;
import com.dalsaria.standard.live.event.menu.MenuFirstEvent;
import com.dalsaria.standard.live.event.paly.BtnSettingFocusEvent;
import com.dalsaria.standard.live.event.paly.ChannelFirstRecoverFocusEvent;
import com.dalsaria.standard.live.event.paly.FullOperateParam;
import com.dalsaria.standard.live.event.user.UserInfoChangeEvent;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.FocusUtil;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.imageproxy.LoadImageProxy;
import com.dalsaria.standard.live.util.live.LiveJudgeUtil;
import com.dalsaria.standard.live.util.live.LiveStringUtils;
import com.dalsaria.standard.live.view.CircleImageView;
import com.dalsaria.standard.live.view.player.adapter.MenuFirstAdapter;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;
import com.dalsaria.standard.live.view.player.type.MenuEventType;
import com.dalsaria.xlog.XLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 点播频道列表第一级列表view封装
 */
public class ChannelListFirstView extends DBRelativeLayout implements View.OnFocusChangeListener {
    public static final String TAG = ChannelListFirstView.class.getSimpleName();

    public CircleImageView ivPerson;
    public ImageView ivVip;
    public DBTextView tvSetting;
    public DBView viewSetting;
    public DBVerticalRecyclerView rvChannelMenu;
    public DBFrameLayout flPerson;
    public GonTextView tvNickName;
    /**
     * Holds the most recent shake animation so that onDetachedFromWindow can cancel it. Each new
     * shake replaces it.
     */
    public ObjectAnimator shakeAnimator;

    /**
     * Created once in initView. Empty-list key handling, selection and play-state updates all read
     * its backing list.
     */
    public MenuFirstAdapter adapter;
    public KeyDirectionListener keyDirectionListener;
    public OnMenuFocusListener onMenuFocusListener;

    /**
     * A one-shot switch. A command-6 event sets it false, so the next category focus skips the
     * channel request and sets it back to true.
     */
    public boolean isRequestData = true;
    /**
     * True after RIGHT is pressed on the setting button. While true, the unfocused setting button
     * keeps a white stroke with viewSetting shown. UP on the button, UP with an empty list, a
     * command-16 false event and settingBack all clear it.
     */
    public boolean isSettingToRight;
    public FullPlayPresenter mPresenter;

    public ChannelListFirstView(Context context) {
        this(context, null);
    }

    public ChannelListFirstView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registration comes first so that events can arrive once construction ends. initView must run
     * before initListener, because the listeners attach to views and to the adapter that initView
     * creates.
     */
    public ChannelListFirstView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
        initView();
        initListener();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        initUserInfo(CommonSpUtil.getUserInfo());
    }

    /**
     * 初始化事件监听
     */
    private void initListener() {
        tvSetting.setOnFocusChangeListener(this);
        flPerson.setOnFocusChangeListener(this);
        flPerson.setOnClickListener(v -> {
            if (onMenuFocusListener != null) {
                onMenuFocusListener.onAvatarClickListener();
            }
        });
        // The adapter fires this on both focus gain and loss. Only a gain requests data and posts
        // command 7 with the category id. Both cases then report whether focus is still inside the
        // list or on the setting button.
        adapter.setChannelMenuFocusListener((boolean hasFocus, final CommonChannelSortBean channelSortBean) -> {
            if (hasFocus) {
                if (isRequestData) {
                    requestChannelList(channelSortBean.getCateId());
                } else {
                    isRequestData = true;
                }
                EventBus.getDefault().post(new FullOperateParam(7, channelSortBean.getCateId()));
            }
            // Called on every row focus change, so setOnMenuFocusListener has to be called before
            // any row can take focus.
            onMenuFocusListener.onMenuFocus(FocusUtil.getChildHaveFocus(rvChannelMenu) || isSettingHaveFocus());
        });
    }
    /**
     * 初始化用户数据
     *
     * @param userInfoBean
     */
    private void initUserInfo(UserInfoBean userInfoBean) {
        Log.i(TAG,"initUserInfo: " + userInfoBean);
        // A null bean is treated as logged out and shows the default avatar and the no-login
        // label.
        if (userInfoBean != null) {
            if (!TextUtils.isEmpty(userInfoBean.getLogo())) {
                // An empty logo URL leaves ivPerson showing whatever image it already had.
                LoadImageProxy.loadImage(getContext(), userInfoBean.getLogo(), ivPerson);
            }
            ivVip.setVisibility(LiveJudgeUtil.isVip() ? VISIBLE : GONE);
            if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
                tvNickName.setVisibility(VISIBLE);
                // The nickname is shortened by LiveStringUtils with a limit of 6.
                tvNickName.setText(LiveStringUtils.getEllipsizeText(userInfoBean.getNickname(), 6));
            } else {
                tvNickName.setVisibility(GONE);
            }
        } else {
            //未登陆
            LoadImageProxy.loadImage(getContext(), R.drawable.user_avatar, ivPerson);
            ivVip.setVisibility(GONE);
            tvNickName.setVisibility(VISIBLE);
            tvNickName.setText(ResUtil.getString(R.string.live_no_login));
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Inflating with this as the root attaches the layout's children, so the findViewById
        // lookups below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_menu_first, this);
        ivPerson = findViewById(R.id.view_menu_first_iv_person);
        ivVip = findViewById(R.id.iv_vip);
        tvSetting = findViewById(R.id.view_menu_first_tv_setting);
        viewSetting = findViewById(R.id.view_menu_first_view_setting);
        rvChannelMenu = findViewById(R.id.view_menu_first_rv);
        flPerson = findViewById(R.id.view_menu_first_fl_person);
        tvNickName = findViewById(R.id.view_menu_first_tv_nickName);
        // The adapter is wrapped by CommonRecyclerAdapter.single before it is attached to the
        // list.
        if (adapter == null) {
            adapter = new MenuFirstAdapter(rvChannelMenu);
            rvChannelMenu.setAdapter(CommonRecyclerAdapter.single(adapter));
        }
        rvChannelMenu.setItemAnimator(null);
        // These two links form a vertical focus pair: DOWN from the list goes to the setting
        // button, and UP from the button returns to the list.
        rvChannelMenu.setFocusDownView(tvSetting);
        tvSetting.setFocusUpView(rvChannelMenu);
        tvSetting.setFocusableInTouchMode(true);
        tvSetting.setFocusable(true);
        // UP from the list makes the avatar focusable and moves focus there. RIGHT posts command
        // 15. Both paths return false, so the key is not reported as handled.
        rvChannelMenu.setOnRecyclerViewPalaomenListener((int palaomenKey) -> {
            if (palaomenKey == KeyEvent.KEYCODE_DPAD_UP) {
                flPerson.setFocusable(true);
                flPerson.requestFocus();
            } else if (palaomenKey == KeyEvent.KEYCODE_DPAD_RIGHT) {
                EventBus.getDefault().post(new FullOperateParam(15));
            }
            return false;
        });
        // Leaving the setting button upward clears the right flag, so the button gets the dimmed
        // unfocused style.
        tvSetting.setOnPalaemonKeyListener((View view, int keyCode, KeyEvent event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                isSettingToRight = false;
            }
            return false;
        });
    }

    /**
     * 根据类型进行分发请求
     *
     * @param cateId
     */
    private void requestChannelList(String cateId) {
        // The collection category is recognised by comparing with a string resource id, and it
        // goes to its own presenter request.
        if (getContext().getString(R.string.channel_collect_cat_id).equals(cateId)) {
            mPresenter.requestChannelCollectList();
        } else {
            mPresenter.requestChannelListByCateId(cateId);
        }
    }

    /**
     * 设置播放状态
     *
     * @param playCateId
     * @param channelSortBean
     */
    private void setPlayState(String playCateId, CommonChannelSortBean channelSortBean) {
        // The flag changes only when both ids are non-empty; otherwise the bean keeps its previous
        // play flag. For example, with playCateId "a", a bean "a" becomes playing and a bean "b"
        // becomes not playing.
        if (!TextUtils.isEmpty(playCateId) && !TextUtils.isEmpty(channelSortBean.getCateId())) {
            channelSortBean.setPlay(playCateId.equals(channelSortBean.getCateId()));
        }
    }

    /**
     * 设置设置背景
     *
     * @param hasFocus 是否获得焦点
     */
    private void setTextSettingBackground(boolean hasFocus) {
        // On focus the button turns highlighted and hides viewSetting. The list selection is
        // cleared with index -1, and a SETTING event with true is posted on RxBus2.
        if (hasFocus) {
            tvSetting.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bg_gra_blue_r_30));
            viewSetting.setVisibility(View.GONE);
            tvSetting.setTextColor(getContext().getResources().getColor(R.color.white));
            adapter.setSelectIndex(-1);
            FocusUtil.clearSelectRecyclerView(rvChannelMenu);
            RxBus2.get().post(new MenuFirstEvent(MenuEventType.FirstMenu.SETTING, true));
        } else {
            // On focus loss, the right flag picks between the white-stroke style with viewSetting
            // shown and the dimmed stroke and text style.
            if (isSettingToRight) {
                tvSetting.setBackground(getContext().getResources().getDrawable(R.drawable.shape_r_30_stroke_white));
                viewSetting.setVisibility(View.VISIBLE);
                tvSetting.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                tvSetting.setBackground(getContext().getResources().getDrawable(R.drawable.shape_r_30_stroke_50_white));
                viewSetting.setVisibility(View.GONE);
                tvSetting.setTextColor(getContext().getResources().getColor(R.color.alpha_54_white));
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Left or right on the avatar never moves focus. The avatar shakes and the key is
        // consumed.
        if (flPerson.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)) {
            shakeKeyframe(flPerson, 5, 300);
        } else if ((event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            //设置-右边
            if (tvSetting.hasFocus()) {
                // RIGHT on the setting button sets the flag before calling
                // keyDirectionListener.keyRight(1). Any other RIGHT press goes to the normal
                // dispatch.
                isSettingToRight = true;
                keyDirectionListener.keyRight(1);
            } else {
                return super.dispatchKeyEvent(event);
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && CollectionUtil.isEmpty(adapter.getList())) {
            tvSetting.setFocusable(true);
            tvSetting.requestFocus();
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && CollectionUtil.isEmpty(adapter.getList())) {
            isSettingToRight = false;
            flPerson.setFocusable(true);
            flPerson.requestFocus();
        } else {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    /**
     * Returns whatever the adapter reports as its current item, which may be null;
     * onRecoverFocusEvent checks for that.
     */
    public CommonChannelSortBean getCurrentChannelSort() {
        return adapter.getCurrentItem();
    }

    public boolean isHaveData() {
        return adapter.getItemCount() > 0;
    }

    public boolean isSettingHaveFocus() {
        return tvSetting.hasFocus();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops a running shake from animating the detached avatar. Unregistering pairs
        // with the registration in the constructor.
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // One listener serves both the setting button and the avatar, and the view id tells them
        // apart.
        int id = v.getId();
        if (id == R.id.view_menu_first_tv_setting) {
            if (hasFocus) {
                // BtnSettingFocusEvent is posted only on focus gain, before the button is
                // restyled.
                EventBus.getDefault().post(new BtnSettingFocusEvent());
            }
            setTextSettingBackground(hasFocus);
        } else if (id == R.id.view_menu_first_fl_person) {
            //用户焦点变化
            if (!CommonSpUtil.isLogin()) {
                tvNickName.setText(hasFocus ? R.string.click_login : R.string.live_no_login);
            }
            tvNickName.setTextColor(ResUtil.getColor(hasFocus ? R.color.white : R.color.alpha_60_white));
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FullOperateParam fullOperateParam) {
        // Command 6 suppresses the next category request and then returns focus to the selected
        // row, so that row's focus gain does not fetch data again.
        if (fullOperateParam.getCommand() == 6) {
            isRequestData = false;
            // The selected row's position among attached children is its adapter index minus the
            // first visible index; e.g. selected 7 with first visible 4 gives child 3. Both
            // bounds are checked, so a selected row outside the window is skipped.
            int currentIndex = adapter.getSelectIndex() - ((GridLayoutManager) rvChannelMenu.getLayoutManager()).getFirstVisibleIndex();
            if (currentIndex >= 0 && currentIndex <= rvChannelMenu.getChildCount() - 1) {
                rvChannelMenu.getChildAt(currentIndex).requestFocus();
            }
        } else if (fullOperateParam.getCommand() == 16) {
            // Extra data is cast and unboxed as a Boolean. On false, the right flag is cleared,
            // the button is restyled as unfocused and the list selection is cleared.
            if (!(boolean) fullOperateParam.getExtraData1()) {
                isSettingToRight = false;
                setTextSettingBackground(false);
                FocusUtil.clearSelectRecyclerView(rvChannelMenu);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecoverFocusEvent(ChannelFirstRecoverFocusEvent recoverFocusEvent) {
        // Nothing happens when the adapter has no current item. Otherwise focus moves to that
        // item's category.
        if (getCurrentChannelSort() != null) {
            recoverPlayingFocus(getCurrentChannelSort().getCateId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoChangeEvent event) {
        // The same path as startup. A null bean in the event switches the view to the logged-out
        // state.
        initUserInfo(event.getUserInfoBean());
    }

    /**
     * 恢复播放的焦点
     *
     * @param recoverCateId
     */
    public void recoverPlayingFocus(String recoverCateId) {
        XLog.i(TAG,"recoverPlayingFocus: " + recoverCateId);
        // Scrolling happens first, and the lookup is posted so that it runs after layout has
        // placed the rows. The child index is the play index minus the first visible index; play
        // index 9 with first visible 6 gives child 3. A null child is skipped.
        if (rvChannelMenu != null && adapter.getItemCount() > 0) {
            final int recodeCurrentPlayIndex = adapter.getCurrentPlayIndex(recoverCateId);
            rvChannelMenu.scrollToPosition(recodeCurrentPlayIndex);
            rvChannelMenu.post(() -> {
                int firstVisibleIndex = ((GridLayoutManager) rvChannelMenu.getLayoutManager()).getFirstVisibleIndex();
                adapter.setSelectIndex(recodeCurrentPlayIndex);
                View childAt = rvChannelMenu.getChildAt(recodeCurrentPlayIndex - firstVisibleIndex);
                if (childAt != null) {
                    childAt.requestFocus();
                }
            });
        }
    }

    /**
     * 刷新分类的播放状态
     *
     * @param cateId 播放分类的id
     */
    public void refreshPlayState(String cateId) {
        // Marks each category as playing or not, then sets the same list again and notifies so
        // every row rebinds with its new flag.
        if (adapter.getList() != null && adapter.getList().size() > 0) {
            for (CommonChannelSortBean sortBean : adapter.getList()) {
                setPlayState(cateId, sortBean);
            }
        }
        adapter.setList(adapter.getList());
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置频道列表数据
     *
     * @param cateId
     */
    public void setChannelList(String cateId, List<CommonChannelSortBean> channelMenu) {
        // For a logged-in user, a non-empty list without the collection id gets a collection entry
        // inserted in place at index 0. For example, [A, B] becomes [collection, A, B], so the
        // list passed in must be mutable.
        if (CommonSpUtil.isLogin()) {
            String collectCatId = getContext().getString(R.string.channel_collect_cat_id);
            if (channelMenu != null && channelMenu.size() > 0) {
                boolean isCollect = false;
                for (CommonChannelSortBean commonChannelSortBean : channelMenu) {
                    if (collectCatId.equals(commonChannelSortBean.getCateId())) {
                        isCollect = true;
                    }
                }
                if (!isCollect) {
                    CommonChannelSortBean sortBean = new CommonChannelSortBean(getContext().getString(R.string.channel_collect));
                    sortBean.setCateId(collectCatId);
                    if (!CollectionUtil.isEmpty(channelMenu)) {
                        channelMenu.add(0, sortBean);
                    }
                }
            }
        }
        // Play state is applied after the insertion, so the collection entry is marked too.
        if (channelMenu != null && channelMenu.size() > 0) {
            for (CommonChannelSortBean commonChannelSortBean : channelMenu) {
                setPlayState(cateId, commonChannelSortBean);
            }
        }
        // The list is passed to the adapter as is, even when it is null or empty.
        adapter.setList(channelMenu);
        adapter.notifyDataSetChanged();
    }

    public void setKeyDirectionListener(KeyDirectionListener keyDirectionListener) {
        this.keyDirectionListener = keyDirectionListener;
    }

    public void setMPresenter(FullPlayPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    public void setOnMenuFocusListener(OnMenuFocusListener onMenuFocusListener) {
        this.onMenuFocusListener = onMenuFocusListener;
    }

    /**
     * Restyles the button at once as unfocused, using the new flag.
     */
    public void setSettingToRight(boolean settingToRight) {
        isSettingToRight = settingToRight;
        setTextSettingBackground(false);
    }

    public void setShowPlayMenuView(boolean showPlayMenuView) {
        adapter.setShowPlayMenuView(showPlayMenuView);
    }

    /**
     * Focusing the button triggers onFocusChange, which draws the focused style. The flag is
     * cleared beforehand, so a later focus loss draws the dimmed style.
     */
    public void settingBack() {
        this.isSettingToRight = false;
        tvSetting.requestFocus();
    }

    /**
     * The shakeTimes value is used as the translationX offset. The view swings between -shakeTimes
     * and +shakeTimes at fractions 0.1 to 0.9 and returns to 0 at the end, so 5 and 300 give a ±5
     * pixel shake over 300 ms.
     */
    public void shakeKeyframe(View view, int shakeTimes, int duration) {
        Keyframe[] kf = new Keyframe[]{
                Keyframe.ofFloat(0f, 0.0F),
                Keyframe.ofFloat(0.1f, -shakeTimes),
                Keyframe.ofFloat(0.2f, shakeTimes),
                Keyframe.ofFloat(0.3f, -shakeTimes),
                Keyframe.ofFloat(0.5f, shakeTimes),
                Keyframe.ofFloat(0.7f, -shakeTimes),
                Keyframe.ofFloat(0.9f, shakeTimes),
                Keyframe.ofFloat(1, 0.0f)};

        PropertyValuesHolder p = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, kf);
        // Stores the new animator in the field for cancellation on detach.
        shakeAnimator = ObjectAnimator.ofPropertyValuesHolder(view, p).setDuration(duration);
        shakeAnimator.start();
    }

    /**
     * onMenuFocus receives true while focus is still inside the list or on the setting button.
     * onAvatarClickListener fires when the avatar area is clicked.
     */
    public interface OnMenuFocusListener {
        void onMenuFocus(boolean i);

        void onAvatarClickListener();
    }


}
