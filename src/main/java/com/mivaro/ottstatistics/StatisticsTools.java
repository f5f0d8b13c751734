/*
 * Provides a static facade over an analytics service. Callers first configure a Build obtained
 * from init(), then call start(Application), which creates and configures the shared
 * StatisticsService and registers activity lifecycle callbacks. After that, the static setters and
 * reporting methods forward to the service held in mStatisticsService. That field stays null until
 * start passes its app-name check, so each method that reaches the service first tests it, and on
 * null only logs an error and returns. The H5 reporting methods tag their parameter maps with a
 * source marker before forwarding, and custom events are repacked into a new map.
 */
package com.mivaro.ottstatistics;

import androidx.fragment.app.Fragment;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.ottstatistics.tools.LogoutCallBackInterface;
import com.mivaro.ottstatistics.tools.StatisticConstant;
import com.mivaro.ottstatistics.tools.Logger;
import com.mivaro.ottstatistics.tools.StatisticsService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StatisticsTools {
    /**
     * Null until Build.start passes its app-name check. Every static method below reads it and
     * treats null as "not started", so calls made before a successful start are dropped rather
     * than queued.
     */
    public static StatisticsService mStatisticsService;
    /**
     * Assigned only by the constructor. getInstance builds at most one instance, so unless the
     * public constructor is called directly, init always hands out this same Build.
     */
    public static Build mBuild;
    /**
     * Fluent builder: each setter stores one value and returns this, so calls can be chained.
     * Nothing reaches the service until start copies the fields over, so a setter called after
     * start does not change the running service. Unset fields keep their defaults, and isDebug
     * starts as false.
     */
    public static class Build {
        public boolean isDebug;
        /**
         * The default of 1 is handed to the service unchanged by start; how the value is
         * interpreted is up to the service.
         */
        public int prdorsit = 1;
        public int httpCode = 0;  //设置https协议使用  默认 0
        /**
         * Must be non-empty by the time start runs, or start logs an error and configures nothing.
         */
        public String appName = "";
        public boolean isAuto = true;//默认自动在进入应用和退出应用时自动产生启动数据、退出时长统计数据等
        public boolean hasH5PV = false;//应用中是否包含H5页面

        /**
         * 设置是否打印统计日志
         *
         * @param isDebug
         * @return -
         */
        public Build enableDebug(boolean isDebug) {
            // Read only inside start, where it is copied to Logger.isDebug, so changing it after
            // start leaves logging as it was.
            this.isDebug = isDebug;
            return this;
        }

        /**
         * 设置urlsit 或者 prd ,
         *
         * @param prdorsit -
         * @return -
         */
        public Build setUrlsitOrprd(int prdorsit) {
            // Stored here and applied once by start; the static setUrlsitOrprd below can push a
            // different value to the service afterwards.
            this.prdorsit = prdorsit;
            return this;
        }

        /**
         * 设置appKey
         *
         * @param appName  appkey
         * @return -
         */
        public Build setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * 设置https协议使用
         *
         * @param httpCode -
         * @return -
         */
        public Build setHttpsSwitch(int httpCode) {
            this.httpCode = httpCode;
            return this;
        }

        /**
         * 设置默认自动在进入应用和退出应用时自动产生启动数据、退出时长统计数据等
         *
         * @param isAuto  默认自动
         * @return -
         */
        public Build autolanuch(boolean isAuto) {
            // Handed to setAutoLaunch during start; if this is never called, the default true is
            // what the service receives.
            this.isAuto = isAuto;
            return this;
        }
        /**
         * 设置应用中是否包含H5页面
         *
         * @param isHas
         * @return -
         */
        public Build enableH5PV(boolean isHas) {
            this.hasH5PV = isHas;
            return this;
        }

        /**
         * 启动统计服务，需要传入application，用于自动收集Activity数据
         *
         * @param application -
         */
        public void start(Application application) {
            Logger.info("StatisticsTools start");
            // A null or empty appName aborts start. mStatisticsService is not assigned, no
            // lifecycle callbacks are registered, and the caller gets no exception, only this log
            // line.
            if (TextUtils.isEmpty(appName)) {
                Logger.error( "appKey \u53c2\u6570\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
                return;
            }
            mStatisticsService = StatisticsService.getInstance();
            // The logger flag is set before init, so it is already in effect while the service
            // initializes.
            Logger.isDebug = isDebug;
            // The service is given the application's context rather than the Application object.
            // init runs before the setters below, which then push each Build field into the
            // service one after another.
            mStatisticsService.init(application.getApplicationContext());
            //设置默认应用名称
            mStatisticsService.setAppName(appName);
            //设置是否包含H5页面
            mStatisticsService.setHasH5PV(hasH5PV);
            //设置调用的是prd还是urlsit
            mStatisticsService.setUrlsitOrprd(prdorsit);
            //设置https协议
            mStatisticsService.setHttpsSwitch(httpCode);
            //自动发送启动数据
            mStatisticsService.setAutoLaunch(isAuto);
            // Unregistering first means a second call to start leaves one registration instead of
            // two. Application adds each registered callback to a list, so registering the same
            // object twice would deliver every activity event twice.
            application.unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
            // The registered object is this Build's mLifecycleCallbacks field, built once with a
            // reference back to this Build. Because the same object is unregistered and then
            // registered, the pair always refers to a single callback.
            application.registerActivityLifecycleCallbacks(mLifecycleCallbacks);

        }

        /**
         * 自动生命周期回调
         */
        public Application.ActivityLifecycleCallbacks mLifecycleCallbacks
                = new BuildLifecycleCallbacks(this);
    }
    /**
     * Each construction replaces the static mBuild with a fresh Build, discarding any settings
     * made on an earlier one.
     */
    public StatisticsTools(){
        mBuild = new Build();
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads, including the mBuild assignment done in the constructor.
     */
    public volatile static StatisticsTools sStatisticsTools;
    public static StatisticsTools getInstance() {
        // The unlocked check avoids synchronizing once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each constructing an instance
        // and overwriting mBuild.
        if (null == sStatisticsTools) {
            synchronized (StatisticsTools.class) {
                if (null == sStatisticsTools) {
                    sStatisticsTools = new StatisticsTools();
                }
            }
        }
        return sStatisticsTools;
    }

    /**
     * 首次需要init
     */
    public static Build init() {
        // Called only for its side effect: the first call constructs the instance, which assigns
        // mBuild. Later calls return the same Build, so values set in an earlier chain persist
        // unless they are set again.
        StatisticsTools.getInstance();
        return mBuild;
    }

    /**
     * 设置手机IMEI码
     */
    public static void setPhoneCode(final String phoneCode) {
        // This guard is repeated in every forwarding method. Before a successful start the value
        // is not stored anywhere, so it must be set again once start has run.
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        mStatisticsService.setPhoneCode(phoneCode);
    }

    /**
     * 传递设备信息
     */
    public static void setDeviceInfo(final String deviceInfo) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        mStatisticsService.setDeviceInfo(deviceInfo);
    }

    /**
     * 传递PP用户ID
     */
    public static void setPPUid(final String ppUid) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        mStatisticsService.setPPUid(ppUid);
    }

    /**
     * 设置SN相关参数
     */
    public static void setSNId(String snId, String snValue, String snType) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        mStatisticsService.setSNId(snId, snValue, snType);
    }

    /**
     * 设置设备mac地址
     */
    public static void setMacValue(final String macValue) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        mStatisticsService.setMacValue(macValue);
    }

    /**
     * 设置产品应用版本号
     */
    public static void setAppVersion(final String appVersion) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        mStatisticsService.setAppVersion(appVersion);
    }

    /**
     * 设置手机CPU信息
     */
    public static void setCPUInfo(final String cpuInfo) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        mStatisticsService.setCPUInfo(cpuInfo);
    }

    /**
     * 设置拓展参数
     */
    public static void setExtraParams(final Map map) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        // The caller's map is passed on here without copying or checking it, so null and empty
        // maps reach the service as they are.
        mStatisticsService.setExtraParams(map);
    }

    /**
     * 设置来源渠道
     */
    public static void setSourceChannel(String pfrom, String tv, String ocl, String fcl, String contentid, String... vipcode) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        // vipcode is varargs, so calling without any VIP code delivers an empty array. It is null
        // only when the caller passes null explicitly.
        mStatisticsService.setSourceChannel(pfrom, tv, ocl, fcl, contentid, vipcode);
    }

    /**
     * 下载渠道设置
     */
    public static void setDownloadChannel(String downloadChannel) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        mStatisticsService.setDownloadChannel(downloadChannel);
    }


    /**
     * 设置ROM信息
     */
    public static void setROMChannel(String romChannel) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        mStatisticsService.setROMChannel(romChannel);
    }

    /**
     * 设置VIP的状态
     */
    public static void setVipType(String vip) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        mStatisticsService.setVipType(vip);
    }

    /**
     * 设置启动时拓展参数
     */
    public static void setStartExtMap(Map map) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        mStatisticsService.setStartExtMap(map);
    }

    /**
     * 设置PPTV相关参数
     */
    public static void setPPTVMode(String pptvMode, String pptvMd5) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        mStatisticsService.setPPTVMode(pptvMode, pptvMd5);
    }

    /**
     * 设置是否是Urlsit
     */
    @Deprecated
    public static void setUrlsitOrprd(int prdorsit) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        // This calls the same service setter that Build.start calls with the builder's prdorsit,
        // so calling it after start sends a newer value after the one start sent.
        mStatisticsService.setUrlsitOrprd(prdorsit);
    }

    /**
     * 设置https协议
     */
    @Deprecated
    public static void setHttpsSwitch(int httpCode) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        // This calls the same service setter that Build.start feeds from the builder's httpCode,
        // so a call made here after start comes later than that value.
        mStatisticsService.setHttpsSwitch(httpCode);
    }
    /**
     * 设置终端类型
     */
    public static void setTerminalType(String terminalType) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        mStatisticsService.setTerminalType(terminalType);
    }

    /**
     * 设置实时发送模式
     */
    public static void setTimelySendMode(long timelySendMode) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        // The long value is forwarded untouched; no range check is made here.
        mStatisticsService.setTimelySendMode(timelySendMode);
    }


    /**
     * 注销回调
     *
     * @param logoutCallBackInterface 回调接口
     */
    public static void setAppLogout(LogoutCallBackInterface logoutCallBackInterface) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        // Logout without a user: the flag is false and both string slots are empty. Only the
        // userId/userName overload below passes true.
        mStatisticsService.setAppLogout(false, "", "",logoutCallBackInterface);
    }

    /**
     * APPkey方式,注销回调
     *
     * @param logoutCallBackInterface 回调接口
     * @param appKey            -
     */
     @Deprecated
    public static void setAppLogout(LogoutCallBackInterface logoutCallBackInterface, String appKey) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        // appKey goes into the slot that the user overload fills with userName, while the flag
        // stays false and the user-id slot stays empty.
        mStatisticsService.setAppLogout(false, "", appKey,logoutCallBackInterface);
    }
    /**
     *
     * @param logoutCallBackInterface 回调接口
     * @param userId userId
     * @param userName  用户登录，传入用户名和ID
     */
    public static void setAppLogout(LogoutCallBackInterface logoutCallBackInterface, String userId, String userName) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        // The only logout variant that sets the flag to true, passing the caller's userId and
        // userName unchanged.
        mStatisticsService.setAppLogout(true,userId,userName,logoutCallBackInterface);
    }
    /**
     * 设置是否是启动数据-默认启动
     */
    public static void setAppStart( ) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        // A plain start report: flag false, empty id and a null map. The overload below sends true
        // together with the caller's id and map.
        mStatisticsService.setAppStart(false,"",null);
    }
    /**
     * 用户登录时调用
     *
     * @param userId    userId
     * @param userName  登录相关参数
     */
    public static void setAppStart(String userId, Map userName) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        mStatisticsService.setAppStart(true,userId,userName);
    }
    /**
     * 设置Start的类型
     */
    public static void setStartType(String startType) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        mStatisticsService.setStartType(startType);
    }


    /***
     * 拓展接口，用于手动记录自定义页面数据
     *
     * @param onPage 当前页面的Fragment
     * @param type   类型 : 页面类型如：activity 页面:AC；Fragment页面：FG
     * @param params 上报的参数
     */
    public static void setTypeParams(m onPage , StatisticConstant.DataType type, Map params) {
        // The overloads chain. The three-argument form passes ext as null, the four-argument form
        // passes curl as null, and only the five-argument form checks the service and forwards.
        setTypeParams(onPage,type,params,null);
    }
    /***
     * 拓展接口，用于手动记录自定义页面数据
     *
     * @param onPage 当前页面的Fragment
     * @param type   类型 : 页面类型如：activity 页面:AC；Fragment页面：FG
     * @param params 上报的参数
     * @param ext    拓展参数
     */
    public static void setTypeParams(m onPage , StatisticConstant.DataType type, Map params, Map ext) {
        setTypeParams(onPage,type, null,params,ext);
    }
    /***
     * 拓展接口，用于手动记录自定义页面数据
     *
     * @param onPage 当前页面的Fragment
     * @param type   类型 : 页面类型如：activity 页面:AC；Fragment页面：FG
     * @param curl 页面路径
     * @param params 上报的参数
     * @param ext    拓展参数
     */
    public static void setTypeParams(m onPage , StatisticConstant.DataType type, String curl,Map params, Map ext) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        onPage.getActivity();
        // Only type, curl, params and ext reach the service. For example, a call through the
        // three-argument overload arrives as (type, null, params, null).
        mStatisticsService.setTypeParams(type,curl,params,ext);
    }
    /***
     * 拓展接口，用于手动记录自定义页面数据
     *
     * @param fragment 当前页面的Fragment
     * @param type   类型 : 页面类型如：activity 页面:AC；Fragment页面：FG
     * @param params 上报的参数
     */
    public static void setTypeParams(Fragment fragment , StatisticConstant.DataType type,Map params) {
        setTypeParams(fragment,type,params,null);
    }
    /***
     * 拓展接口，用于手动记录自定义页面数据
     *
     * @param fragment 当前页面的Fragment
     * @param type   类型 : 页面类型如：activity 页面:AC；Fragment页面：FG
     * @param params 上报的参数
     * @param ext    拓展参数
     */
    public static void setTypeParams(Fragment fragment , StatisticConstant.DataType type,Map params, Map ext) {
        setTypeParams(fragment,type, null,params,ext);
    }
    /***
     * 拓展接口，用于手动记录自定义页面数据
     *
     * @param fragment 当前页面的Fragment
     * @param curl 页面路径
     * @param type   类型 : 页面类型如：activity 页面:AC；Fragment页面：FG
     * @param params 上报的参数
     * @param ext    拓展参数
     */
    public static void setTypeParams(Fragment fragment , StatisticConstant.DataType type,String curl, Map params, Map ext) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        fragment.getActivity();
        // As with the page overloads, the Fragment is not among the values handed to the service;
        // only type, curl, params and ext are.
        mStatisticsService.setTypeParams(type,curl,params,ext);
    }
    /***
     * 拓展接口，用于手动记录自定义页面数据
     *
     * @param context 调用的activity
     * @param type   类型 : 页面类型如：activity 页面:"custome"
     * @param params 上报的参数
     */
    public static void setTypeParams(Context context, StatisticConstant.DataType type, Map params) {
        // The Context overloads follow the same chain, filling ext with null and then curl with
        // null.
        setTypeParams(context,type,params,null);
    }
    /***
     * 拓展接口，用于手动记录自定义页面数据
     *
     * @param context 调用的activity
     * @param type   类型 : 页面类型如：activity 页面:"custome"
     * @param params 上报的参数
     * @param ext    拓展参数
     */
    public static void setTypeParams(Context context, StatisticConstant.DataType type, Map params, Map ext) {
        setTypeParams(context,type, null,params,ext);
    }
    /***
     * 拓展接口，用于手动记录自定义页面数据
     *
     * @param type   类型 : 页面类型如：activity 页面:"custome"
     * @param context 调用的activity
     * @param curl 页面路径
     * @param params 上报的参数
     * @param ext    拓展参数
     */
    public static void setTypeParams(Context context, StatisticConstant.DataType type, String curl,Map params, Map ext) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        // The context is never passed on; the service receives the same four values as in the
        // other overload families.
        mStatisticsService.setTypeParams(type,curl,params,ext);
    }

    /**
     * 自定义上报数据，js接口
     * @param eventKey event_key
     * @param params params
     * @return -
     */
    public static boolean onSDkJSPromt(String eventKey, String params) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return false;
        }
        // Returns false when the service has not been started; otherwise it returns whatever the
        // service reports for this event key and params string.
        return mStatisticsService.onSDkJSPromt(eventKey,params);
    }

    /**
     * H5点击数据上报
     * @param params params
     * @param extparams extparams
     */
    public static void setH5CLick( Map params,Map extparams) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        // The marker is written into the caller's own map, so the caller sees viewtp afterwards
        // and any earlier viewtp value is overwritten. A null map skips the tagging but is still
        // forwarded.
        if (null != params){
            params.put("viewtp",StatisticConstant.FROM_H5);
        }
        mStatisticsService.setH5Click(params, extparams);
    }

    /**
     * 自定义事件上报
     * @param eventKey eventKey
     * @param evi  evi
     * @param ext  ext
     */
    public static void setCustomeEvent(String eventKey, String evi, Map ext) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        // Unlike the service check above, an incomplete event is dropped without any log. eventKey
        // and evi must both be non-empty, and ext must hold at least one entry.
        if (TextUtils.isEmpty(eventKey)
                || TextUtils.isEmpty(evi)
                || null == ext
                || ext.size() <= 0) {
            return;
        }
        // The caller's strings are placed under new keys. For example, eventKey "play", evi "home"
        // and ext {a=1} become {eid=play, curl=home, evi={"a":1}}. ext is converted to a
        // JSONObject, and an empty map is sent as the second argument.
        Map params = new HashMap();
        params.put("eid", eventKey);
        params.put("curl", evi);
        params.put("evi", new JSONObject(ext));
        mStatisticsService.sendCustomEvent(params, new HashMap());
    }

    /**
     * H5页面信息上报
     */
    public static void onPageInfo(Map params) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        // Nothing is sent or logged unless params exists and its curl entry is a non-empty String.
        // Because of the cast, a curl value of another type throws ClassCastException instead of
        // being skipped.
        if (null != params && !TextUtils.isEmpty((String) params.get("curl"))){
            params.put("viewtp",StatisticConstant.FROM_H5);
            mStatisticsService.onPageInfo(params);
        }
    }
    /**
     * H5播放时长上报
     * @param params params
     */
    public static void sendH5Play( Map params) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        // Tags the caller's map in place, as setH5CLick does. A null map is still forwarded.
        if (null != params){
            params.put("viewtp",StatisticConstant.FROM_H5);
        }
        // The second argument to the service is always null from this method.
        mStatisticsService.sendH5Play(params,null);
    }
    /**
     * H5在线播放时长上报
     * @param params params
     */
    public static void sendH5PlayOnline( Map params) {
        if (null == mStatisticsService) {
            Logger.error( "\u521d\u59cb\u5316\u6709\u8bef\uff0c\u68c0\u67e5\u540e\u91cd\u8bd5\uff01");
            return;
        }
        // Same in-place tagging as sendH5Play.
        if (null != params){
            params.put("viewtp",StatisticConstant.FROM_H5);
        }
        // Also passes null as the second argument, but sends to the service's online-play method
        // instead.
        mStatisticsService.sendH5PlayOnline(params,null);
    }

}
