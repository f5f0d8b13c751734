/*
 * Second-level list of the channel picker. It combines a vertical recycler fed by
 * ChannelSecondListAdapter through a MergeAdapter, an empty view, and a bookmark header shown only
 * for the collect category. It registers with EventBus in the constructor and unregisters on
 * detach, handles FullOperateParam commands 7 and 12, and posts commands 5 and 6 on right and left
 * presses. setCateId should come before setChannelSecondListMenu, because isCollect decides the
 * empty message, the scrolling and whether focus returns to the first menu. Focus restoration is
 * posted so it runs after layout. isGainFocus records whether the last attempt found a child, and
 * a failed attempt is retried after the next data set.
 */
package com.dalsaria.standard.live.view.player.channel;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.palaemon.layout.DBLinearLayout;
import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;
import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.adapter.live.ChannelSecondListAdapter;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.event.paly.ChannelFirstRecoverFocusEvent;
import com.dalsaria.standard.live.event.paly.FullOperateParam;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.FocusUtil;
import com.dalsaria.standard.live.view.EmptyView;
import com.dalsaria.xlog.XLog;

import app.adapter.seize.MergeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class ChannelListSecondView extends DBLinearLayout {

    public static final String TAG = "ChannelListSecondView";
    public DBVerticalRecyclerView rvChannelSecondList;
    public final ChannelSecondListAdapter menuAdapter;
    public EmptyView ivEmpty;
    /**
     * Starts true. It turns false only when recoverChannelSecondListFocus finds no child to focus,
     * which makes setChannelSecondListMenu retry the recovery.
     */
    public boolean isGainFocus = true;
    public String cateId;
    public GonRelativeLayout rlBookMarkDisplay;
    public LinearLayout llChannelFirstDisplay;

    public ChannelListSecondView(Context context) {
        super(context);
        EventBus.getDefault().register(this);
        setDuplicateParentStateEnabled(true);
        initView(context);
        // Created after initView because the adapter needs the recycler that initView looks up.
        menuAdapter = new ChannelSecondListAdapter(rvChannelSecondList);
        MergeAdapter mergeAdapter = new MergeAdapter();
        //多布局，添加适配器
        mergeAdapter.setSeizeAdapters(menuAdapter);
        rvChannelSecondList.setAdapter(mergeAdapter);
        rvChannelSecondList.setOnRecyclerViewPalaomenListener((keyCode) -> {
            // A right press with items posts command 5, hides the first-level display and consumes
            // the key. On an empty list a right press falls through to the else branch and is not
            // consumed.
            if (menuAdapter.getItemCount() > 0 && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                FullOperateParam param = new FullOperateParam(5, true);
                EventBus.getDefault().post(param);
                menuAdapter.setIsLeft(false);
                llChannelFirstDisplay.setVisibility(GONE);
                return true;
            }
            // A left press is not consumed, so the recycler still handles it after the first-level
            // display is shown again and command 6 is posted.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                llChannelFirstDisplay.setVisibility(VISIBLE);
                menuAdapter.setIsLeft(true);
                FullOperateParam param = new FullOperateParam(6);
                EventBus.getDefault().post(param);
            } else {
                menuAdapter.setIsLeft(false);
            }
            return false;
        });
    }

    private void initView(Context context) {
        //加载选台列表的子分类列表布局
        LayoutInflater.from(context).inflate(R.layout.channel_list_second_view, this, true);
        rvChannelSecondList = findViewById(R.id.rv_channel_second_list);
        ivEmpty = findViewById(R.id.channel_first_iv_empty);
        rlBookMarkDisplay = findViewById(R.id.ll_book_mark_display);
        llChannelFirstDisplay = findViewById(R.id.ll_channel_first_display);
    }

    /**
     * 判断是否展示空页面
     */
    private void showContentView(boolean isHasData) {
        // Visibility follows the adapter's current list. The isHasData argument only says whether
        // the list held data before this call, for example true after a collect removal.
        if (!CollectionUtil.isEmpty(menuAdapter.getList())) {
            ivEmpty.setVisibility(GONE);
            rvChannelSecondList.setVisibility(VISIBLE);
            llChannelFirstDisplay.setVisibility(VISIBLE);
        } else {
            ivEmpty.setVisibility(VISIBLE);
            // The collect empty state uses a fixed margin of 30, while other categories use a
            // value scaled through GonScreenAdapter.
            ivEmpty.setGonMarginTop(isCollect() ? 30 : GonScreenAdapter.getInstance().scaleY(236));
            ivEmpty.setMessage(isCollect() ? R.string.no_collect : R.string.no_channel);
            rvChannelSecondList.setVisibility(GONE);
            llChannelFirstDisplay.setVisibility(GONE);
            // Only a removal that empties the collect list posts the recover event; an initial
            // empty load passes false and stays on this list.
            if (isCollect() && isHasData) {
                //清空收藏后返回到一级菜单
                EventBus.getDefault().post(new ChannelFirstRecoverFocusEvent());
            }
        }
    }

    /**
     * @return 获取当前列表选中的数据
     */
    public ChannelDetailBean getSelectItem() {
        return menuAdapter.getSelectItem();
    }

    /**
     * 清除子列表的焦点
     */
    public void clearSelectState() {
        FocusUtil.clearSelectRecyclerView(rvChannelSecondList);
    }

    /**
     * 收回选台列表二级列表状态
     *
     * @param isFromPlayList 是否定位到正在播放的位置
     * @param isRequestFocus 传给适配器的请求标记
     */
    public void recoverChannelSecondListFocus(final boolean isFromPlayList, final boolean isRequestFocus) {
        final int index;
        if (isFromPlayList) {
            //定位到正在播放的地方
            index = menuAdapter.getPlayIndex();
        } else {
            //默认定位到选择的地方
            index = menuAdapter.getSelectIndex();
        }
        //没有数据时隐藏子分类菜单
        llChannelFirstDisplay.setVisibility(CollectionUtil.isEmpty(menuAdapter.getList()) ? GONE : VISIBLE);
        // Scrolling first and then posting lets layout create the target's child view before it is
        // looked up.
        rvChannelSecondList.scrollToPosition(index);
        rvChannelSecondList.post(() -> {
            if (rvChannelSecondList != null) {
                int first = ((GridLayoutManager) rvChannelSecondList.getLayoutManager()).getFirstVisibleIndex();
                // Converts an adapter index to a child index. For example, index 12 with first
                // visible 10 gives child 2, which is focused if at least 3 children exist. An
                // index above the first visible one falls back to child 0, and so does -1. An
                // index before the first visible one gives a negative child index, getChildAt
                // returns null, and isGainFocus becomes false.
                int indexTemp = index - first;
                if (index >= 0 && indexTemp <= rvChannelSecondList.getChildCount() - 1) {
                    menuAdapter.setRequestData(isRequestFocus);
                    View childAt = rvChannelSecondList.getChildAt(indexTemp);
                    if (childAt != null) {
                        childAt.requestFocus();
                        isGainFocus = true;
                    } else {
                        isGainFocus = false;
                    }
                } else {
                    if (rvChannelSecondList.getChildCount() > 0) {
                        menuAdapter.setRequestData(isRequestFocus);
                        rvChannelSecondList.getChildAt(0).requestFocus();
                        isGainFocus = true;
                    } else {
                        isGainFocus = false;
                    }
                }
                XLog.i(TAG, "recoverChannelSecondListFocus: " + isGainFocus + "  ");
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FullOperateParam param) {
        // Command 7 carries a first-level category id in extraData1. It hides the empty view and
        // shows the bookmark header only when that id equals the collect category id.
        if (param.getCommand() == 7) {
            String firstChannelId = (String) param.getExtraData1();
            String collectCateId = getResources().getString(R.string.channel_collect_cat_id);
            ivEmpty.setVisibility(GONE);
            if (collectCateId.equals(firstChannelId)) {
                rlBookMarkDisplay.setVisibility(VISIBLE);
            } else {
                rlBookMarkDisplay.setVisibility(GONE);
            }
        }
        // Removes the first collected channel whose id matches. The break right after the removal
        // stops the for-each before it iterates a modified list, which would otherwise throw
        // ConcurrentModificationException.
        if (isCollect() && param.getCommand() == 12) {
            String channelId = (String) param.getExtraData1();
            if (!CollectionUtil.isEmpty(menuAdapter.getList())) {
                for (ChannelDetailBean channelDetailBean : menuAdapter.getList()) {
                    if (channelId.equals(channelDetailBean.getChannelId())) {
                        menuAdapter.getList().remove(channelDetailBean);
                        menuAdapter.notifyDataSetChanged();
                        showContentView(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 判断是否是收藏列表
     */
    public boolean isCollect() {
        // A null or empty cateId is never treated as the collect list.
        return !TextUtils.isEmpty(cateId) && cateId.equals(getResources().getString(R.string.channel_collect_cat_id));
    }

    /**
     * 设置当前的分类id
     */
    public void setCateId(String cateId) {
        this.cateId = cateId;
        if (isCollect()) {
            rlBookMarkDisplay.setVisibility(VISIBLE);
        } else {
            rlBookMarkDisplay.setVisibility(GONE);
        }
        // Passes the same collect state to the adapter so its items match the header shown here.
        menuAdapter.setCollect(isCollect());
    }

    /**
     * 设置子目录数据
     */
    public void setChannelSecondListMenu(List<ChannelDetailBean> menuList) {
        List<ChannelDetailBean> menuListTemp = menuList;
        // A null list is replaced by an empty one, so showContentView shows the empty view instead
        // of failing.
        if (menuListTemp == null) {
            menuListTemp = new ArrayList<>();
        }
        // Resets the selection to -1 so an index from the previous list is not used with the new
        // data.
        menuAdapter.setSelectIndex(-1);
        menuAdapter.setList(menuListTemp);
        menuAdapter.notifyDataSetChanged();
        showContentView(false);
        if (rvChannelSecondList != null) {
            // Only non-collect lists jump to the playing channel; a collect list keeps its scroll
            // position.
            if (!isCollect()) {
                rvChannelSecondList.scrollToPosition(menuAdapter.getPlayIndex());
            }
        }
        // Runs after the new items are laid out, and retries focus at the playing position only if
        // the previous recovery failed to focus a child.
        rvChannelSecondList.post(() -> {
            if (!isGainFocus) {
                recoverChannelSecondListFocus(true, false);
                isGainFocus = true;
            }
        });
    }

    public DBVerticalRecyclerView getRvChannelSecondList() {
        return rvChannelSecondList;
    }

    public boolean isHaveData() {
        return !CollectionUtil.isEmpty(menuAdapter.getList());
    }
}
