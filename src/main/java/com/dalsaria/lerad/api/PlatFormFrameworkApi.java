/*
 * Declares the contract between the app and the device platform: battery, system controls, display
 * and image output, focus, frame interpolation, common system functions, audio, acoustics, input
 * sources and HDMI CEC. Each area is a nested interface that an implementation fills in, so
 * callers depend only on these types. Choices travel as plain ints or Strings, and the constants
 * for them sit in source-retention annotation types. Some choices instead use enums that pair an
 * int code with a Chinese label. Each such enum maps a raw code back through a static convert
 * method that falls back to an UNKNOW-style constant.
 */
package com.dalsaria.lerad.api;

import android.content.Context;

import com.dalsaria.lerad.entity.settings.SettingsScreenValue;
import com.dalsaria.lerad.entity.settings.device.DeviceInfoEntity;
import com.dalsaria.lerad.util.TextUtil;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

/**
 * Final holder with no fields or methods of its own, only nested types. Nested interfaces and
 * enums are implicitly static, so callers reach them by qualified name, as
 * PlatFormFrameworkApi.Display.Image.Project.EmProjectMode, without an instance.
 */
public final class PlatFormFrameworkApi {

    /**
     * 电池相关监看
     */
    public interface Battery {


        /**
         * 电池变化监听
         */
        interface OnBatteryChargingListener {

            /**
             * 从关闭到打开
             *
             * @param percent 电池电量
             */
            void onChargingOn(String percent);

            /**
             * 充电开启状态
             *
             * @param percen 电池电量
             * @param full   充满电了
             */
            void onBatteryUpdate(String percen, boolean full);

            /**
             * 从打开到关闭
             *
             * @param percent 电池电量
             */
            void onChargingOff(String percent);
        }


        /**
         * 注册电池监听回调
         *
         * @param callback 电池充电监听
         */
        void registenerCallback(OnBatteryChargingListener callback);

        /**
         * 取消电池监听
         */
        void unregistenerCallback();

        /**
         * @return 电池是否正在充电
         */
        boolean isBatteryCharing();

        /**
         * 查询省电模式状态
         */
        boolean queryPowersavingMode();

        /**
         * 切换电池数字化电量显示
         *
         * @param on true：显示电量，false：隐藏电量
         */
        boolean togglePercent(boolean on);

        /**
         * 查询当前是否显示电量
         */
        boolean quertPercent();

        /**
         * 打开关闭省电模式
         *
         * @param on true：打开省电模式，false：关闭省电模式
         */
        boolean togglePowersaving(boolean on);

        /**
         * 电量值
         */
        int getCurrentPower();
    }

    /**
     * System-level actions: recent apps, task and memory clearing, speaker routing, package
     * install and core update. Most methods return nothing, so callers get no result from them.
     * install8008 returns a boolean, and coreUpdateValidCheck reports only through its listener.
     */
    public interface Control {
        /**
         * 弹出最近应用列表
         */
        void showRecentApps();

        /**
         * @return 返回当前最近应用集合界面是否显示
         */
        boolean isRecentAppShow();

        /**
         * 关闭后台运行应用
         */
        void removeAllTask();

        /**
         * 内存清理
         */
        void doRamClear();

        /**
         * 开启关闭蓝色呼吸模式
         *
         * @param on true：打开，false：关闭
         */
        void switchBlueBreathMode(boolean on);

        /**
         * 打开扬声器播放模式
         */
        void openLoudSpeakMode();

        /**
         * 打开蓝牙互联模式
         */
        void openBlueToothSpeakMode();

        /**
         * 打开扬声器和蓝牙播放模式
         */
        void openNormalMode();

        String get8008VersionCode();

        /**
         * 安装软件
         *
         * @param pkg  包名
         * @param path 安装文件路径path
         */
        boolean install8008(String pkg, String path);

        /**
         * 内核升级
         *
         * @param filePath 内核文件路径
         */
        void coreUpdate(Context context, File filePath);

        /**
         * 内核升级，直接升级验证
         */
        void coreUpdateValidCheck(OnCoreUpdateListener listener);

        /**
         * Result channel for coreUpdateValidCheck, which returns void. The check outcome reaches
         * the caller only through validate. Per its doc, errorMsg is the field to read when valid
         * is false.
         */
        interface OnCoreUpdateListener {

            /**
             * @param valid    true：升级校验成功，false：升级校验失败，校验失败可以通过errorMsg判断
             * @param errorMsg 升级校验失败信息
             */
            void validate(boolean valid, String errorMsg);
        }
    }

    /**
     * 显示相关
     */
    public static final class Display {
        /**
         * Namespace for image-output contracts: HDMI/HDR output, picture parameters, stepless
         * zoom, projection orientation, keystone correction and brightness. It only nests
         * interfaces and adds no behaviour.
         */
        public static final class Image {
            /**
             * 辅助参数
             */
            public interface B2Display {
                /**
                 * Constant group for setHdrOption and getHdrOption. Retention SOURCE means the
                 * annotation is dropped at compile time, and the int parameter of setHdrOption is
                 * not tagged with it. Nothing checks that a passed value is one of the three
                 * below.
                 */
                @Retention(RetentionPolicy.SOURCE)
                public @interface HdrOptions {
                    /**
                     * 0 closes HDR, 1 forces it on, 2 leaves it automatic. getHdrOption returns
                     * the same codes.
                     */
                    int HDR_CLOSE = 0;
                    int HDR_OPEN  = 1;
                    int HDR_AUTO  = 2;
                }

                /**
                 * 开启，关闭 HDR
                 *
                 * @param option {@link HdrOptions}
                 */
                boolean setHdrOption(int option);

                /**
                 * 获取HDR状态
                 *
                 * @return {@link HdrOptions}
                 */
                int getHdrOption();

                /**
                 * 是否有 hdmi 输入
                 */
                boolean isHdmiMode();

                /**
                 * 获取hdmi分辨率选项列表
                 *
                 * @return 以代码样式返回
                 */
                String getOutputModeValueList();

                /**
                 * 获取hdmi 分辨率title 列表
                 *
                 * @return 以规定格式返回 "xxxx|xxxx|xxx"
                 */
                String getOutputModeTitleList();

                /**
                 * 获取当前hdmi 分辨率
                 */
                String getOutputMode();

                /**
                 * 设置hdmi 分辨率
                 *
                 * @param mode 为分辨率的编码样式
                 */
                boolean setOutputMode(String mode);

                /**
                 * 获取色深
                 */
                int getColorDepth();

                /**
                 * 设置色深
                 */
                boolean setColorDepth(boolean isHigh);

                /**
                 * 开启，关闭 杜比视界模式
                 */
                boolean setDolbyVision(boolean open);

                /**
                 * @return 获取当前 杜比视界模式是否打开
                 */
                boolean getDolbyVision();

                /**
                 * 适应hdmi 输入 ，开启，关闭 hdmi自适应
                 */
                boolean setHdmiSelfAdaption(boolean isSelfAdaption);

                /**
                 * 获取hdmi自适应 是否开启
                 */
                int getHdmiSelfAdaption();

                /**
                 * Names of the four colour attributes, in the same order as ColorAttribute below.
                 * Position pairs them: "RGB" with "rgb,8bit", "YCbCr422_1" with "422,8bit", and so
                 * on. getColorAttributeName speaks this vocabulary, while setColorAttribute's doc
                 * links ColorAttribute.
                 */
                @Retention(RetentionPolicy.SOURCE)
                public @interface ColorAttributeName {
                    String COLOR_RGB_NAME        = "RGB";
                    /**
                     * The two 4:2:2 entries are told apart only by the _1 and _2 suffix. Their
                     * paired ColorAttribute values differ in bit depth, 8bit versus 10bit.
                     */
                    String COLOR_YCBCR_422_1_NAME = "YCbCr422_1";
                    String COLOR_YCBCR_422_2_NAME = "YCbCr422_2";
                    String COLOR_YCBCR_444_NAME  = "YCbCr444";
                }

                /**
                 * 设置对应的颜色属性  此属性是根据当前的分辨率
                 *
                 * @param colorAttribute {@link ColorAttribute}
                 */
                boolean setColorAttribute(String colorAttribute);

                /**
                 * 获取当前颜色
                 */
                String getColorAttributeName();

                /**
                 * 获取当前分辨率下的 颜色可选属性列表
                 * 此属性根据当前选择的分辨率决定
                 */
                List<String> getHdmiSupportColorAttributeNames();

                /**
                 * 设置自适应的最大分辨率
                 */
                boolean setBestResolution(boolean isOpen);

                /**
                 * 判断自适应分辨率是否开启
                 */
                boolean isBestOutputmode();

                /**
                 * Values in "format,bitdepth" form, comma-separated with no space, for
                 * setColorAttribute. Which of them apply depends on the current output mode, which
                 * getHdmiSupportColorAttributeNames reports by name.
                 */
                @Retention(RetentionPolicy.SOURCE)
                public @interface ColorAttribute {
                    String COLOR_RGB        = "rgb,8bit";
                    String COLOR_YCBCR_422_1 = "422,8bit";
                    /**
                     * The only 10-bit entry in this group. The other three are 8bit.
                     */
                    String COLOR_YCBCR_422_2 = "422,10bit";
                    String COLOR_YCBCR_444  = "444,8bit";
                }

                /**
                 * 设置画面位置
                 *
                 * @param l 左
                 * @param t 上
                 * @param r 右
                 * @param b 下
                 */
                boolean screenMove(int l, int t, int r, int b);

                /**
                 * 获取当前画面位置信息
                 */
                SettingsScreenValue getScreenPosition();

                /**
                 * 画面缩放
                 */
                boolean screenZoom(int ratio);

                /**
                 * 获取画面缩放大小
                 */
                int getScreenZoom();

                /**
                 * 框架接口的缩放
                 */
                int getScreenZoomFramework();
            }

            /**
             * 显示参数项 背光、对比度、颜色（饱和度）、锐度、亮度
             */
            public interface VideoConfig {
                /**
                 * Selector for getVideoDegree and setVideoDegree, whose degree parameter carries
                 * this annotation. With SOURCE retention the tag is only a marker for tools. Any
                 * int compiles, and codes outside 0..5 other than -1 have no constant here.
                 */
                @Retention(RetentionPolicy.SOURCE)
                @interface VideoDegree {
                    int DEGREE_BRIGHTNESS = 0;
                    int DEGREE_CONTRAST   = 1;
                    int DEGREE_COLOUR     = 2;
                    int DEGREE_SHARP      = 3;
                    /**
                     * Saturation has its own code, 4, separate from DEGREE_COLOUR at 2, so the two
                     * are read and set independently.
                     */
                    int DEGREE_SATURATION = 4;
                    int DEGREE_BACKLIGHT  = 5;
                    /**
                     * Marker for an unknown parameter, negative so it cannot clash with the 0..5
                     * codes above.
                     */
                    int DEGREE_UNKNOWN    = -1;
                }

                /**
                 * Picture presets for getCurrentVideoConfigMode and setVideoConfigMode. code is
                 * the numeric form the platform exchanges, and name is a Chinese label.
                 */
                enum EmVideoConfigMode {
                    EM_VIDEO_CONFIG_MODE_1(0, "柔和"),
                    EM_VIDEO_CONFIG_MODE_2(1, "标准"),
                    EM_VIDEO_CONFIG_MODE_3(2, "明亮"),
                    EM_VIDEO_CONFIG_MODE_4(3, "用户"),
                    EM_VIDEO_CONFIG_MODE_UNKNOW(-1, "未知");

                    /**
                     * Public and settable. Enum constants are single shared instances, so setCode
                     * changes the code that convert matches for every caller in the process.
                     */
                    public int    code;
                    public String name;

                    EmVideoConfigMode(int code, String name) {
                        this.code = code;
                        this.name = name;
                    }

                    /**
                     * Linear scan over values(), which returns a fresh copy of the constants array
                     * each call, in declaration order. The first constant with an equal code wins.
                     * Example: convert(3) returns EM_VIDEO_CONFIG_MODE_4 and convert(9) matches
                     * nothing, so it returns EM_VIDEO_CONFIG_MODE_UNKNOW. convert(-1) reaches the
                     * same constant through the loop, because its code is -1.
                     */
                    public static EmVideoConfigMode convert(int code) {
                        EmVideoConfigMode[] found = values();
                        for (EmVideoConfigMode mode : found) {
                            if (mode.getCode() == code) return mode;
                        }
                        // Fallback so callers never receive null, even for a code the platform has
                        // added later.
                        return EM_VIDEO_CONFIG_MODE_UNKNOW;
                    }

                    public int getCode() {
                        return code;
                    }

                    public void setCode(int code) {
                        this.code = code;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }

                /**
                 * @return 当前画面模式
                 */
                EmVideoConfigMode getCurrentVideoConfigMode();

                /**
                 * @param mode 设置画面模式
                 */
                boolean setVideoConfigMode(EmVideoConfigMode mode);

                /**
                 * @param degree {@link VideoDegree}
                 * @return 对应显示参数的值
                 */
                int getVideoDegree(@VideoDegree int degree);

                /**
                 * @param degree {@link VideoDegree}
                 * @param value  显示参数的值
                 */
                boolean setVideoDegree(@VideoDegree int degree, int value);

                /**
                 * 设置3D模式
                 */
                boolean setVideo3D(int mode);
            }

            /**
             * Stepless zoom contract. The String modes equal the name fields of
             * EmSteplesszoomMode, and the int constants select which axis adjustSteplesszoomCustom
             * changes.
             */
            public interface StepLessZoom {
                /**
                 * Same text as the name of EM_TEPLESSZOOM_16_9, so convert(MODE_16_9) returns that
                 * constant.
                 */
                String MODE_16_9     = "16_9";
                String MODE_16_10    = "16_10";
                String MODE_CUSTOM   = "custom";
                /**
                 * Values for the type argument of adjustSteplesszoomCustom: 1 global, 2
                 * horizontal, 3 vertical. No constant uses 0. These line up with the three getters
                 * for the global, horizontal and vertical values.
                 */
                int    CUSTOM_GOLBAL = 1;
                int    CUSTOM_HORIZONTAL = 2;
                int CUSTOM_VERCITAL = 3;

                /**
                 * Zoom modes carrying both an int code and a String name. The enum can be
                 * recovered from either form through the two convert overloads.
                 */
                enum EmSteplesszoomMode {
                    EM_TEPLESSZOOM_16_9(0, "16_9"),
                    EM_TEPLESSZOOM_16_10(1, "16_10"),
                    EM_TEPLESSZOOM_CUSTOM(2, "custom"),
                    /**
                     * Unknown is code -1 with the name "MODE_UNKNOW". A String lookup of exactly
                     * that text therefore also lands here, through the match loop rather than the
                     * fallback.
                     */
                    EM_TEPLESSZOOM_UNKNOW(-1,"MODE_UNKNOW");

                    public int    code;
                    public String name;

                    EmSteplesszoomMode(int code, String name) {
                        this.code = code;
                        this.name = name;
                    }

                    /**
                     * Code lookup by linear scan in declaration order. For example, convert(2)
                     * returns EM_TEPLESSZOOM_CUSTOM, and convert(5) falls through to
                     * EM_TEPLESSZOOM_UNKNOW.
                     */
                    public static EmSteplesszoomMode convert(int code) {
                        EmSteplesszoomMode[] found = values();
                        for (EmSteplesszoomMode mode : found) {
                            if (mode.getCode() == code) return mode;
                        }
                        return EM_TEPLESSZOOM_UNKNOW;
                    }

                    /**
                     * Name lookup that goes through the loop only when TextUtil.isEmpty reports
                     * the argument as non-empty. Otherwise it returns UNKNOW directly. The match
                     * uses String.equals, so it is exact and case-sensitive: "custom" finds
                     * EM_TEPLESSZOOM_CUSTOM, but "Custom" or "16:9" returns EM_TEPLESSZOOM_UNKNOW.
                     */
                    public static EmSteplesszoomMode convert(String name) {
                        if (!TextUtil.isEmpty(name)) {
                            EmSteplesszoomMode[] found = values();
                            for (EmSteplesszoomMode mode : found) {
                                // getName() is called on each constant in turn. If setName had
                                // replaced a name with null, this call would throw.
                                if (mode.getName().equals(name)) return mode;
                            }

                        }
                        return EM_TEPLESSZOOM_UNKNOW;
                    }

                    public int getCode() {
                        return code;
                    }

                    public void setCode(int code) {
                        this.code = code;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }

                /**
                 * 获取当前step-less zoom模式 16:9 或 16:10
                 */
                EmSteplesszoomMode getCurrentSteplesszoomMode();

                /**
                 * 获取全局h v的值
                 */
                int getSteplesszoomValueGolbal();

                /**
                 * 获取h的值
                 */
                int getSteplesszoomValueHorizontal();

                /**
                 * 获取v值
                 */
                int getSteplesszoomValueVertical();

                /**
                 * 重置stepless zoom 模式
                 */
                boolean resetSteplesszoomMode();

                /**
                 * @param mode 设置step-less模式 16:9 或 16:10
                 */
                boolean setSteplesszoom(EmSteplesszoomMode mode);

                /**
                 * @param value 设置自定义值
                 * @param type  {@link #CUSTOM_GOLBAL}、{@link #CUSTOM_HORIZONTAL}、{@link #CUSTOM_VERCITAL}
                 * @param lock  是否锁定16:9 16:10选项
                 */
                boolean adjustSteplesszoomCustom(int value, int type, boolean lock);

            }

            /**
             * 投影方式：正装正投、正装背投、吊顶正投、吊顶背投
             */
            public interface Project {
                /**
                 * Projection orientations. Codes 0..3 run front-mounted front projection,
                 * ceiling-mounted front projection, front-mounted rear projection, then
                 * ceiling-mounted rear projection. That order differs from the list in the
                 * setProjectMode doc, so go by code, not by that list.
                 */
                enum EmProjectMode {
                    EM_PROJECT_MODE_POSITIVE_CAST(0, "正装正投"),
                    EM_PROJECT_MODE_POSITIVE_HOSITING(1, "吊装正投"),
                    EM_PROJECT_MODE_FORMAL_BACKROP(2, "正装背投"),
                    EM_PROJECT_MODE_HOSITING_BACKROP(3, "吊装背投"),
                    EM_PROJECT_MODE_UNKNOW(-1,"未知");

                    /**
                     * Public and settable like the other enums here. Changing code alters what
                     * convert matches for all callers.
                     */
                    public int    code;
                    public String name;

                    EmProjectMode(int code, String name) {
                        this.code = code;
                        this.name = name;
                    }

                    /**
                     * Returns the first constant whose code equals the argument, in declaration
                     * order. For example, convert(1) gives EM_PROJECT_MODE_POSITIVE_HOSITING, and
                     * any code outside -1..3 gives EM_PROJECT_MODE_UNKNOW.
                     */
                    public static EmProjectMode convert(int code) {
                        EmProjectMode[] found = values();
                        for (EmProjectMode mode : found) {
                            if (mode.getCode() == code) return mode;
                        }
                        return EM_PROJECT_MODE_UNKNOW;
                    }

                    public int getCode() {
                        return code;
                    }

                    public void setCode(int code) {
                        this.code = code;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }

                /**
                 * 设置投影方式 方式有 【正装正投、吊顶正投、正装背投、吊顶背投】
                 *
                 * @param mode {@link EmProjectMode}
                 */
                boolean setProjectMode(EmProjectMode mode);

                /**
                 * 查询当前投影方式
                 */
                EmProjectMode getCurrentProjectMode();

                /**
                 * 保存缩放比例
                 *
                 * @param percent 缩放比例
                 */
                void saveScalePercent(int percent);

            }

            /**
             * 梯形矫正，包含自动与手动
             */
            public interface Trapezoidal {
                /**
                 * Takes an EmTrapeOrientation, not an int. Callers holding a raw code go through
                 * EmTrapeOrientation.convert first, which may hand back UNKNOWN.
                 */
                int getMaxTrapezoidalValue(EmTrapeOrientation orientation);

                /**
                 * Same orientation parameter as getMaxTrapezoidalValue, queried separately, so the
                 * two limits can differ per orientation.
                 */
                int getMaxReductionValue(EmTrapeOrientation orientation);

                /**
                 * 返回所有矫正值
                 */
                Map<String, Integer> getTrapezoidalValues();

                /**
                 * 判断是否自动梯形矫正开启
                 */
                boolean isAutoTrapezoidal();

                /**
                 * 判断即时梯形矫正是否开启
                 */
                boolean isInstanceTrapezoidalOn();

                /**
                 * @return 当前四角定位点中哪一个处于手动控制形式
                 * @see EmTrapezoidalAcherPosition
                 */
                int getTrapezoidalPositionManaual();

                /**
                 * Turns automatic keystone on or off and reports success as a boolean.
                 * isAutoTrapezoidal reads the state back.
                 */
                boolean setTrapezoidalAuto(boolean enable);

                /**
                 * Unlike the other setters in this interface, it returns nothing, so a caller
                 * cannot tell whether the change was applied.
                 */
                void setTrapezoidalMode(boolean enable);

                /**
                 * position is one of the EmTrapezoidalAcherPosition codes, 0..3.
                 * getTrapezoidalPositionManaual returns the same codes.
                 */
                void setTrapezoidalPositionManaual(int position);

                /**
                 * Counterpart of isInstanceTrapezoidalOn, returning whether the switch was
                 * applied.
                 */
                boolean setInstanceTrapezoidal(boolean enable);

                /**
                 * 设置投影画面4点坐标
                 */
                boolean setTrapezoidal(int topLeftX,
                                       int topLeftY,
                                       int topRightX,
                                       int topRightY,
                                       int bottomLeftX,
                                       int bottomLeftY,
                                       int bottomRightX,
                                       int bottomRightY);

                /**
                 * 水平对齐，传入左上、右上、右下的偏移
                 */
                boolean horizontalAlignment(float leftTopOffset, float rightTopOffset, float rightDowmOffset);

                /**
                 * 重启
                 */
                void reboot();

                /**
                 * 存储投影画面4点坐标
                 */
                boolean saveTrapezoidal(int topLeftX,
                                        int topLeftY,
                                        int topRightX,
                                        int topRightY,
                                        int bottomLeftX,
                                        int bottomLeftY,
                                        int bottomRightX,
                                        int bottomRightY);

                /**
                 * 四角定位点
                 */
                enum EmTrapezoidalAcherPosition {
                    /**
                     * Codes 0..3 run left-top, right-top, left-bottom, right-bottom. That is the
                     * same corner order as the coordinate pairs of setTrapezoidal and
                     * saveTrapezoidal.
                     */
                    EM_TRAPEZOIDAL_ACHER_POSITION_LEFT_TOP(0),
                    EM_TRAPEZOIDAL_ACHER_POSITION_RIGHT_TOP(1),
                    EM_TRAPEZOIDAL_ACHER_POSITION_LEFT_BOTTOM(2),
                    EM_TRAPEZOIDAL_ACHER_POSITION_RIGHT_BOTTOM(3),
                    EM_TRAPEZOIDAL_ACHER_POSITION_UNKNOW(-1);

                    /**
                     * The only field: this enum has no name label and no getters, so code is read
                     * directly.
                     */
                    public int code;

                    EmTrapezoidalAcherPosition(int code) {
                        this.code = code;
                    }

                    /**
                     * Reads code directly rather than through a getter. For example, convert(2)
                     * returns EM_TRAPEZOIDAL_ACHER_POSITION_LEFT_BOTTOM, and convert(4) returns
                     * EM_TRAPEZOIDAL_ACHER_POSITION_UNKNOW.
                     */
                    public static EmTrapezoidalAcherPosition convert(int code) {
                        EmTrapezoidalAcherPosition[] found = values();
                        for (EmTrapezoidalAcherPosition position : found) {
                            if (position.code == code) return position;
                        }
                        return EM_TRAPEZOIDAL_ACHER_POSITION_UNKNOW;
                    }

                }

                /**
                 * Keystone axis passed to the two max-value queries. Code 0 is horizontal and 1 is
                 * vertical, and each carries a Chinese label.
                 */
                enum EmTrapeOrientation {
                    HORIZONTAL(0, "水平"),
                    VERTICAL(1, "垂直"),
                    UNKNOWN(-1, "未知");
                    public int    code;
                    public String name;

                    EmTrapeOrientation(int code, String name) {
                        this.code = code;
                        this.name = name;
                    }

                    /**
                     * Scan in declaration order. convert(1) gives VERTICAL, and any other value
                     * besides 0 or -1 gives UNKNOWN.
                     */
                    public static EmTrapeOrientation convert(int i) {
                        EmTrapeOrientation[] found = values();
                        for (EmTrapeOrientation orientation : found) {
                            if (orientation.getCode() == i) {
                                return orientation;
                            }
                        }
                        return UNKNOWN;
                    }

                    public int getCode() {
                        return code;
                    }

                    public void setCode(int code) {
                        this.code = code;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }

            /**
             * 亮度调节，亮度参数已经分成几个挡位，分别是节能，标准、高亮、性能
             */
            public interface Brightness {
                /**
                 * Brightness presets, from energy saving at 0 through standard and high brightness
                 * up to performance at 3. setBrightnessMode takes the enum, and
                 * getCurrentBightnessMode returns it.
                 */
                enum EmBrightnessMode {
                    EM_BRIGHTNESS_MODE_LOW(0, "节能模式"),
                    EM_BRIGHTNESS_MODE_MIDELE(1, "标准模式"),
                    EM_BRIGHTNESS_MODE_HIGHLIGHE(2, "高亮模式"),
                    EM_BRIGHTNESS_MODE_PERFORMANCE(3, "性能模式"),
                    EM_BRIGHTNESS_MODE_UNKNOW(-1,"未知");

                    public int    code;
                    public String name;

                    EmBrightnessMode(int code, String name) {
                        this.code = code;
                        this.name = name;
                    }

                    /**
                     * First match in declaration order, else EM_BRIGHTNESS_MODE_UNKNOW. For
                     * example, convert(3) returns EM_BRIGHTNESS_MODE_PERFORMANCE.
                     */
                    public static EmBrightnessMode convert(int code) {
                        EmBrightnessMode[] found = values();
                        for (EmBrightnessMode mode : found) {
                            if (mode.getCode() == code) return mode;
                        }
                        return EM_BRIGHTNESS_MODE_UNKNOW;
                    }

                    public int getCode() {
                        return code;
                    }

                    public void setCode(int code) {
                        this.code = code;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }

                /**
                 * @param emBrightnessMode 设置亮度模式
                 */
                boolean setBrightnessMode(EmBrightnessMode emBrightnessMode);

                /**
                 * @return 当前亮度模式
                 * @see EmBrightnessMode
                 */
                EmBrightnessMode getCurrentBightnessMode();

                /**
                 * @param brightnessValue 亮度值
                 * @return 结果是否成功
                 */
                boolean setBrightStepless(int brightnessValue);

                /**
                 * @return 获取亮度值
                 */
                int getBrightnessValue();
            }
        }

        /**
         * 焦距相关
         */
        public interface Focus {
            /**
             * @return 即时对焦状态
             */
            boolean getInstanceFocusState();

            /**
             * @param on 开启true：手动对焦状态，反之false：自动对焦状态
             * @return true：设置成功，false：设置失败
             */
            boolean setInstanceFocus(boolean on);

            /**
             * 手动对焦
             *
             * @param on true：开启手动对焦，false：开启自动对焦
             * @return true：设置成功，false：设置失败
             */
            boolean manaualFocus(boolean on);


            /**
             * 开启自动对焦
             *
             * @param on true：开启自动对焦，false：关闭自动对焦
             * @return true：设置成功，false：设置失败
             */
            boolean setAutoFocus(boolean on);

            /**
             * 自动对焦
             */
            void autoFocus();

            /**
             * 将梯形的自动矫正以及自动对焦总和，
             */
            void autoFocusAndAutoTrapezoidal();

            /**
             * 自动对焦状态
             *
             * @return true：处于自动对焦状态，false：不处于自动对焦状态
             */
            boolean isAutoFocus();

            /**
             * 温度补偿开启
             *
             * @param on true：开启，false：关闭
             */
            void setIntelligentComensation(boolean on);

            /**
             * 温度补偿状态.
             *
             * @return true:智能补偿模式状态，false:没有智能补偿状态
             */
            boolean isIntelligentComensation();

            /**
             * 是否支持智能温度补偿
             *
             * @return true:支持智能温度补偿，false:不支持智能温度补偿
             */
            boolean intelligentComensationEnable();

            /**
             * 深度自动对焦是否开启
             *
             * @return true:开启，false:关闭
             */
            boolean isDepthAutoFocusOpen();

            /**
             * 开启关闭深度自动对焦
             */
            void toggleDepthAutoFocus(boolean on);
        }

        /**
         * 控制补帧
         */
        public interface Memc {

            /**
             * Levels for switchMemcLevel and getCurrentMemcLevel. The numbering runs backwards
             * relative to strength: HIGH is 1, MIDDLE 2, LOW 3 and OFF 4. A larger number means
             * less interpolation, and code that compares levels numerically must account for this.
             */
            @Retention(RetentionPolicy.SOURCE)
            @interface MemcLevel {
                int MEMC_LEVEL_OFF     = 4;
                int MEMC_LEVEL_LOW     = 3;
                int MEMC_LEVEL_MIDDLE  = 2;
                int MEMC_LEVEL_HIGH    = 1;
                /**
                 * Negative so it cannot collide with the 1..4 levels. No level uses 0.
                 */
                int MEMC_LEVEL_UNKNOW  = -1;
            }

            /**
             * 切换补帧等级
             *
             * @param level {@link MemcLevel}
             */
            void switchMemcLevel(@MemcLevel int level);

            /**
             * 查询当前的补帧等级
             *
             * @return {@link MemcLevel}
             */
            @MemcLevel int getCurrentMemcLevel();
        }
    }

    /**
     * General device functions: fan, screen and screensaver, indicator lights, app install and
     * update policy, 3D, language, and remote-control voice wake-up. Several setters return void
     * and give no success signal. Constant groups for the int and String arguments are nested at
     * the end of the interface.
     */
    public interface Common {
        /**
         * 设置风扇转速
         */
        void setFanSpeed(int value);

        /**
         * 获取风扇当前转速
         */
        int getFanSpeed();

        /**
         * 获取设备序列号
         */
        String getSystemSerialNum();

        /**
         * 关闭屏幕显示
         */
        void closeScreen();

        /**
         * 打开屏幕显示
         */
        void openScreen();

        /**
         * 判断屏幕是否打开
         */
        boolean isScreenOn();

        /**
         * 屏幕播放界面截图
         *
         * @return 返回截图的绝对路径
         */
        String screenShot();

        /**
         * 是否启用屏幕截图
         *
         * @return true：启用，false：不启用
         */
        boolean isScreenshotEnable();

        /**
         * 是否支持遥控器基本功能
         *
         * @return boolean
         */
        boolean isRemoteControlEnable();

        /**
         * 设置遥控器基本功能是否支持
         *
         * @param remoteControlEnable
         */
        void setRemoteControlEnable(boolean remoteControlEnable);

        /**
         * 开启或者关闭指示灯
         *
         * @param indicatorLightSources 0:红色光源
         *                              1:白色光源
         *                              2:蓝色光源
         * @return 是否成功 true：成功，false：失败
         */
        boolean setIndicatorLightState(@IndicatorLight int indicatorLightSources, boolean on);

        /**
         * 获取指示灯状态
         */
        @Deprecated String[] getIndicatorLightState();

        /**
         * @param indicator {@link IndicatorLight}
         * @return 指示灯是否开启
         */
        boolean isIndicatorLightStateOn(@IndicatorLight int indicator);

        /**
         * 关闭屏保
         */
        void closeScreenSaver();

        /**
         * 运行屏幕保护
         */
        void runScreenSaver();

        /**
         * 设置屏保时间
         *
         * @param mills
         */
        void setScreenSaver(int mills);

        /**
         * 获取屏保时间
         */
        int getScreenSaverStartupTime();

        /**
         * 获取AppProcessLimit
         */
        int getAppProcessLimit();

        /**
         * 设置AppProcessLimit
         *
         * @param mb
         */
        void setAppProcessLimit(int mb);

        /**
         * 更新进程限制列表
         */
        void updateProcessLimitList();

        /**
         * 是否能安装apk
         *
         * @param enable true：是能安装，false：不能安装
         */
        boolean setAppEnableInstall(boolean enable);

        /**
         * 是否自动更新
         *
         * @param enable true：自动更新，false：不自动更新，手动更新
         */
        boolean setAppAutoUpdate(boolean enable);

        /**
         * 开启关闭adb调试
         *
         * @param enable true：开启，false：关闭
         */
        boolean enableAdb(boolean enable);

        /**
         * 打开第三方链接
         */
        void connectThirdPartyApp();

        /**
         * 重启系统
         */
        void reboot();

        /**
         * 系统休眠
         */
        void systemSleep();

        /**
         * 设备出厂设置
         */
        void factoryReset(Context context);

        /**
         * 获取3D状态
         */
        int get3DStatus();

        /**
         * @return 是不是3D 状态
         */
        boolean isEnable3D();

        /**
         * 打开 关闭 3D enable
         */
        boolean enable3D(boolean enable);

        /**
         * 切换维度
         *
         * @param dimension 维度
         */
        boolean switchDimension(int dimension);

        /**
         * @return 获取系统当前语言
         *
         * @see LanguageSources
         */
        String getCurrentSystemLanguage(String language);

        /**
         * 切换当前系统语言
         *
         * @see LanguageSources
         */
        void switchSystemLanguage(String language);

        /**
         * @return 遥控器厂商名称
         *
         * @see RemoteControlManfactorNames
         */
        String getRemoteControlManufactor();

        /**
         * 是否开启远程设备讲话语音唤醒模式
         */
        boolean isRemoteSpeechToggleOn();

        /**
         * 开启或者关闭语音唤醒
         */
        void switchRemoteSpeechToggle(boolean host);

        /**
         * 设置语音唤醒关闭域
         *
         * @param format {@link SpeechWakeupCloseScope}
         */
        void switchRemoteSpeechWakeupColseScope(@SpeechWakeupCloseScope int format);

        /**
         * 获取语音唤醒关闭域
         *
         * @return @see SpeechWakeupCloseScope
         */
        int getRemoteSpeechWakeupCloseScope();

        /**
         * 查看免打扰模式状态
         *
         * @return 是否开启
         */
        boolean isRemoteSpeechDistrubOn();

        /**
         * 是否开启 远程设备讲话语音唤醒模式免打扰模式
         *
         * @param enable true：打开，false：关闭
         */
        void switchRemoteSpeechDistrub(boolean enable);

        /**
         * 获取语音唤醒灵敏度
         *
         * @see SpeechWakeupSensitivity
         */
        int getRemoteSpeechSensitivity();

        /**
         * 设置语音唤醒灵敏度
         *
         * @param sensitivity
         * @see SpeechWakeupSensitivity
         */
        void setRemoteSpeechSensitivity(int sensitivity);

        /**
         * 语音唤醒灵敏度(返回值可以直接使用)
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface SpeechWakeupSensitivity {
            int high    = 0; // 高度
            int low    = 1; // 低度
            int unknown = -1; // 未知

        }

        /**
         * 语音唤醒关闭域(返回值可以直接使用)
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface SpeechWakeupCloseScope {
            /**
             * Codes for switchRemoteSpeechWakeupColseScope. getRemoteSpeechWakeupCloseScope
             * returns the same ints as plain values.
             */
            int golbal       = 0; // 全局关闭
            int mode_project = 1; // 模式互动 关闭
            int mode_sound   = 2; // 模式听课关闭
        }

        /**
         * 遥控器厂商名称(返回值可直接使用)
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface RemoteControlManfactorNames {
            /**
             * Manufacturer names returned by getRemoteControlManufactor. UNKNOWN is the string
             * "NA", the same text LanguageSources uses for an unknown language.
             */
            String BK      = "BK";
            String YT      = "YT";
            String UNKNOWN = "NA";
        }

        /**
         * 系统语言(返回值可直接使用)
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface LanguageSources {
            /**
             * Codes for getCurrentSystemLanguage and switchSystemLanguage. These are plain String
             * constants compared by text, so case and the underscore form matter: "zh_CN", not
             * "zh-CN".
             */
            String UNKNOWN = "NA"; // 未知语言
            String EN      = "en"; // 英文
            String ZH_CH   = "zh_CN"; // 简体中文
            String ZH_rHK = "zh_rHK"; // 香港话
            String ZH_rMO = "zh_rMO"; // 繁体澳门话
            String ZH_rTW = "zh_rTW"; // 台湾中文
        }

        /**
         * 指示灯,红灯、白灯、蓝灯(返回值可直接使用)
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface IndicatorLight {
            /**
             * Codes for setIndicatorLightState and isIndicatorLightStateOn. They match the 0 red,
             * 1 white, 2 blue list in the setIndicatorLightState doc, and UNKNOWN at -1 sits
             * outside that range.
             */
            int UNKNOWN = -1;
            int RED_LIGHT = 0; // 红灯
            int WHITE_LIGHT = 1; // 白灯
            int BLUE_LIGHT = 2; // 蓝灯
        }

        /**
         * 设备信息
         */
        DeviceInfoEntity getDeviceInfo();

        /**
         * 设置是否启用屏幕截图
         *
         * @param on true：启用，false：不启用
         */
        void setScreenShotEnable(boolean on);
    }

    /**
     * 音量相关
     */
    public interface Audio {
        /**
         * HDMI ARC 开关状态
         */
        short ARC_OFF = 0;
        /**
         * Typed short, not int. As interface fields, both ARC constants are implicitly public
         * static final and shared by every implementation.
         */
        short ARC_ON  = 1;

        /**
         * @return 是否开启按键音
         */
        boolean isEnableKeySound();

        /**
         * @param yes
         */
        boolean setEnableKeySound(boolean yes);

        /**
         * Read side of setEnableAmpliflerTone, which reports success as a boolean.
         */
        boolean isEnableAmpliflerTone();

        /**
         * @param enableAmpliflerTone
         */
        boolean setEnableAmpliflerTone(boolean enableAmpliflerTone);

        /**
         * @return 是否开启开机音
         */
        boolean isEnableBootSound();

        /**
         * @param enableBootSound
         */
        boolean setEnableBootSound(boolean enableBootSound);

        /**
         * 设置闹钟音量
         *
         * @param value
         */
        boolean adjustAlarmVolume(int value);

        /**
         * 获取当前闹钟音量
         */
        int getAlarmVolume();

        /**
         * 是否静音
         *
         * @param mute
         */
        boolean muteAlarm(boolean mute);

        /**
         * 是否静音
         */
        boolean isAlarmMute();

        /**
         * Sound presets 0..4 for setAudioSoundMode, whose parameter is tagged with this
         * annotation. getAudioSoundMode returns the same codes as a plain int.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface SoundMode {
            int SOUND_MODE_STANDARD = 0;
            int SOUND_MODE_MUSIC    = 1;
            int SOUND_MODE_MOVIE    = 2;
            int SOUND_MODE_SPORTS   = 3;
            int SOUND_MODE_USER     = 4;
        }

        /**
         * 设置音频模式
         */
        boolean setAudioSoundMode(@SoundMode int mode);

        /**
         * 获取当前音频模式
         */

        int getAudioSoundMode();

        /**
         * String keys, not numeric frequencies, selecting the equalizer band for setEqBand and
         * getEqBand. The value set for a key is read back with the same key.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface EQUALIZER_BAND {
            String EQUALIZER_BAND_120  = "EqBand120";
            String EQUALIZER_BAND_500  = "EqBand500";
            String EQUALIZER_BAND_1500 = "EqBand1500";
            String EQUALIZER_BAND_5K   = "EqBand5K";
            String EQUALIZER_BAND_10K  = "EqBand10K";
        }

        /**
         * 设置均衡器频段值
         */
        boolean setEqBand(@EQUALIZER_BAND String eqBandCode, int value);

        /**
         * 获取eq band
         */
        int getEqBand(@EQUALIZER_BAND String eqBandName);

        /**
         * 初始化数字音频 在任意一个入口初始化一次即可
         */
        void initDigitalOutputMode();

        /**
         * 获取各种DTS数字选项
         */
        int getDtsAudio();

        /**
         * 设置DTS选项
         */
        boolean setDtsAudio(int value);

        /**
         * Digital audio output choices 0..4 for setDigitalVoiceOptions. getDigitalVoiceOptions
         * returns the same codes.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface DigitalVoice {
            int PCM       = 0;
            int SPDIF     = 1;
            int HDMI      = 2;
            int BYPASS    = 3;
            int TRANSCODE = 4;
        }

        /**
         * 获取数字音频选项
         */
        int getDigitalVoiceOptions();

        /**
         * 设置数字音频选项
         */
        boolean setDigitalVoiceOptions(@DigitalVoice int digitalVoice);

        /**
         * Dolby dynamic range settings for setDolbyVoiceOptions, with 0 meaning off.
         * getDolbyVoiceOptions returns the same codes.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface DolbyVoice {
            int DRC_OFF  = 0;
            int DRC_LINE = 1;
            int DRC_RF   = 2;
        }

        /**
         * 获取杜比音频选项
         */
        int getDolbyVoiceOptions();

        /**
         * 设置杜比音频选项
         */
        boolean setDolbyVoiceOptions(@DolbyVoice int dolbyVoice);

        /**
         * Output routes for setVoiceOutputSource and getVoiceOutputSourceMode. Unlike most groups
         * in this file, unknown is 0 here, not -1, so 0 must not be treated as a valid route.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface VoiceOutput {
            int SOURCE_UNKNOWN   = 0;
            int SOURCE_SPKR      = 1;
            int SOURCE_EARPHONE  = 2;
            int SOURCE_SPDIF     = 3;
            int SOURCE_ARC       = 4;
        }

        /**
         * 获取音频输出源
         */
        int getVoiceOutputSourceMode();

        /**
         * 设置音频输出源
         */
        boolean setVoiceOutputSource(@VoiceOutput int source);
    }

    /**
     * 声学模式,蓝牙音响0 随便听听1 USB外接2
     */
    public interface Acoustics {
        /**
         * Int forms of the acoustics modes, used by setAcousticsType and getCurrentAcousticsType.
         * Each value equals the code of the matching EmAcousticsMode constant, so convert turns
         * one into the other.
         */
        int BLUE_TOOTH_ACOUSTICS = 0;
        int EASY_LISTENING       = 1;
        int EXTERNAL_USB         = 2;

        /**
         * Enum view of the same three modes plus unknown at -1. It has no getters or setters, so
         * code and name are read as public fields.
         */
        enum EmAcousticsMode {
            EM_ACOUSTICS_MODE_BLUE_TOOTH(0, "蓝牙音响"),
            EM_ACOUSTICS_MODE_EASY_LISTENING(1, "随便听听"),
            EM_ACOUSTICS_MODE_EXTERNAL_USB(2, "外接U盘"),
            EM_ACOUSTICS_MODE_UNKNOW(-1,"未知");

            public int code;
            public String name;

            EmAcousticsMode(int code, String name) {
                this.code = code;
                this.name = name;
            }

            /**
             * Compares the code field directly, in declaration order. For example,
             * convert(EXTERNAL_USB), which is 2, gives EM_ACOUSTICS_MODE_EXTERNAL_USB, and 3 gives
             * EM_ACOUSTICS_MODE_UNKNOW.
             */
            public static EmAcousticsMode convert(int code) {
                EmAcousticsMode[] found = values();
                for (EmAcousticsMode mode : found) {
                    if (mode.code == code) return mode;
                }
                return EM_ACOUSTICS_MODE_UNKNOW;
            }
        }

        /**
         * @param on 本地播放模式是否自动切换到音频播放界面
         */
        void switchAudioModeAutoPlay(boolean on);

        /**
         * Reads the flag that switchAudioModeAutoPlay sets.
         */
        boolean isAutoPlayInAudioMode();

        /**
         * @param mode 设置播放模式， 从 blueTooth， easylistening， externalusb 中选一
         */
        boolean setAcousticsType(int mode);

        /**
         * @return 返回当前的 声学模式
         */
        int getCurrentAcousticsType();

        /**
         * @return 是否是 blueTooth， easylistening， externalusb
         */
        boolean intelligentAcoustics();

    }

    /**
     * 信号源
     */
    public interface BootStrapSource {
        /**
         * @return 获取自身的source ID
         */
        int getBootStrapSourceID();

        /**
         * 获取所有自身支持的sourceId
         */
        int[] getBootStrapSources();

        /**
         * 切换初始化信号源
         *
         * @param isHdmi 是否是切换到HDMI OR COMMON
         */
        boolean
        switchBootStrapSource(boolean isHdmi);

        /**
         * @param sourceId 切换到指定输入源
         * @return success or not
         */
        boolean
        switchBootStrapSource(int sourceId);

        /**
         * @return 初始化信号源的状态。 false： 未插入。 true： 插入
         */
        boolean getBootStrapSourceHdmiStatus();

        /**
         * @param enable 设置插入hdmi的时候，是否自动切换到hdmi信号源
         * @return 设置结果
         */
        boolean setBootStrapSourceHdmiAutoSwitchEnable(boolean enable);

        /**
         * @return hdmi 自动切换是否开启
         */
        boolean
        isBootStrapSourceHdmiAutoSwitchEnable();

        /**
         * 通知 hdmi 信号源已插上
         */
        void nofityHdmiInputSourceConnected();
    }

    /**
     * HDMI
     */
    public interface HdmiCec {

        /**
         * Function codes 0..3 for the cecfunction argument of switchHdmiFunc and the funCode
         * argument of readCecOption. Neither parameter carries this annotation. readCecOption
         * returns an int rather than a boolean, so callers interpret its value themselves.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface HdmiFunction {
            int CEC_SWITCH              = 0;
            int CEC_ONEKEY_PLAY         = 1;
            int CEC_ONEKEY_POWEROFF     = 2;
            int CEC_AUTO_CHANGE_LANGUAGE = 3;
        }

        /**
         * 切换HDMI CEC功能
         *
         * @param cecfunction {@link HdmiFunction}
         * @param status      false:关闭，true：开启
         */
        boolean switchHdmiFunc(int cecfunction, boolean status);

        /**
         * 读取CEC功能开关状态
         *
         * @param funCode {@link HdmiCec.HdmiFunction}
         */
        int readCecOption(int funCode);

    }

}
