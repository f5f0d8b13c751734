/*
 * Periodically fetches a logo overlay for a program id and image code, converts its size to screen
 * fractions, and places and scales an image view over the video view. start() posts a message to
 * LogoHandler, which calls getLogoCoverInfo; that method issues the request and reposts itself
 * every 150 seconds until stop() removes pending messages. A result equal to the last shown
 * logoCover is not redrawn, and a listener hears success or failure. setLogoView must be called
 * before a logo is shown, because lp and logoView are used without checks. A separately fetched
 * inner VOD logo URL, when present, replaces the cover's URL.
 */
package com.ixraren.ottplayer.base;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ixraren.ottplayer.api.carousel.OTTSdkCarouselLogoCoverImp;
import com.ixraren.ottplayer.api.carousel.contract.OTTCarouselInfoCallback;
import com.ixraren.protocols.databean.epg.bean.LogoCoverResultBean;
import com.ixraren.protocols.databean.epg.bean.OTTSdkCarouselVodLogoUrlBean;
import com.ixraren.protocols.error.SdkError;
import com.ixraren.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.SimpleUrlImageView;
import com.ixraren.protocols.utils.SizeUtil;

import java.lang.ref.WeakReference;

/**
 * logo图片加载
 */
public class UpdateLogoCover {

    public static final String TAG = "UpdateLogoCover";
    public static final int MSG_START_GET_LOGO = 1;
    /**
     * Read once when the class loads; initLogoImage multiplies fractional sizes by these values to
     * get pixels.
     */
    public static final int DISPLAY_WIDTH = SizeUtil.sysWidth;//屏幕宽度
    public static final int DISPLAY_HEIGHT = SizeUtil.sysHeight;// 屏幕高度
    /**
     * Position codes that setLogoPivot picks from the logo's x/y ratios to choose a pivot corner.
     */
    public static final int PLAYER_MARK_POSITION_LEFT = 0;//左
    public static final int PLAYER_MARK_POSITION_BOTTOM = 1;// 下
    public static final int PLAYER_MARK_POSITION_RIGHT = 2;//右
    public static final int PLAYER_MARK_POSITION_DEFAULT = 3;
    /**
     * Placeholder size set by resetLogoView; initLogoImage overwrites it with the computed size in
     * the same pass.
     */
    public static final int DEFAULT_LOGO_HEIGHT = 182;//默认logo 高度
    public static final int DEFAULT_LOGO_WIDTH = 392;//默认logo宽度
    /**
     * 150 × 1000 = 150000 ms between polls.
     */
    public static final int DELAYED_TIME = 150 * 1000;//每隔150s请求logo接口
    /**
     * Guards start and stop so that a second start cannot post a second polling chain.
     */
    public boolean mRunning = false;
    public View mVideoView;
    public String mProgramId;
    public String mImageCode;
    /**
     * Written by checkResultInfoChanged and read right after it in onSuccess.
     */
    public boolean mResultInfoChanged;

    /**
     * Last logo handed to showLogoCoverBean, and the basis for change detection; after TransRatio
     * its width and height are fractions of the screen.
     */
    public LogoCoverResultBean.LogoCover logoCover;

    public LogoHandler logoHandler;
    public RequestFailListener mRequestFailListener;
    /**
     * Shared layout params; resetLogoView replaces them with the logo view's own params, which
     * initLogoImage and updateLogoPosition then mutate.
     */
    public FrameLayout.LayoutParams lp;
    public SimpleUrlImageView logoView;
    public String mVodInnerLogoUrl;

    /**
     * 定时请求logo的Handler
     */
    private static class LogoHandler extends Handler {
        /**
         * A weak reference, so a pending delayed message does not keep the owner reachable.
         */
        public WeakReference<UpdateLogoCover> selfView;

        public LogoHandler(UpdateLogoCover view) {
            selfView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils.d("VIEW--", "[UpdateLogoCover][dispatchMessage()] ");
            if (selfView == null || selfView.get() == null) {
                return;
            }
            if (msg.what == MSG_START_GET_LOGO) {
                if (selfView.get() == null) {
                    return;
                }
                // Clears any queued poll before requesting, so that with the repost at the end of
                // getLogoCoverInfo only one poll is ever pending.
                removeMessages(MSG_START_GET_LOGO);
                UpdateLogoCover owner = selfView.get();
                if (owner != null) {
                    owner.getLogoCoverInfo();
                }
            }

        }
    }

    /**
     * 获取logo
     */
    private void getLogoCoverInfo() {
        LogUtils.d("VIEW--", "[UpdateLogoCover.getLogoCoverInfo()]" +
                "[id] = " + mProgramId + " [mImageCode] = " + mImageCode);
        // With an empty id or code the listener hears failure, but polling still continues through
        // the repost below.
        if (TextUtils.isEmpty(mProgramId) || TextUtils.isEmpty(mImageCode)) {
            callbackResultListener(false);
        } else {
            OTTSdkCarouselLogoCoverImp ottSdkCarouselLogoCoverImp = new OTTSdkCarouselLogoCoverImp();
            ottSdkCarouselLogoCoverImp.getOTTSdkCarouselLiveLogoCover(mProgramId, mImageCode, new OTTCarouselInfoCallback() {
                @Override
                public void onSuccess(Object resultData) {

                    LogoCoverResultBean logoCoverResultBean = (LogoCoverResultBean) resultData;
                    LogoCoverResultBean.LogoCover mLogoCover = logoCoverResultBean.getLogoCover();
                    // A missing cover or an empty URL counts as a failed request.
                    if (mLogoCover == null || TextUtils.isEmpty(mLogoCover.getUrl())) {
                        callbackResultListener(false);
                    } else {
                        // Compares with the last shown cover using LogoCover.equals; an equal
                        // result returns without notifying the listener.
                        checkResultInfoChanged(mLogoCover);
                        if (!mResultInfoChanged) {
                            LogUtils.w("VIEW--", "[UpdateLogoCover][onSuccess] logoCover has not changed.");
                            return;
                        }
                        callbackResultListener(true);
                        // Converts the size in place before showLogoCoverBean stores this object
                        // as the new logoCover.
                        TransRatio(mLogoCover);
                        showLogoCoverBean(mLogoCover);
                    }
                }

                @Override
                public void onFailed(SdkError sdkError) {
                    LogUtils.d("VIEW--", "[UpdateLogoCover.java:onFail()] = " + sdkError.getErrorMsg());
                    callbackResultListener(false);
                }
            });
        }
        // The request is asynchronous, so this repost runs right after it is issued, whether the
        // request later succeeds or not.
        logoHandler.sendEmptyMessageDelayed(MSG_START_GET_LOGO, DELAYED_TIME);
    }

    /**
     * 比对logo是否相同
     *
     * @param mLogoCover mLogoCover
     */
    private void checkResultInfoChanged(LogoCoverResultBean.LogoCover mLogoCover) {
        LogUtils.d("VIEW--", "[UpdateLogoCover][checkResultInfoChanged()] ");
        mResultInfoChanged = !mLogoCover.equals(logoCover);
    }

    /**
     * The net effect is width/1920 and height/1080, independent of screen size: for example
     * 392×182 becomes about 0.204×0.169.
     */
    private LogoCoverResultBean.LogoCover TransRatio(LogoCoverResultBean.LogoCover mLogoCover) {
        LogUtils.i("VIEW--", "[UpdateLogoCover][TransRatio][before]" + mLogoCover.toString());
        float sWidth = mLogoCover.getWidth();
        float sHeight = mLogoCover.getHeight();
        // Values of 1 or less are treated as fractions already and left unchanged.
        if (sWidth > 1 && sHeight > 1) {
            sWidth *= ((float) DISPLAY_WIDTH / 1920);
            sWidth = sWidth / DISPLAY_WIDTH;
            sHeight *= ((float) DISPLAY_HEIGHT / 1080);
            sHeight = sHeight / DISPLAY_HEIGHT;
            mLogoCover.setWidth(sWidth);
            mLogoCover.setHeight(sHeight);
            LogUtils.i("VIEW--", "[UpdateLogoCover][TransRatio][after]" + mLogoCover.toString());
        }
        return mLogoCover;
    }

    /**
     * 构造函数
     *
     */
    public UpdateLogoCover(View view) {
        mVideoView = view;
        // The no-argument Handler binds to the constructing thread's Looper, so the object must be
        // built on a looper thread.
        logoHandler = new LogoHandler(this);
    }

    /**
     * 回调请求结果
     *
     * @param success success
     */
    private void callbackResultListener(boolean success) {
        LogUtils.d("VIEW--", "[UpdateLogoCover][callbackResultListener] success = " + success);
        // With no listener set, the result is only logged.
        if (mRequestFailListener == null) {
            return;
        }
        if (success) {
            mRequestFailListener.onRequestSuccess();
        } else {
            mRequestFailListener.onRequestFail();
        }
    }

    /**
     * 设置请求状态回调
     *
     * @param listener listener
     */
    public void setRequestFailListener(RequestFailListener listener) {
        mRequestFailListener = listener;
    }

    /**
     * 设置频道id
     *
     * @param id id
     */
    public void setProgramId(String id, String imageCode) {
        // Used by the next poll; this call does not trigger a request itself.
        mProgramId = id;
        mImageCode = imageCode;
    }

    /**
     * 启动
     */
    public void start(){
        LogUtils.d("VIEW--", "[UpdateLogoCover][start()] mRunning = " + mRunning);
        if(mRunning){
            return;
        }
        mRunning = true;
        // The first request runs immediately through the handler; later ones come from the repost
        // in getLogoCoverInfo.
        logoHandler.sendEmptyMessage(MSG_START_GET_LOGO);
    }

    /**
     * 停止
     */
    public void stop(){
        LogUtils.d("VIEW--", "[UpdateLogoCover][stop()]  mRunning = " + mRunning);
        if(!mRunning){
            return;

        }
        mRunning = false;
        // Cleared ids mean that a later start without setProgramId reports failure on each poll.
        mProgramId = "";
        mImageCode = "";
        logoHandler.removeMessages(MSG_START_GET_LOGO);
    }

    /**
     * 根据传入的logo及相应位置信息去更新logo
     *
     * @param lCover res
     */
    public void showLogoCoverBean(final LogoCoverResultBean.LogoCover lCover) {
        LogUtils.d("VIEW--", "[UpdateLogoCover.showLogoCoverBean()] ");
        // Stored at once on the calling thread, so the next comparison sees it; the layout work is
        // posted to the video view's thread, and any exception there is only logged.
        this.logoCover =lCover;
        mVideoView .post(new Runnable() {
            @Override
            public void run() {
                try {
                    // initLogoImage resets lp and sizes it first, then updateLogoPosition adds
                    // margins to that same lp.
                    initLogoImage();
                    updateLogoPosition();

                }catch (Exception e){
                    e.printStackTrace();
                    LogUtils.w("VIEW--", "[showLogoCoverBean][run()] logoCover is null.");
                }
            }
        });
    }

    /**
     * 初始化加载logo图片
     */
    private void initLogoImage() {
        LogUtils.d("VIEW--", "[UpdateLogoCover][initLogoImage][logoCover]" + logoCover.toString());
        resetLogoView();
        // A fraction times screen pixels; for example 0.204 × 1920 gives about 392.
        int width =(int)(logoCover.getWidth() * DISPLAY_WIDTH);
        int height =(int)(logoCover.getHeight() * DISPLAY_HEIGHT);
        LogUtils.d("VIEW--", "[UpdateLogoCover][initLogoImage][lp.width]="+width
                + "[lp.height]=" + height +"  DISPLAY_WIDTH = "+ DISPLAY_WIDTH +"  DISPLAY_HEIGHT = "
                + DISPLAY_HEIGHT);
        lp.width = width;
        lp.height = height;
        logoView.setLayoutParams(lp);
        logoView.setImageURL(logoCover.getUrl());

    }

    /**
     * 重置logo布局
     */
    private void resetLogoView() {
        LogUtils.d("VIEW--", "[UpdateLogoCover][resetLogoView()] ");
        // The view's existing params object is reused, so its parent must give it FrameLayout
        // params or this cast fails.
        lp = (FrameLayout.LayoutParams) logoView.getLayoutParams();
        lp.gravity = 0;
        lp.leftMargin = 0;
        lp.topMargin = 0;
        lp.width = DEFAULT_LOGO_WIDTH;
        lp.height = DEFAULT_LOGO_HEIGHT;
        // Posted, so it applies the same lp object after initLogoImage and updateLogoPosition have
        // filled in size and margins.
        logoView.post(new Runnable() {
            @Override
            public void run() {
                logoView.setLayoutParams(lp);
                logoView.setPivotX(0f);
                logoView.setPivotY(0f);
            }
        });
    }

    /**
     * 调整logo大小
     *
     */
    private void scaleLogoView(float scale) {
        LogUtils.d("VIEW--", "[UpdateLogoCover][scaleLogoView()] scale="+scale);
        logoView.setScaleX(scale);
        logoView.setScaleY(scale);
    }

    /**
     * 调整logo缩放中心点
     *
     */
    private void setLogoPivot(float paramFloat1, float paramFloat2) {
         // Quadrants: both below 0.5 → top-left pivot; x above and y below → top-right; both above
         // → bottom-right; any other case, including exactly 0.5, → top-right. updateLogoPosition
         // passes (0, 0), so the pivot is top-left.
         int position;
        if ((paramFloat1 < 0.5F) && (paramFloat2 < 0.5F)) {
            position = PLAYER_MARK_POSITION_LEFT;
        } else if ((paramFloat1 > 0.5F) && (paramFloat2 < 0.5F)) {
            position = PLAYER_MARK_POSITION_RIGHT;
        } else if ((paramFloat1 > 0.5F) && (paramFloat2 > 0.5F)) {
            position = PLAYER_MARK_POSITION_BOTTOM;
        } else {
            position = PLAYER_MARK_POSITION_DEFAULT;
        }
         float x ;
         float y;
         switch (position) {
            case PLAYER_MARK_POSITION_LEFT:
                x = 0f;
                y = 0f;
                break;
            case PLAYER_MARK_POSITION_BOTTOM:
                x = logoView.getMeasuredWidth();
                y = logoView.getMeasuredHeight();
                break;
            case PLAYER_MARK_POSITION_RIGHT:
                x = logoView.getMeasuredWidth();
                y = 0f;
                break;
            case PLAYER_MARK_POSITION_DEFAULT:
            default:
                y = 0f;
                x = logoView.getMeasuredWidth();
                break;
        }
        logoView.setPivotX(x);
        logoView.setPivotY(y);
    }

    /**
     * 更新logo位置
     */
    public void updateLogoPosition() {
        LogUtils.d("VIEW--", "[UpdateLogoCover][updateLogoPosition()] ");
        if(null == logoCover){
            LogUtils.w("VIEW--", "[UpdateLogoCover][updateLogoPosition()] logoCover is null.");
            return;
        }
        float xRatio = logoCover.getXRatio();
        float yRatio = logoCover.getYRatio();

        int videoWidth = mVideoView.getWidth();
        int videoHeight = mVideoView.getHeight();
        // Margins scale with the current video size; for example a 1280-wide video with xRatio
        // 0.05 gives 64 px.
        int leftMargin = (int)(videoWidth * xRatio);
        int topMargin = (int)(videoHeight * yRatio);
        LogUtils.d("VIEW--", "[UpdateLogoCover][updateLogoPosition()] xRatio=" + xRatio + ",yRatio=" + yRatio +
                ",videoWidth=" + videoWidth + ",videoHeight=" +videoHeight
                + ",mVideoView.getX()=" +mVideoView.getX() + ",mVideoView.getY()=" + mVideoView.getY());
        // Margins are offsets inside the parent layout; the video view's own x and y are only
        // logged and are not added.
        LogUtils.d("VIEW--", "[UpdateLogoCover][updateLogoPosition()]" +
                " leftMargin=" + leftMargin + ", topMargin=" + topMargin);
        lp.leftMargin = leftMargin;
        lp.topMargin = topMargin;
        logoView.setLayoutParams(lp);
        // A top-left pivot keeps the scaled logo anchored at its margin corner.
        setLogoPivot(0f,0f);

        //整个播放区域的缩放比率
        float scale = (float) videoWidth / DISPLAY_WIDTH;
        // For example, a 960-wide windowed video on a 1920 screen gives 0.5, shrinking the logo
        // with the video.
        scaleLogoView(scale);
    }

    /**
     * 请求logo结果回调接口
     */
    public interface RequestFailListener {
        /**
         * 请求失败
         */
        void onRequestFail();

        /**
         * 请求成功
         */
        void onRequestSuccess();
    }

    /**
     * 设置logo图标
     *
     */
    public void setLogoView(SimpleUrlImageView view) {
        LogUtils.d("VIEW--", "[UpdateLogoCover.setLogoView()] view = " + view);
        if(view ==  null){
            return;
        }
        logoView = view;
        // Initial wrap-content params; resetLogoView replaces them on the first display.
        lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
    }


    /**
     * 获取内置logo url
      */
    public void getVodInnerLogoUrl(String mImageCode){
        LogUtils.i("VIEW--", "[UpdateLogoCover][getVodInnerLogoUrl][imageCode] = "  + mImageCode );
        // An empty code is ignored and keeps any previous inner URL.
        if(TextUtils.isEmpty(mImageCode)){
            return;
        }
        // Cleared before the request, so a failed request leaves no earlier URL in place.
        mVodInnerLogoUrl = "";
        OTTSdkCarouselLogoCoverImp ottSdkCarouselLogoCoverImp = new OTTSdkCarouselLogoCoverImp();
        ottSdkCarouselLogoCoverImp.getOTTSdkCarouselVodLogoUrl(mImageCode, new OTTCarouselInfoCallback() {
            @Override
            public void onSuccess(Object resultData) {
                OTTSdkCarouselVodLogoUrlBean result = (OTTSdkCarouselVodLogoUrlBean) resultData;
                LogUtils.i("VIEW--", "[UpdateLogoCover][getVodInnerLogoUrl][onSuccess]"  );
                setVodInnerLogoUrl(result.data.url);
            }

            @Override
            public void onFailed(SdkError sdkError) {
                LogUtils.i("VIEW--", "[UpdateLogoCover][getVodInnerLogoUrl][onFailed] = " + sdkError.getErrorMsg());
            }
        });

    }

    /**
     * 复位内置logo以及视频logo
     */
    public void restVodLogoInfo(){
        LogUtils.d("VIEW--", "[UpdateLogoCover][restVodLogoInfo]");
        // Clears both the cover and the inner URL, so the next setLogoCoverBean shows nothing
        // until a new inner URL arrives.
        logoCover = null;
        mVodInnerLogoUrl = "";

    }

    /**
     * 设置内置图标
     */
    public void setVodInnerLogoUrl(String logoUrl){
        LogUtils.d("VIEW--", "[UpdateLogoCover.setVodInnerLogoUrl][vodInnerLogoUrl] " + logoUrl);
        mVodInnerLogoUrl = logoUrl;
        // Applied only when a cover exists; otherwise the URL is kept for a later
        // setLogoCoverBean.
        if(! TextUtils.isEmpty(mVodInnerLogoUrl) && null != logoCover){
            logoCover.setUrl(logoUrl);
            showLogoCoverBean(logoCover);
        }

    }

    /**
     * 设置logoView 可隐藏和显示
     */
    public void setLogoViewVisible(int paramInt){
        // Does nothing until a cover has been set.
        if(logoView !=null && logoCover != null){
            LogUtils.d("VIEW--", "[UpdateLogoCover][setLogoViewVisible]");
            logoView.setVisibility(paramInt);
        }
    }


    /**
     * 设置logo,依赖于video初始化
     */
    public void setLogoCoverBean(LogoCoverResultBean.LogoCover bean){
        LogUtils.d("VIEW--", "[UpdateLogoCover.setLogoCoverBean()] " + bean);
        // Stored even when null; the bean does not pass through TransRatio, so its width and
        // height must already be fractions for initLogoImage.
        logoCover = bean;
        // 已保存视频内部logo时，直接使用
        if(!TextUtils.isEmpty(mVodInnerLogoUrl)){
            // Displayed only when an inner URL is already known; otherwise the bean is just
            // stored.
            if(null == logoCover) return;
             logoCover.setUrl(mVodInnerLogoUrl);
             showLogoCoverBean(logoCover);
        }

    }


}
