/*
 * Decides which area code, "1" or "2", the app runs under. Debug builds can force the code with a
 * system parameter. Otherwise the code comes from the cp of the stored IP-shift data's local bean,
 * and "1" is used when that data is missing.
 */
package com.dalsaria.standard.live.util.live;

import android.text.TextUtils;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.bean.IpShiftBean;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.CommonUtil;
import com.dalsaria.standard.live.util.FastJsonUtil;

public class LiveAreaUtil {

    public static String getAreaCp() {
        //开发调试环境下校验
        if (DalsaRiaLive.getInstance().isDebug()) {
            // "hunan" maps to "1" and "hebei" to "2"; any other value falls through to the stored
            // data.
            String liveArea = CommonUtil.getSystemParameters("switch.live.area");
            if ("hunan".equals(liveArea)) return "1";
            if ("hebei".equals(liveArea)) return "2";
        }

        // Each getIpShiftBean() call re-reads and re-parses the stored JSON, so this check can
        // parse it up to four times.
        if (getIpShiftBean() != null && getIpShiftBean().getLocalBean() != null && !TextUtils.isEmpty(getIpShiftBean().getLocalBean().getCp())) {
            return getIpShiftBean().getLocalBean().getCp();
        }
        return "1";
    }

    //湖南地区
    public static boolean isHuNan() {
        // Also true when there is no stored area, because getAreaCp defaults to "1".
        return "1".equals(getAreaCp());
    }

    //河北地区
    public static boolean isHeBei() {
        return "2".equals(getAreaCp());
    }

    public static IpShiftBean getIpShiftBean() {
        // Null is returned only when nothing is stored; otherwise the JSON is parsed into a bean.
        String ipShiftJson = CommonSpUtil.getString(CommonSpUtil.SpKey.IP_SHIFT_REQUEST_DATA, "");
        if (!TextUtils.isEmpty(ipShiftJson)){
            return FastJsonUtil.getInstance().fromJson(ipShiftJson,IpShiftBean.class);
        }

        return null;
    }

}
