/*
 * Turns numeric framework API types, and for three of them a JSON settings payload, into the
 * Chinese labels held in static lookup tables. Every table is a static HashMap built lazily: each
 * init...Translate method returns at once when its map is non-null, and clear() nulls them all so
 * the next lookup rebuilds them. A lookup first fills frameworkMap from the per-category fillers,
 * then builds frameworkDeepMap, then reads both in getFrameworkSkillNameInner, which needs both to
 * exist already. For types 3, 5 and 8 the payload's setting value is folded into a composite key
 * that the deep map turns into a frameworkMap key; other types index frameworkMap directly.
 */
package com.dalsaria.lerad.api.ts;

import com.dalsaria.lerad.entity.settings.SettingsEvent;
import com.dalsaria.lerad.entity.settings.SettingsSingleValue;
import com.dalsaria.lerad.gson.GsonHelper;

import java.util.HashMap;

/**
 * All state is static, so every instance and every static caller share the same tables; creating
 * an instance builds nothing.
 */
public class LeradApiMapping  {
    /**
     * Framework API type to label; null until initFrameWorkTranslate runs, and the target of both
     * direct and deep lookups.
     */
    public static HashMap<Integer, String> frameworkMap = null;
    /**
     * Launcher event number to label, filled by initLauncherTranslate and reset by clear().
     */
    public static HashMap<Integer, String> launcherMap = null;
    /**
     * Settings-page number to label, filled by initSettingsTranslate and reset by clear().
     */
    public static HashMap<Integer, String> settingsMap = null;
    /**
     * Composite key (apiType times frameworkDeepFactor plus setting value) to a frameworkMap key;
     * null until initFrameWorkDeepTranslate runs.
     */
    public static HashMap<Integer, Integer> frameworkDeepMap = null;

    /**
     * The deep-map keys are computed with this value when the map is built, and again with its
     * current value on each lookup, so changing it after the map exists makes deep lookups miss
     * and return null. Setting values must stay below it, or keys from two API types could
     * collide.
     */
    public static int frameworkDeepFactor = 100000;
    /**
     * Calls init(), whose body is empty, so construction leaves the static maps as they were.
     */
    public LeradApiMapping() {
        init();
    }

    private void init() {

    }

    /**
     * Drops every table; the next call to a lookup or init...Translate method allocates and
     * refills it from scratch.
     */
    public static void clear() {
        frameworkMap = null;
        launcherMap = null;
        settingsMap = null;
        frameworkDeepMap = null;
    }

    /**
     * Only skill type 2 is translated through the framework tables; any other value returns null
     * without building them.
     */
    public static String getApiSkillName(int skillType, int apiType, String apiValue) {
        if (skillType != 2) {
            return null;
        }
        // Order matters: frameworkMap must exist before getFrameworkSkillNameInner reads it, and
        // the deep map must exist for types 3, 5 and 8.
        initFrameWorkTranslate();
        initFrameWorkDeepTranslate();
        return getFrameworkSkillNameInner(apiType, apiValue);
    }

    /**
     * Same as getApiSkillName with no skill-type check, so any caller gets a framework label or
     * null.
     */
    public static String getFrameWorkSkillName(int apiType, String apiValue) {

        initFrameWorkTranslate();
        initFrameWorkDeepTranslate();
        return getFrameworkSkillNameInner(apiType, apiValue);
    }

    /**
     * Does not initialise anything itself; calling it before both init methods have run throws a
     * NullPointerException. An apiType with no entry, such as 102 or 68, returns null.
     */
    public static String getFrameworkSkillNameInner(int apiType, String apiValue) {
        // brightness mode, projection mode and video mode are resolved through the settings value
        if (apiType == 3
                || apiType == 5
                || apiType == 8) {

            // Gson parses the payload; if parsing yields null, the next line throws a
            // NullPointerException, and malformed JSON makes Gson throw.
            SettingsEvent settingsEvent = GsonHelper.getGson().fromJson(apiValue, SettingsEvent.class);
            // The settings value must be a SettingsSingleValue; any other runtime type makes this
            // cast throw ClassCastException.
            SettingsSingleValue settingsSingleValue = (SettingsSingleValue) settingsEvent.getSettingsValue();
            // Example: apiType 5 with value 2 gives key 5 * 100000 + 2 = 500002, which maps to 20,
            // whose frameworkMap label is returned. A value outside 0 to 3 finds no deep entry,
            // and looking up that null key in frameworkMap yields null.
            return frameworkMap.get(frameworkDeepMap.get(apiType * frameworkDeepFactor + settingsSingleValue.getValue()));
        } else {
            // Type 3, 5 and 8 never reach here, so this branch returns their generic labels only
            // if no caller routes them through the deep path.
            return frameworkMap.get(apiType);
        }
    }
    /**
     * Fills keys in the 100 range. Like every category filler it writes into frameworkMap without
     * a null check, so calling it before initFrameWorkTranslate throws a NullPointerException.
     */
    public static void initFrameWorkAcoustics() {
        //声学设置
        frameworkMap.put(100, "智能音箱");
        frameworkMap.put(101, "设置音箱模式 设置音箱模式 蓝牙 U盘 随便听等 功能为实现完 目前只有蓝牙");
        frameworkMap.put(103, "设置音箱是否自动播放");
        frameworkMap.put(104, "获取音箱是否自动播放");
    }
    /**
     * Fills keys 201 to 226; the put order is irrelevant to a HashMap, so 208 before 206 changes
     * nothing.
     */
    public static void initFrameWorkAudio() {
        //音频设置
        frameworkMap.put(201, "音响模式");
        frameworkMap.put(202, "虚拟环绕音开关");
        frameworkMap.put(203, "获取虚拟环绕声状态");
        frameworkMap.put(204, "音量调节");
        frameworkMap.put(205, "设置开机音乐开关");
        frameworkMap.put(208, "获取开机音乐开关状态");
        frameworkMap.put(206, "设置按键音开关");
        frameworkMap.put(212, "获取按键音开关");
        frameworkMap.put(207, "设置声音输出源");
        frameworkMap.put(209, "静音");
        frameworkMap.put(210, "取当前系统的音量值");
        frameworkMap.put(211, "获取声音输出源模式");
        frameworkMap.put(213, "设置杜比音频");
        frameworkMap.put(214, "获取杜比音频");
        frameworkMap.put(215, "设置数字音频");
        frameworkMap.put(216, "获取数字音频");
        frameworkMap.put(217, "设置DTS声音");
        frameworkMap.put(218, "获取DTS声音");
        frameworkMap.put(219, "提示音静音取消静音开关");
        frameworkMap.put(220, "获取提示音是否静音");
        frameworkMap.put(221, "设置alarm声音");
        frameworkMap.put(222, "获取alarm声音");
        frameworkMap.put(223, "设置声音模式");
        frameworkMap.put(224, "获取声音模式");
        frameworkMap.put(225, "设置均衡声");
        frameworkMap.put(226, "获取均衡声");
    }


    /**
     * Fills battery keys 701 to 706.
     */
    public static void initFrameWorkBattery() {
        frameworkMap.put(701, "电池百分比");
        frameworkMap.put(702, "获取百分比");
        frameworkMap.put(703, "设置电池节能模式");
        frameworkMap.put(704, "获取电池节能模式");
        frameworkMap.put(705, "获取当前电池电量值");
        frameworkMap.put(706, "获取当前电池是否在充电状态");
    }
    /**
     * Builds four entries for each of the three settings-driven API types, setting values 0 to 3.
     * Every target key (18 to 24, 76 to 80) is filled by initFrameWorkDisplay, so a deep lookup
     * only yields a label once frameworkMap is built.
     */
    public static void initFrameWorkDeepTranslate() {
        if (frameworkDeepMap != null) {
            return;
        }
        // Assigned before filling, so a later call sees a non-null map and skips rebuilding.
        frameworkDeepMap = new HashMap<>();

        // key: apiType * frameworkDeepFactor + settings value, value: frameworkMap key
        frameworkDeepMap.put(5 * frameworkDeepFactor + 0, 18);
        frameworkDeepMap.put(5 * frameworkDeepFactor + 1, 19);
        frameworkDeepMap.put(5 * frameworkDeepFactor + 2, 20);
        frameworkDeepMap.put(5 * frameworkDeepFactor + 3, 21);

        // For type 3 the values run in reverse: 0 maps to 24, 2 to 22, and 3 breaks the sequence
        // to reach 76.
        frameworkDeepMap.put(3 * frameworkDeepFactor + 0, 24);
        frameworkDeepMap.put(3 * frameworkDeepFactor + 1, 23);
        frameworkDeepMap.put(3 * frameworkDeepFactor + 2, 22);
        frameworkDeepMap.put(3 * frameworkDeepFactor + 3, 76);

        // For type 8 the values 0 to 3 map straight to 77 through 80, the video-setting labels.
        frameworkDeepMap.put(8 * frameworkDeepFactor + 0, 77);
        frameworkDeepMap.put(8 * frameworkDeepFactor + 1, 78);
        frameworkDeepMap.put(8 * frameworkDeepFactor + 2, 79);
        frameworkDeepMap.put(8 * frameworkDeepFactor + 3, 80);
    }

    /**
     * Fills keys 1 to 80; besides plain API types it holds the projection, brightness and video
     * labels (18 to 24, 76 to 80) that the deep map points to. Keys 68 and 69 are not set.
     */
    public static void initFrameWorkDisplay() {
        //初始化显示设置
        frameworkMap.put(1, "设置是否自动对焦");
        frameworkMap.put(2, "设置手动对焦步长");
        frameworkMap.put(3, "设置亮度模式");
        frameworkMap.put(4, "比例调节");
        frameworkMap.put(5, "设置投影模式");
        frameworkMap.put(6, "梯形校正-手动-设置");
        frameworkMap.put(7, "梯形校正-自动-调用");
        frameworkMap.put(8, "视频设置");
        frameworkMap.put(77, "视频设置-柔和");
        frameworkMap.put(78, "视频设置-标准");
        frameworkMap.put(79, "视频设置-明亮");
        frameworkMap.put(80, "视频设置-用户");
        frameworkMap.put(9, "获取当前亮度模式");
        frameworkMap.put(10, "获取当前视频模式");
        frameworkMap.put(11, "3D效果");
        frameworkMap.put(12, "获取3D状态");
        frameworkMap.put(13, "亮度调节+/-");
        frameworkMap.put(14, "获取比例调节");
        frameworkMap.put(15, "自定义比例调节");
        frameworkMap.put(16, "重置比例调节");
        frameworkMap.put(17, "先自动对焦 然后 梯形校正");
        //投影方式
        frameworkMap.put(18, "正装正投");
        frameworkMap.put(19, "吊装正投");
        frameworkMap.put(20, "正装背投");
        frameworkMap.put(21, "吊装背投");
        // 亮度设置
        frameworkMap.put(22, "亮度高亮");
        frameworkMap.put(23, "亮度标准");
        frameworkMap.put(24, "亮度节能");
        frameworkMap.put(76, "亮度性能");
        frameworkMap.put(25, "查询当前投影方式");
        frameworkMap.put(26, "比例调节缩放百分比获取");
        frameworkMap.put(27, "比例调节具体值获取");
        frameworkMap.put(28, "获取是否是自动对焦状态");
        frameworkMap.put(29, "获取当前投影模式");
        frameworkMap.put(30, "保存缩放比例");
        frameworkMap.put(31, "保存梯形校正值");
        frameworkMap.put(32, "获取梯形校正最大值");
        frameworkMap.put(33, "梯形校正可调节的最大值");
        frameworkMap.put(34, "获取是否设置了自动梯形校正");
        frameworkMap.put(35, "获取梯形矫正各个顶点值");
        frameworkMap.put(36, "正投校正 -- 手动");
        frameworkMap.put(37, "校正 -- 切换模式");
        frameworkMap.put(38, "获取 手动正投校正 值");
        frameworkMap.put(39, "触发自动对焦");
        frameworkMap.put(40, "设置视频各种度数属性(如对比度 锐度 等)");
        frameworkMap.put(41, "获取视频各种度数属性(如对比度 锐度 等)");
        frameworkMap.put(42, "屏幕缩放设置(B1)");
        frameworkMap.put(43, "获取屏幕缩放的值(B1)");
        frameworkMap.put(44, "设置HDMI 自适应开关(B1)");
        frameworkMap.put(45, "获取HDMI 自适应结果(B1)");
        frameworkMap.put(46, "设置输出制式(B1)");
        frameworkMap.put(47, "获取输出制式(B1)");
        frameworkMap.put(48, "设置切换最佳分辨率(B1)");
        frameworkMap.put(49, "获取切换最佳分辨率的结果(B1)");
        frameworkMap.put(50, "设置色深设置(B1)");
        frameworkMap.put(51, "获取色深设置(B1)");
        frameworkMap.put(52, "设置dolby vision(B1)");
        frameworkMap.put(53, "获取dolby vision(B1)");
        frameworkMap.put(54, "设置色彩空间(B1)");
        frameworkMap.put(55, "获取色彩空间设置(B1)");
        frameworkMap.put(56, "移动屏幕(B1)");
        frameworkMap.put(57, "获取屏幕的位置(B1)");
        frameworkMap.put(58, "输出类型是否是HDMI(B1)");
        frameworkMap.put(59, "获取当前hdr设置(B1)");
        frameworkMap.put(60, "设置hdr(B1)");
        frameworkMap.put(61, "输出制式标题(B1)");
        frameworkMap.put(62, "获取3d状态");
        frameworkMap.put(63, "调整光机的亮度");
        frameworkMap.put(64, "获取光机的亮度");
        frameworkMap.put(65, "运动补偿--切换设置");
        frameworkMap.put(66, "运动补偿 --获取当前值");
        frameworkMap.put(67, "设置色彩空间支持的值");
        frameworkMap.put(70, "获取是否无感梯形校正");
        frameworkMap.put(71, "设置是否无感梯形校正");
        frameworkMap.put(72, "获取是否实时对焦");
        frameworkMap.put(73, "设置是否实时对焦");
        frameworkMap.put(74, "深度自动对焦--设置");
        frameworkMap.put(75, "深度自动对焦是否开启--获取");
    }
    /**
     * Fills CEC keys 800 to 807; 806 and 807 are put out of numeric order, which a HashMap
     * ignores.
     */
    public static void initFrameWorkHdmiCec() {
        frameworkMap.put(800, "cec 开关设置");
        frameworkMap.put(801, "cec 开关状态获取");
        frameworkMap.put(802, "单键播放设置");
        frameworkMap.put(803, "单键播放状态获取");
        frameworkMap.put(804, "单键关机设置");
        frameworkMap.put(805, "单键关机状态获取");
        frameworkMap.put(807, "语言切换功能设置");
        frameworkMap.put(806, "语言切换功能获取");
    }
    /**
     * Fills input-source keys 300 to 303.
     */
    public static void initFrameWorkInputSource() {
        frameworkMap.put(300, "切换信号输入源 HDMI");
        frameworkMap.put(301, "获取信号输入源-hdmi的插拔状态");
        frameworkMap.put(302, "获取hdmi是否自动切换");
        frameworkMap.put(303, "设置HDMI信号源自动切换");
    }

    /**
     * Fills only 501 and 502.
     */
    public static void initFrameWorkLed() {
        //指示灯
        frameworkMap.put(501, "呼吸灯开");
        frameworkMap.put(502, "呼吸灯关");
    }

    /**
     * Fills keys 400 to 447 with gaps at 417 to 419; several keys share labels with launcherMap
     * and settingsMap entries but live in separate tables.
     */
    public static void initFrameWorkSystem() {
        //系统
        frameworkMap.put(400, "恢复出厂");
        frameworkMap.put(401, "开启屏保");
        frameworkMap.put(402, "关闭屏保");
        frameworkMap.put(403, "重启");
        frameworkMap.put(404, "关机休眠");
        frameworkMap.put(405,"返回 效果相当于按返回键 (模拟返回按钮执行)");
        frameworkMap.put(406,"返回首页 效果相当于按home键");
        frameworkMap.put(407,"系统更新");
        frameworkMap.put(408,"切换到音箱模式");
        frameworkMap.put(409,"切换到投影模式");
        frameworkMap.put(410,"模拟key up");
        frameworkMap.put(411,"模拟key left");
        frameworkMap.put(412,"模拟key right");
        frameworkMap.put(413,"模拟key down");
        frameworkMap.put(414,"模拟key ok");
        frameworkMap.put(415,"模拟key menu");
        frameworkMap.put(416,"模拟key power");
        frameworkMap.put(420,"是否允许安装第三方应用");
        frameworkMap.put(421,"是否允许应用自动更新");
        frameworkMap.put(422,"spc回调通知其当前所处模式");
        frameworkMap.put(423,"获取设备SN");
        frameworkMap.put(424,"获取设备名称");
        frameworkMap.put(425,"设置屏保时间");
        frameworkMap.put(426,"设置app是否自动更新");
        frameworkMap.put(427,"获取屏保启动时间");
        frameworkMap.put(428,"找回遥控器");
        frameworkMap.put(429,"蓝牙音响模式");
        frameworkMap.put(430,"指示灯 设置");
        frameworkMap.put(431,"指示灯 状态 获取");
        frameworkMap.put(432,"打开投影管家，当贝助手一键清理");
        frameworkMap.put(433,"退出");
        frameworkMap.put(434,"获取后台进程限制数量");
        frameworkMap.put(435,"设置后台进程限制数量");
        frameworkMap.put(436,"遙控器OTA");
        frameworkMap.put(437,"设备信息");
        frameworkMap.put(438,"设置智能补偿:修正热失焦");
        frameworkMap.put(439,"获取智能补偿:修正热失焦");
        frameworkMap.put(440,"屏幕截屏 状态获取");
        frameworkMap.put(441,"屏幕截屏 状态设置");
        frameworkMap.put(442,"执行截屏操作");
        frameworkMap.put(443,"手机遥控 状态获取");
        frameworkMap.put(444,"手机遥控 状态设置");
        frameworkMap.put(445,"设置风扇速度");
        frameworkMap.put(446,"获取风扇速度");
        frameworkMap.put(447,"后台应用限制列表更新");
    }

    /**
     * Builds frameworkMap once by running every category filler in turn; the null check makes
     * repeat calls no-ops until clear() is called.
     */
    public static void initFrameWorkTranslate() {
        if (frameworkMap != null) {
            return;
        }
        // Must be assigned before the fillers run, since each one writes into this field.
        frameworkMap = new HashMap<>();
        initFrameWorkDisplay();
        initFrameWorkAcoustics();
        initFrameWorkAudio();
        initFrameWorkInputSource();
        initFrameWorkSystem();
        initFrameWorkLed();
        initFrameWorkBattery();
        initFrameWorkHdmiCec();
    }

    /**
     * Builds launcherMap once, with keys 0 to 66; 38, 41 and 49 are not set, so looking them up
     * gives null.
     */
    public static void initLauncherTranslate() {
        if (launcherMap != null) {
            return;
        }
        launcherMap = new HashMap<>();
        launcherMap.put(0, "语音影视搜索");
        launcherMap.put(1, "语音序列类型");
        launcherMap.put(2, "语音进行app的控制");
        launcherMap.put(3, "语音app 分类搜索");
        launcherMap.put(4, "全屏播放");
        launcherMap.put(5, "取消全屏");
        launcherMap.put(6, "语音电视直播 切换");
        launcherMap.put(7, "语音体育类型");
        launcherMap.put(8, "HDMI连接");
        launcherMap.put(9, "HDMI未连接");
        launcherMap.put(10, "用户个人控制");
        launcherMap.put(11, "语音健身");
        launcherMap.put(12, "语音体育赛场");
        launcherMap.put(13, "语音自定义跳转");
        launcherMap.put(14, "地区 更新通知");
        launcherMap.put(15, "屏保退出通知");
        launcherMap.put(16, "用户点击关机键");
        launcherMap.put(17, "用户点击侧边键");
        launcherMap.put(18, "打开U盘");
        launcherMap.put(19, "打开文件管理器");
        launcherMap.put(20, "时间 更新通知");
        launcherMap.put(21, "语音收藏");
        launcherMap.put(22, "语音取消收藏");
        launcherMap.put(23, "蓝牙遥控器连接成功");
        launcherMap.put(24, "固件更新通知");
        launcherMap.put(25, "语音快进");
        launcherMap.put(26, "语音快退");
        launcherMap.put(27, "语音暂停");
        launcherMap.put(28, "语音播放");
        launcherMap.put(29, "语音重新播放");
        launcherMap.put(30, "第三方应用跳转，可以到具体页面");
        launcherMap.put(31, "第三方应用跳转，跳转到首页");
        launcherMap.put(32, "第三方应用跳转，儿童内容");
        launcherMap.put(33, "告知桌面 网络已经连接");
        launcherMap.put(34, "告知桌面 网络已经断开");
        launcherMap.put(35, "耳机孔插入广播");
        launcherMap.put(36, "耳机孔拔出");
        launcherMap.put(37, "清除固件更新的消息");
        launcherMap.put(39, "显示电池百分比");
        launcherMap.put(40, "隐藏电池百分比");
        launcherMap.put(42, "电池充电中");
        launcherMap.put(43, "电池断开充电");
        launcherMap.put(44, "请求定位信息");
        launcherMap.put(45, "使launcher层进行app的下载安装或者运行");
        launcherMap.put(46, "少儿和家长模式互换");
        launcherMap.put(47, "电量百分比更新");
        launcherMap.put(48, "教育搜索");
        launcherMap.put(50, "通知遥控器低电量");
        launcherMap.put(51, "长按菜单键");
        launcherMap.put(52, "3D警告");
        launcherMap.put(53, "语音下一页");
        launcherMap.put(54, "语音上一页");
        launcherMap.put(55, "语音翻到底部");
        launcherMap.put(56, "语音翻到顶部");
        launcherMap.put(57, "语音电视频道控制");
        launcherMap.put(58, "切换清晰度");
        launcherMap.put(59, "上一集");
        launcherMap.put(60, "下一集");
        launcherMap.put(61, "退出");
        launcherMap.put(62, "使launcher层进行app的进行卸载操作");
        launcherMap.put(63, "开启寻找遥控器");
        launcherMap.put(64, "关闭寻找遥控器");
        launcherMap.put(65, "更新遙控器OTA");
        launcherMap.put(66, "查询语音留言");
    }

    /**
     * Builds settingsMap once, with keys 1 to 29 and 100 to 102.
     */
    public static void initSettingsTranslate() {
        if (settingsMap != null) {
            return;
        }
        settingsMap = new HashMap<>();
        //设置
        settingsMap.put(1, "打开设置");
        settingsMap.put(2, "打开网络设置");
        settingsMap.put(3, "打开手动梯形校正");
        settingsMap.put(4, "打开手动对焦");
        settingsMap.put(5, "打开关于");
        settingsMap.put(6, "打开蓝牙设置");
        settingsMap.put(7, "打开声音设置");
        settingsMap.put(8, "打开时间和地区设置");
        settingsMap.put(9, "打开屏幕比例");
        settingsMap.put(10, "打开恢复出厂设置");
        settingsMap.put(11, "固件更新");
        settingsMap.put(12, "打开系统更新");
        settingsMap.put(13, "打开自动梯形校正");
        settingsMap.put(14, "亮度模式");
        settingsMap.put(15, "屏保设置");
        settingsMap.put(16, "屏幕设置");
        settingsMap.put(17, "分辨率设置");
        settingsMap.put(18, "打开3D的界面");

        // A separate block from 100, so these keys cannot clash with the 1 to 29 range.
        settingsMap.put(100, "b2 声音设置");
        settingsMap.put(101, "b2 显示设置");
        settingsMap.put(102, "b2 cec");



        // Numbering resumes at 19 after the 100-range block; insertion order has no effect on
        // lookups.
        settingsMap.put(19, "打开按键音");
        settingsMap.put(20, "关闭按键音");
        settingsMap.put(21, "打开开机音乐");
        settingsMap.put(22, "关闭开机音乐");
        settingsMap.put(23, "打开虚拟环绕声");
        settingsMap.put(24, "关闭虚拟环绕声");
        settingsMap.put(25, "打开桌面升级信息页面");
        settingsMap.put(26, "打开图像设置");

        settingsMap.put(27, "更新遙控器OTA");
        settingsMap.put(28, "屏保类型选择成功后通知设置");
        settingsMap.put(29, "打开一键除尘功能");
    }
}
