/*
 * Picks the area-specific BaseLiveRequest implementation, but first wipes the local database when
 * the area saved at last exit differs from the current area. buildLiveRequestObject always runs
 * clearLiveAreaData before it chooses, so a request object is handed out only after data cached
 * for another area is gone.
 */
package com.dalsaria.standard.live.livemanager;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.livemanager.area.hebei.HeBeiLiveRequest;
import com.dalsaria.standard.live.livemanager.area.hunan.HuNanLiveRequest;
import com.dalsaria.standard.live.livemanager.proxy.BaseLiveRequest;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.live.LiveAreaUtil;
import com.dalsaria.xlog.XLog;

public class BuildLiveRequestManager {
    public static final String TAG = BuildLiveRequestManager.class.getSimpleName();

    /**
     * 组装各个地方的播放控件
     */
    public static BaseLiveRequest buildLiveRequestObject(Context context) {
        clearLiveAreaData();

        // Only the HeBei area gets HeBeiLiveRequest. Every other area value falls back to
        // HuNanLiveRequest, which takes no context.
        if (LiveAreaUtil.isHeBei()) {
            return new HeBeiLiveRequest(context);
        } else {
            return new HuNanLiveRequest();
        }
    }

    public static void clearLiveAreaData() {
        String backupAreaCp = CommonSpUtil.getString(CommonSpUtil.SpKey.LAST_EXIT_AREA_CP, "");
        // An empty saved value, such as when nothing was stored yet, keeps the database. Only a
        // non-empty value that differs from getAreaCp triggers clearAllTables.
        if (TextUtils.isEmpty(backupAreaCp)) {
            return;
        }

        if (!backupAreaCp.equals(LiveAreaUtil.getAreaCp())) {
            DalsaRiaLive.getInstance().getAppDatabase().clearAllTables();
            XLog.i(TAG, "clearLiveAreaData");
        }
    }

}
