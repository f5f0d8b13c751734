package com.mivaro.ottstatistics.tools;

/**
 * 
 * StatisticConstant  统计常量类
 */
public class StatisticConstant {
	/**
	 * Unlike the keys below, this field and FROM_NATIVE are not final, so any code can reassign
	 * them at runtime. Callers that read them see the current value, not this initializer.
	 */
	public static String FROM_H5 = "h5";
	/**
	 * Paired with FROM_H5 to tag whether an event came from a web page or from app code.
	 */
	public static String FROM_NATIVE = "native";

	/**
	 * 注入网页的 sakey 脚本
	 */
	public static final String SA_KEY = "javascript:navigator.sakey = 2001;";
	
	/**
	 * 可视化自定义埋点信息key
	 */
	public static final String VIEWTP = "viewtp";
	
	/**
	 * 数据埋点的类型
	 */
	public enum DataType {
		/**
		 * Only the constant names are fixed here, and callers may store or match them. Keep
		 * misspelled names such as SERACH and CUSTOMEEVENT as they stand, because renaming one
		 * changes its name() string. Append new types at the end, since inserting one shifts the
		 * ordinal() of every later constant.
		 */
		ONRESUME,
		ONPAUSE,
		CLICK,
		SERACH,
		REGISTER,
		HOTPICTURE,
		COOKIE,
		GOODS,
		STOCK,
		EXPOSURE,
		SHOPPINGCART,
		ORDER,
		PAY,
		CUSTOMEEVENT,
		PLAY,
		PLAYONLINE,
		APPSTART,
		APPSTARTTIME,
		APPENDTIME,
		PAGEIN;
	}
	/**
	 * PrefrenceKey  存储到本地的Prefrence Key变量类
	 *<p/>
	 */
	public class PrefrenceKey {
		/**
		 * URL_SIT  SIT环境的URL
		 */
		public static final String URL_SIT = "log.url.sit";
		/**
		 * URL_PRE  PRE环境的URL
		 */
		public static final String URL_PRE = "log.url.pre";
		/**
		 * URL_PRD  生产环境的URL
		 */
		public static final String URL_PRD = "log.url.prd";
		/**
		 * OTT_URL_SIT  SIT环境的URL
		 */
		public static final String OTT_URL_SIT = "ott_sitUrl";
		/**
		 * OTT_URL_PRE  PRE环境的URL
		 */
		public static final String OTT_URL_PRE = "ott_preUrl";
		/**
		 * OTT_URL_PRD  生产环境的URL
		 */
		public static final String OTT_URL_PRD = "ott_prdUrl";
		/**
		 * OTT_URL_UPLOAD  上传的URL
		 */
		public static final String OTT_URL_UPLOAD = "ott_upload_url";
		/**
		 * OTT_REGISTER  注册信息
		 */
		public  static final String OTT_REGISTER = "ott_register";
		/**
		 * OTT_WIREMAC  有线MAC地址
		 */
		public static final String OTT_WIREMAC = "ott_wiremac";
		/**
		 * OTT_WIFIMAC  无线MAC地址
		 */
		public static final String OTT_WIFIMAC = "ott_wifimac";
		/**
		 * OTT_USEINFO  用户信息
		 */
		public static final String OTT_USEINFO = "ott_useinfo";
		/**
		 * OTT_PAGE  页面信息
		 */
		public static final String OTT_PAGE = "ott_page";
		/**
		 * OTT_PAGENEW  最新的页面信息
		 */
		public static final String OTT_PAGENEW = "ott_page_new";
		
		/**
		 * OTT_PLAY  播放信息
		 */
		public static final String OTT_PLAY = "ott_play";
		/**
		 * OTT_EXPOSURE  曝光信息
		 */
		public static final String OTT_EXPOSURE = "ott_exposure";
		/**
		 * OTT_CLICK  点击信息
		 */
		public static final String OTT_CLICK = "ott_click";
		/**
		 * OTT_CUSTOMEVENT  自定义事件信息
		 */
		public static final String OTT_CUSTOMEVENT = "ott_customevent";
		/**
		 * OTT_SEARCH  搜索信息
		 */
		public static final String OTT_SEARCH = "ott_search";
		/**
		 * ACCESSING 用户登录信息
		 */
		public static final String ACCESSING = "accessing";
		/**
		 * OTT_SYSDATA  数据信息
		 */
		public static final String OTT_SYSDATA = "ott_sysData";
		/**
		 * OTT_SENDQUEUE  发送队列数据
		 */
		public static final String OTT_SENDQUEUE  = "ott_sendQueue";
		/**
		 * OTT_SEND_ID  标识ID
		 */
		public static final String OTT_SEND_ID  = "ott_send_id_";
		/**
		 * OTT_APPSTARTTIME  用户开始日志保存的KEY
		 */
		public static final String OTT_APPSTARTTIME="ott_appStartTime";
		/**
		 * OTT_APPENDTIME  用户结束日志保存的KEY
		 */
		public static final String OTT_APPENDTIME="ott_appEndTime";
		/**
		 * OTT_ORDER  订单信息
		 */
		public static final String OTT_ORDER  = "ott_order";
		
	}
	/**
	 * PlayInfoKey  统计播放日志的参数
	 *<p/>
	 */
	public class PlayInfoKey {
		/**
		 * CHANNELID  频道或类的ID
		 */
		public static final String CHANNELID = "vdid";
		/**
		 * PLAYVEDEOID  播放的视/音频的ID
		 */
		public static final String PLAYVEDEOID = "plid";
		/**
		 * PUSHID  推荐位ID
		 */
		public static final String PUSHID = "puid";
		/**
		 * BITRATIO  	播放码率
		 */
		public static final String BITRATIO = "br";
		/**
		 * PLAYSTATUS  	播放状态
		 */
		public static final String PLAYSTATUS = "psts";
		/**
		 * SOURCE  播放来源
		 */
		public static final String SOURCE = "psr";
		
		/**
		 * VIDEOROADID  类ID
		 */
		public static final String VIDEOROADID = "cate";
		/**
		 * EFFECTIVEWATCHTIME  有效观看时长
		 */
		public static final String EFFECTIVEWATCHTIME = "pte";
		/**
		 * WATCHTIME  观看时长
		 */
		public static final String WATCHTIME = "pt";
		/**
		 * USERMODE  	会员等级
		 */
		public static final String USERMODE = "um";
		/**
		 * DRAGGINGBUFFERTIME  累计拖拽等待时长
		 */
		public static final String DRAGGINGBUFFERTIME = "dgbt";
		/**
		 * DRAGGINGCOUNT  拖拽次数
		 */
		public static final String DRAGGINGCOUNT = "dgc";
		/**
		 * PLAYINGBUFFERTIME  播放缓冲时长
		 */
		public static final String PLAYINGBUFFERTIME = "pbt";
		/** 
		 * PLAYINGBUFFERCOUNT  播放缓冲次数
		 */
		public static final String PLAYINGBUFFERCOUNT = "pbc";
		/**
		 * PLAYINGDELAY  播放等待时长 
		 */
		public static final String PLAYINGDELAY = "pdl";
		/**
		 * WHETHERCHANRGES  是否产生资费
		 */
		public static final String WHETHERCHANRGES = "chge";
		/**
		 * AVGDOWNLOADSPEED  平均下载速度
		 */
		public static final String AVGDOWNLOADSPEED = "adls";
		/**
		 * ISCANPLAY  是否可播放
		 */
		public static final String ISCANPLAY = "isps";
		/**
		 * PLAYTIME  播放时间
		 */
		public static final String PLAYTIME = "ct";
		/**
		 * CARRIS_TRAFFIC_PLAN  运营商流量套餐
		 */
		public static final String CARRIS_TRAFFIC_PLAN = "ctp";
		/**
		 * ISLIVE  播放节目类型
		 */
		public static final String ISLIVE = "ptp";
		/**
		 * EXTRADATA 扩展字段
		 */
		public static final String EXTRADATA = "ext";
		/**
		 * TOKENID 用户令牌
		 */
		public static final String TOKENID = "tknid";
		/**
		 * PROGRAMNAT_TURE  节目性质
		 */
		public static final String PROGRAMNAT_TURE = "pgnt";
		/**
		 * PLAYING_DEVICES_TYPE 播放设备类型
		 */
		public static final String PLAYING_DEVICES_TYPE = "udi";
	}
	/**
	 * These are field names for the common device and user fields of a log record. Like every key
	 * class here, the values are compile-time constants, so callers inline them. Changing a value
	 * only takes effect in code that is recompiled. The short strings are the wire field names, so
	 * they must match whatever parses the uploaded logs.
	 */
	public  class  SystemInfoKey {
		/**
		 * SESSIONID  SESSIONID
		 **/
		public static final String SESSIONID = "sid";
		
		/**
		 * EBUYID  用户账号
		 **/
		public static final String EBUYID = "snid";
		/**
		 * SOURCECHANNEL  来源渠道
		 **/
		public static final String SOURCECHANNEL = "srcn";
		/**
		 * APPCHANNEL  应用来源渠道
		 **/
		public static final String APPCHANNEL = "apcn";
		/**
		 * ROMCN  ROM渠道号
		 **/
		public static final String ROMCN = "romcn";
		/**
		 * PPUID  推送账号
		 **/
		public static final String PPUID = "ppuid";
		/**
		 * PPID  推送ID
		 **/
		public static final String PPID = "ppid";
		/**
		 * APPVERSION  版本号
		 **/
		public static final String APPVERSION = "apv";
		/**
		 * USERUUID  用户UUID
		 **/
		public static final String USERUUID = "vid";
		/**
		 * SDKVERSION  SDK版本号
		 **/
		public static final String SDKVERSION = "v";
		/**
		 * DEVICETYPE  设备类型
		 **/
		public static final String DEVICETYPE = "ter";
		/**
		 * OS  操作系统
		 **/
		public static final String OS = "os";
		/**
		 * VIP 会员等级
		 **/
		public static final String VIP = "utp";
		/**
		 * LOGINID 登录成功后获取到的ID
		 **/
		public static final String LOGINID = "login_id";
		/**
		 * MAC MAC地址
		 **/
		public static final String MAC = "mac";
		/**
		 * PHONENUM 手机号
		 **/
		public static final String PHONENUM = "phn";
		/**
		 * ANDROIDID 安卓ID
		 **/
		public static final String ANDROIDID = "Android_id";
		/**
		 * IMEIID imei-ID
		 **/
		public static final String IMEIID = "imei_id";
		/**
		 * APPKEY　APPKEY
		 **/
		public static final String APPKEY = "i";
		/**
		 * DEVICEINFO 设备信息
		 **/
		public static final String DEVICEINFO = "di";
		/**
		 * ACCESSTYPE 接入方式
		 **/
		public static final String ACCESSTYPE = "nt";
		/**
		 * EXT 扩展字段
		 **/
		public static final String EXT = "ext";
	}
	
	/**
	 * AppTimeKey 应用启动/结束日志的Key
	 * 
	 */
	public class AppTimeKey {

		/**
		 * APPRUNTIME 应用运行时长
		 */
		public static final String APPRUNTIME = "aprt";
		/**
		 * STARTTYPE 启动类型
		 */
		public static final String STARTTYPE = "apstp";
		/**
		 * CPUAC
		 */
		public static final String CPUAC = "ac";
		/**
		 * USERMODE 会员等级
		 */
		public static final String USERMODE = "um";
		/**
		 * CONTROLMODE 控制方式
		 */
		public static final String CONTROLMODE = "cm";
		/**
		 * SCREENWH 屏幕分辨率
		 */
		public static final String SCREENWH = "rl";
		/**
		 * STARTTIME 启动时间
		 */
		public static final String STARTTIME = "apst";
		/**
		 * ENDTIME 结束时间
		 */
		public static final String ENDTIME = "apet";
		/**
		 * EXT 扩展字段
		 */
		public static final String EXT = "ext";
	}
	/**
	 * The constant names do not match their wire values. PAGENAME maps to "curl", FROMPAGE to
	 * "furl", STARTTIME to "it" and ENDTIME to "ot". Go by the value when matching server fields.
	 */
	public class  PageInfoKey {
		/**
		 * CURL
		 **/
		public static final String PAGENAME = "curl";
		/**
		 * FURL
		 **/
		public static final String FROMPAGE = "furl";
		/**
		 * IT
		 **/
		public static final String STARTTIME = "it";
		/**
		 * OT
		 **/
		public static final String ENDTIME = "ot";
		/**
		 * EXT
		 **/
		public static final String EXTRADATA = "ext";
	}
	
	/**
	 * "ct" here is the search time, while the click, exposure and custom event classes reuse "ct"
	 * for their own event times. Each key is only unique within the record type that uses it.
	 */
	public class SearchInfoKey {
		/**
		 * CURL 
		 **/
		public static final String PAGENAME = "curl";
		/**
		 * CT 
		 **/
		public static final String SEARCHTIME = "ct"; 
		/**
		 * SWD 
		 **/
		public static final String SEARCHWORD = "swd"; 
		/**
		 * SCP 
		 **/
		public static final String SEARCHPAGESIZE = "scp";
		/**
		 * SORT 
		 **/
		public static final String SEARCHSORT = "sort";
		/**
		 * SCT 
		 **/
		public static final String SEARCHTOTALSIZE = "sct";
		/**
		 * SSR 
		 **/
		public static final String SEARCHSOURCE = "ssr";
		/**
		 * UM 
		 **/
		public static final String USERMODE = "um";
		/**
		 * EXT 
		 **/
		public static final String EXTRADATA = "ext";
	}
	
	/**
	 * The values for PAGENAME, CLICKTIME and VIDEOID repeat those in ExposureInfoKey. Only
	 * RECOMMENTMSG differs, "upi" here against "exp" there. Keep the two in step when renaming
	 * shared fields.
	 */
	public class ClickInfoKey {
		// 路径	curl
		public static final String PAGENAME = "curl";
		// 点击时间	ct
		public static final String CLICKTIME = "ct";
		// 资源ID	vdid
		public  static final String VIDEOID = "vdid";
		// 推荐信息	upi
		public static final String RECOMMENTMSG = "upi";
		// 模块	mdl
		public static final String MODEL = "mdl";		
		/**
		 * EXT  扩展字段
		 */
		public static final String EXTRADATA = "ext";
		}
	
	/**
	 * RECOMMENTMSG is sent as "exp", not "upi" as in ClickInfoKey, so the two record types cannot
	 * share one recommendation key.
	 */
	public  class ExposureInfoKey {
		/**
		 * PAGENAME 导航路径
		 **/
		public static final String PAGENAME = "curl";
		/**
		 * EXPOSURETIME  曝光时间
		 **/
		public static final String EXPOSURETIME = "ct"; 
		/**
		 * VIDEOID  资源ID
		 **/
		public static final String VIDEOID = "vdid"; 
		/**
		 * RECOMMENTMSG  推荐信息
		 **/
		public static final String RECOMMENTMSG = "exp";
		/**
		 * EXPOSUREMODEL  计算方式
		 **/
		public static final String EXPOSUREMODEL = "etp";
		/**
		 * RECOMMENTSIZE  推荐位大小
		 **/
		public static final String RECOMMENTSIZE = "sz";
		/**
		 * DELEYTIME  延迟时间
		 **/
		public static final String DELEYTIME = "tm";
		/**
		 * HOSTINFO  HOST信息
		 **/
		public static final String HOSTINFO = "host";
		/**
		 * EXTRADATA  扩展字段
		 **/
		public static final String EXTRADATA = "ext";
	}
	
	/**
	 * EVENTID ("eid") and EVENTDETAILS ("evi") are specific to custom events. The remaining keys
	 * follow the shared curl/ct/ext layout of the other record types.
	 */
	public class  CustomeEventInfoKey {
		/**
		 * PAGENAME 页面导航路径
		 **/
		public static final String PAGENAME = "curl";
		/**
		 * CUSTOMEEVENTTIME  发生时间
		 **/
		public static final String CUSTOMEEVENTTIME = "ct"; 
		/**
		 * EXTRADATA  扩展字段
		 **/
		public static final String EXTRADATA = "ext";
		/**
		 * EVENTDETAILS  事件详情
		 **/
		public static final String EVENTDETAILS = "evi";
		/**
		 * EVENTID  事件ID
		 **/
		public static final String EVENTID = "eid";
	}
	
	/**
	 * PlayOnLineInfo 播放接口相关的Key类
	 * 
	 */
	public class PlayOnLineInfoKey {
		// 节目ID plid
		public static final String PLAYVEDEOID = "plid";
		// 类ID cate
		public static final String VIDEOROADID = "cate";
		// 播放类型  ptp
		public static final String PLAYTYPE = "ptp";
		// 频道或类ID vdid
		public static final String CHANNELID = "vdid";
		// 播放缓冲时长 pbt
		public static final String BUFFERINGTIME = "pbt";
		// 播放缓冲次数 pbc
		public static final String BUFFERINGCOUNT = "pbc";
		// 是否有资费 chge
		public static final String CHARGES = "chge";
		// 播放码率 br
		public static final String BITRATIO = "br";
		// 播放状态 psts
		public static final String PLAYSTATUS = "psts";
		// 播放在线时长 ct
		public static final String PLAYONLINETIME = "ct";
		// 播放等待时长 pdl
		public static final String OPENTOPLAY = "pdl";
		// 累计拖拽等待时长 dgbt
		public static final String DRAGBUFFERTIME = "dgbt";
		// 拖拽次数 dgbc
		public static final String DRAGBUFFERNUM = "dgbc";
		// cdn IP cdnip
		public static final String CDNIP = "cdnip";
		// 带宽类型 bwtp
		public static final String BWTYPE = "bwtp";
		// 运营商流量套餐 ctp
		public static final String CARRIS_TRAFFIC_PLAN = "ctp";
		// 扩展字段 ext
		public static final String EXTRADATA = "ext";
		/**
		 * PROGRAM_NATURE 点播直播区分 
		 */
		public static final String PROGRAM_NATURE = "pgnt";
	}
}
