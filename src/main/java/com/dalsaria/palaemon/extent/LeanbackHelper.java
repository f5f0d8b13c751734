/*
 * Rate-limits events through one shared instance: isTimeValid accepts a call only when detailTime
 * ms or more have passed since the last accepted call.
 */
package com.dalsaria.palaemon.extent;

/**
 * 阀门助手
 */
public class LeanbackHelper {

    private LeanbackHelper() {

    }

    private static class LeanbackHelperHolder {
        public static LeanbackHelper SINGLETON = new LeanbackHelper();
    }

    public static LeanbackHelper getInstance() {
        return LeanbackHelperHolder.SINGLETON;
    }

    /**
     * Zero means nothing has been accepted yet. With detailTime 500 and an accepted call at t, a
     * call at t+300 is rejected and leaves time at t, while a call at t+600 is accepted and stores
     * t+600.
     */
    public long time = 0;

    /**
     * 单位时间间隔内，判断本次Event事件是否有效
     * 当第一次计算或两次事件时间间隔超过间隔阀值为有效，否则为无效
     *
     * @param detailTime 时间阀值
     * @return 返回本次Event是否有效
     * |____________|__阀值__|________|
     * |——事件1—||—事件2—||—事件3—||————事件4——|||—事件5—|
     * |有效|                  |有效|
     */
    public boolean isTimeValid(long detailTime) {
        if (time == 0) {
            time = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - time >= detailTime) {
            time = System.currentTimeMillis();
        } else {
            return false;
        }
        return true;
    }
}
