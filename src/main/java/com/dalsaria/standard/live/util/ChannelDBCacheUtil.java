/*
 * Loads channel categories and per-category channel lists from the app database DAOs off the main
 * thread, hands them to caller-supplied listeners, and refreshes a category's stored channels from
 * a network result. Each read runs the DAO query inside map on the RxJava io scheduler. It then
 * switches to the Android main thread for the listener call and is composed with the activity's
 * bindToLifecycle transformer. Both read callbacks leave onError empty, so a failed query never
 * reaches the listener.
 */
package com.dalsaria.standard.live.util;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.db.dao.ChannelListBeanDao;
import com.dalsaria.standard.live.db.dao.ChannelSortBeanDao;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.db.table.CommonChannelSortBean;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.xlog.XLog;

import e.l.a.b.a.LifecycleActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ChannelDBCacheUtil {

    public final String TAG = ChannelDBCacheUtil.class.getSimpleName();

    public interface OnCateMenuDataListener {
        void getCateMenuList(List<CommonChannelSortBean> list);
    }

    /**
     * The DAO is fetched on the calling thread, but its query runs inside map, after subscribeOn
     * has moved the work to the io scheduler.
     */
    public void getCateMenuList(LifecycleActivity activity, OnCateMenuDataListener onChannelDataListener) {
        ChannelSortBeanDao dao = DalsaRiaLive.getInstance().getAppDatabase().getChannelMenuDao();
        Observable.just(dao)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .map(new Function<ChannelSortBeanDao, List<CommonChannelSortBean>>() {
                    @Override
                    public List<CommonChannelSortBean> apply(ChannelSortBeanDao channelSortBeanDao) throws Exception {
                        return channelSortBeanDao.getAllChannelMenu();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnResultObserver<List<CommonChannelSortBean>>() {
                    @Override
                    public void onResult(List<CommonChannelSortBean> response) {
                        // A null listener is allowed, and the result is then discarded.
                        if (onChannelDataListener != null) {
                            onChannelDataListener.getCateMenuList(response);
                        }
                    }

                    @Override
                    public void onError(RxCompatException e) {

                    }
                });
    }


    public interface OnChannelDataListener {
        void getChannelListByCateId(List<ChannelDetailBean> list);
    }

    public void getChannelListByCateId(LifecycleActivity activity, String cateId, OnChannelDataListener onChannelDataListener) {
        ChannelListBeanDao channelListBeanDao = DalsaRiaLive.getInstance().getAppDatabase().getChannelListBeanDao();
        Observable.just(cateId)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .map(s -> {
                    XLog.i(TAG, "数据库开始查询频道 " + s);
                    return channelListBeanDao.getChannelListByCateId(cateId);})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnResultObserver<List<ChannelDetailBean>>() {
                    @Override
                    public void onResult(List<ChannelDetailBean> response) {
                        if (onChannelDataListener != null) {
                            onChannelDataListener.getChannelListByCateId(response);
                        }
                    }

                    @Override
                    public void onError(RxCompatException e) {

                    }
                });
    }


    /**
     * 保存请求结果到数据库
     */
    public void saveChannelListToDB(ChannelListBeanDao channelListBeanDao, String cateId, List<ChannelDetailBean> list) {
        // Runs its DAO calls synchronously on the calling thread. A null DAO makes the whole call
        // do nothing apart from this log.
        XLog.i(TAG, "网络请求结果是 " + cateId + "  " + CollectionUtil.getSize(list));
        if (channelListBeanDao != null) {
            // Existing rows for the category are deleted first even when list is empty or null, so
            // an empty result clears that category's cache.
            List<ChannelDetailBean> tempList = channelListBeanDao.getChannelListByCateId(cateId);
            if (!CollectionUtil.isEmpty(tempList)) {
                channelListBeanDao.deleteChannel(tempList);
            }
            //如果请求不为空，就进行替换操作
            if (!CollectionUtil.isEmpty(list)) {
                // Every row in one save shares a single timestamp, so 10 saved channels all carry
                // the same millisecond value, marking when this batch was stored.
                long time = TimeUtil.getCurrentTimeMill();
                for (ChannelDetailBean bean : list
                ) {
                    bean.setSaveTimeMill(time);
                }
                channelListBeanDao.insertChannelMenu(list);
                XLog.i(TAG, "插入数据库 " + cateId + "  " + list.size());
            }
        }
    }

}
