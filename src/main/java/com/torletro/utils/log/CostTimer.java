/*
 * Measures the milliseconds elapsed since a base time, set at construction or by setTs, and logs
 * that duration at error level under the tag unless enable is false.
 */
package com.torletro.utils.log;

import com.torletro.utils.date.SimpleDateUtils;

/**
 * 代码执行时长统计
 */

public class CostTimer {

    public String mTag;
    public long mBaseTimeMillis;

    public boolean enable = true;

    public CostTimer(String tag) {

        setTs(SimpleDateUtils.getFixTimeMillis());
        mTag = tag;
    }

    public long getCostTime() {

        // Reads the same clock as the constructor, so the difference stays consistent.
        return SimpleDateUtils.getFixTimeMillis() - mBaseTimeMillis;
    }

    public CostTimer setTs(long baseTs) {
        mBaseTimeMillis = baseTs;
        return this;
    }

    public void print() {
        if (!enable) return;
        Log.e(mTag, "CostTimer 发布时请关闭 cost " + getCostTime() + " ms");
    }
}
