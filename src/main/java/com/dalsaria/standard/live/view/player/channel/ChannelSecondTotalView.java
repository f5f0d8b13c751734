/*
 * Keeps one ChannelListSecondView per category id, created on first use, added as a hidden
 * full-size child and cached in mapTotalSecond, so switching categories toggles visibility instead
 * of rebuilding lists. setSecondChannelListByCateId fills a category's list without showing it,
 * and showSecondChannelListByCateId or EventBus command 7 makes that category's list the visible
 * current one. Commands 5, 15 and 16 change this container's width and restore focus in the
 * current list. Registered on the bus in the constructor and unregistered on detach.
 */
package com.dalsaria.standard.live.view.player.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.event.paly.FullOperateParam;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;

/**
 * 按分类缓存并切换的二级频道列表
 */

public class ChannelSecondTotalView extends GonRelativeLayout {

    /**
     * Keyed by category id; nothing here removes entries, so each created list stays a child for
     * the life of this view.
     */
    public final HashMap<String, ChannelListSecondView> mapTotalSecond = new HashMap<>();
    public Context context;
    /**
     * Null until the first showSecondChannelListByCateId call.
     */
    public ChannelListSecondView currentSecondView;

    public ChannelSecondTotalView(Context context) {
        this(context, null);
    }

    public ChannelSecondTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        EventBus.getDefault().register(this);

    }

    /**
     * 生成一个ChannelListSecondView对象，用于真实添加
     */
    private ChannelListSecondView generateChannelSecondView() {

        ChannelListSecondView channelListSecondView = new ChannelListSecondView(context);

        channelListSecondView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return channelListSecondView;
    }

    /**
     * 恢复选中状态
     */
    private void recoverChannelSecondViewFocus() {
        // Posted to the list itself so the focus restore runs after pending layout of that list.
        if (currentSecondView != null) {
            currentSecondView.post(new Runnable() {
                @Override
                public void run() {
                    if (currentSecondView != null) {
                        currentSecondView.recoverChannelSecondListFocus(true, false);
                    }
                }
            });
        }
    }

    /**
     * Returns the cached list or creates one; a new list starts GONE, so it becomes visible only
     * through showSecondChannelListByCateId.
     */
    private ChannelListSecondView switchChannelSecondListByCateId(String cateId) {

        ChannelListSecondView channelListSecondView;

        if (mapTotalSecond.get(cateId) == null) {
            channelListSecondView = generateChannelSecondView();
            channelListSecondView.setCateId(cateId);
            //添加到缓存
            mapTotalSecond.put(cateId, channelListSecondView);

            channelListSecondView.setVisibility(GONE);
            addView(channelListSecondView);

        } else {
            channelListSecondView = mapTotalSecond.get(cateId);
        }

        return channelListSecondView;

    }

    public ChannelListSecondView getCurrentChannelSecondViewByCateId(String cateId) {

        return mapTotalSecond.get(cateId);

    }


    public ChannelListSecondView getCurrentSecondView() {

        return currentSecondView;

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Command 7 carries the category id in extraData1. Command 15 restores focus only when the
     * current list has data. Command 5 uses width 510 while the menu shows and 570 when it hides,
     * restoring focus on hide. Command 16 always sets 570 and restores focus, posted, only when
     * extraData1 is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FullOperateParam eventMessage) {

        if (eventMessage.getCommand() == 7) {
            showSecondChannelListByCateId((String) eventMessage.getExtraData1());
        }

        if (eventMessage.getCommand() == 15) {

            if (currentSecondView != null) {
                if (currentSecondView.isHaveData()) {
                    currentSecondView.recoverChannelSecondListFocus(true, true);
                }
            }

        }

        if (eventMessage.getCommand() == 5) {

            boolean isShowing = (boolean) eventMessage.getExtraData1();

            if (currentSecondView != null) {

                if (!isShowing) {
                    currentSecondView.recoverChannelSecondListFocus(false, false);
                }
            }

            if (isShowing) {
                setGonWidth(510);
            } else {
                setGonWidth(570);
            }
        }

        if (eventMessage.getCommand() == 16) {
            setGonWidth(570);
        }

        if (eventMessage.getCommand() == 16) {
            boolean isShowTotalView = (boolean) eventMessage.getExtraData1();
            if (isShowTotalView) {
                recoverChannelSecondViewFocus();
            }
        }

    }

    /**
     * 设置某分类的二级频道数据（不切换显示）
     */
    public void setSecondChannelListByCateId(String cateId, List<ChannelDetailBean> channelSecond) {

        ChannelListSecondView channelListSecondView = switchChannelSecondListByCateId(cateId);

        if (channelListSecondView != null) {
            channelListSecondView.setChannelSecondListMenu(channelSecond);
        }

    }

    /**
     * 显示该分类的二级频道列表
     */
    public void showSecondChannelListByCateId(String cateId) {

        // Captured before the switch: focus is restored automatically only on the very first show.
        boolean isInitView = currentSecondView == null;

        currentSecondView = switchChannelSecondListByCateId(cateId);

        // Only lists that were visible are hidden and have their selection cleared; lists already
        // GONE are left as they are.
        for (String key : mapTotalSecond.keySet()) {
            ChannelListSecondView channelListSecondView = mapTotalSecond.get(key);

            if (channelListSecondView != null) {

                if (channelListSecondView == currentSecondView) {
                    channelListSecondView.setVisibility(VISIBLE);
                } else {
                    if (channelListSecondView.getVisibility() == VISIBLE) {
                        channelListSecondView.setVisibility(GONE);
                        //移除选中项
                        channelListSecondView.clearSelectState();
                    }
                }

            }
        }

        if (isInitView) {

            recoverChannelSecondViewFocus();

        }

    }

}
