/*
 * Stacks the video surface, a logo-cover image and an optional WebView overlay for HTML5 ads in
 * one FrameLayout, with the player at index 0. DataConfig.cropFunSwitchOn picks a RatioTextureView
 * when on and a RatioSurfaceView when off, both on creation and in resetSurface. The logo cover is
 * driven by an UpdateLogoCover that setLogoCoverWithId (live, polled) or getVodInnerLogoUrl (on
 * demand) creates lazily; setLogoCoverData only acts after one of them has created it. The WebView
 * stays invisible until its page title carries the marker text; it is destroyed by
 * finishNatantAdPlay or on detach.
 */
package com.ixraren.ottplayer.base;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixraren.ottplayer.external.OTTPlayerManager;
import com.ixraren.protocols.Constants;
import com.ixraren.protocols.DataConfig;
import com.ixraren.protocols.databean.epg.bean.LogoCoverResultBean;
import com.ixraren.protocols.databean.epg.bean.UpperPlayObj;
import com.ixraren.protocols.iplayer.IResizeModeView;
import com.ixraren.protocols.iplayer.MediaType;
import com.ixraren.protocols.iplayer.RatioSurfaceView;
import com.ixraren.protocols.iplayer.RatioTextureView;
import com.ixraren.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.SimpleUrlImageView;

import java.io.ByteArrayInputStream;

/**
 * Video view  播放视图 处理广告 遮罩
 */

public class BaseVideoView extends FrameLayout implements IBaseVideoView {

    /**
     * Set only by the live path; hideMarkView uses it to decide whether to stop polling.
     */
    public String playId;
    public UpdateLogoCover updateLogoCover;
    /**
     * Starts as VOD and is switched by the live and on-demand logo setters.
     */
    public MediaType mMediaType = MediaType.VOD;
    /**
     * Null before initH5Player and after finishNatantAdPlay.
     */
    public WebView mWebView;
    /**
     * Null after removeSurface until resetSurface creates a new one.
     */
    public IResizeModeView playerView;

    public SimpleUrlImageView logoCoverView; //台标遮罩

    public BaseVideoView(Context context) {
        super(context);
        // Kept out of key focus so focus goes to other views.
        setFocusable(false);
        setFocusableInTouchMode(false);
        initVideoView();
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        setFocusableInTouchMode(false);
        initVideoView();
    }


    private void initVideoView() {
        LogUtils.i("VIEW--", "[BaseVideoView][initVideoView]");
        playerView = (DataConfig.cropFunSwitchOn) ? new RatioTextureView(getContext()) : new RatioSurfaceView(getContext());
        addPlayerView(playerView);
        addLogoView();
    }

    public void addLogoView() {
        logoCoverView = new SimpleUrlImageView(getContext());
        logoCoverView.setFocusable(false);
        logoCoverView.setVisibility(INVISIBLE);
        logoCoverView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The fixed size of 392 by 182 pixels replaces the WRAP_CONTENT values above.
        params.height = 182;
        params.width = 392;
        addView(logoCoverView, params);
    }

    private void addPlayerView(IResizeModeView playerView) {
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Index 0 keeps the video below the logo and WebView, which are added later.
        addView(playerView.getView(), 0, params);
    }

    /**
     * Unlike removeSurface, this keeps the playerView reference and does not release the surface.
     */
    public void removePlayerView() {
        removeView(playerView.getView());
    }

    /**
     * View width divided by 1920; for example, a width of 1280 gives about 0.667.
     */
    public float markViewScale = 1.0f;

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Called when the layout size changes; moving the logo is left to UpdateLogoCover.
        markViewScale = w / 1920f;
        LogUtils.d("VIEW--", "[BaseVideoView][onSizeChanged]-" + "w=" + w + ",h=" + h + ",oldw=" +
                oldw + ",oldh=" + oldh + ",markViewScale=" + markViewScale);
        setMarkViewScale(markViewScale);
    }


    private void setMarkViewScale(float markViewScale) {
        LogUtils.d("VIEW--", "[BaseVideoView][setMarkViewScale] scale =" + markViewScale);
        if (updateLogoCover != null) {
            updateLogoCover.updateLogoPosition();
        }
    }

    /**
     * HTML5播放器 资源加载
     *
     * @param url 广告地址
     */
    public void initH5Player(String url) {
        // An empty URL does nothing, and any existing WebView stays as it is.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The first call creates and configures the WebView. Later calls reuse it and add it back
        // if it was taken out of the layout.
        if (mWebView == null) {
            mWebView = new WebView(getContext());
            mWebView.setFocusable(false);
            mWebView.setFocusableInTouchMode(false);
            // A transparent background lets the video show through the page.
            mWebView.setBackgroundColor(0);
            mWebView.setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mWebView, params);
            setWebViewSettings();
        } else {
            mWebView.setVisibility(View.INVISIBLE);
            if (mWebView.getParent() == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(mWebView, params);
            }
        }
        mWebView.loadUrl(url);
    }

    private void setWebViewSettings() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load.
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A URL loads normally only if it contains an entry of Constants.NatantWhiteList.
                // Any other URL gets an empty text/html response, so it loads nothing.
                boolean isWhite = false;
                for (String whiteUrl : Constants.NatantWhiteList) {
                    if (url.contains(whiteUrl)) {
                        isWhite = true;
                        break;
                    }
                }
                if (!isWhite) {
                    WebResourceResponse response = new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream("".getBytes()));
                    return response;
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(false);
        // Mixed-content mode exists only from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The ad is shown once, when a title containing the marker arrives while the
                // WebView is not yet visible.
                if (!TextUtils.isEmpty(title) && title.contains("Dapend Sample")) {
                    if (mWebView.getVisibility() != View.VISIBLE) {
                        OTTPlayerManager.showNatantAd(BaseVideoView.this);
                    }
                }
            }
        });
    }

    /**
     * HTML5播放器 显示
     */
    public void showNatantAd() {
        // Does nothing when no WebView exists.
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * HTML5播放器 隐藏
     */
    public void finishNatantAdPlay() {
        // After this, the next initH5Player builds a new WebView with fresh settings.
        if (mWebView != null) {
            ViewParent viewParent = mWebView.getParent();
            if (null != viewParent) {
                ((ViewGroup) viewParent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching from the window always frees the WebView.
        finishNatantAdPlay();
    }

    /**
     * 设置台标遮罩
     * <p>
     * 1.在直播时调用
     */
    @Override
    public void setLogoCoverWithId(String id, String appver) {
        LogUtils.i("VIEW--", "[BaseVideoView][setLogoCoverWithId][id] = " + id + " [identification] = " + appver);

        // Both id and appver are required; otherwise the current logo state is left as it is.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(appver)) {
            //donothing
        } else {
            if (updateLogoCover == null) {
                updateLogoCover = new UpdateLogoCover(this);
                updateLogoCover.setLogoView(logoCoverView);
            }
            // Polling for the earlier program stops before the new one is set up.
            updateLogoCover.stop();
            updateLogoCover.restVodLogoInfo(); //清除logo ,position 数据
            // Both callbacks only log.
            updateLogoCover.setRequestFailListener(new UpdateLogoCover.RequestFailListener() {
                @Override
                public void onRequestFail() {
                    LogUtils.i("VIEW--", "[BaseVideoView][setLogoCoverWithId][onRequestFail]");
                }

                @Override
                public void onRequestSuccess() {
                    LogUtils.i("VIEW--", "[BaseVideoView][setLogoCoverWithId][onRequestSuccess]");
                }
            });
            playId = id;
            mMediaType = MediaType.LIVE;
            updateLogoCover.setProgramId(id, appver);
            updateLogoCover.start();
        }
    }

    /**
     * 设置台标遮罩
     * <p>
     * 1.在点播时如果后台有统一下发配置数据，首选使用
     */
    @Override
    public void setLogoCoverData(UpperPlayObj.InnerLogoObj mInnerLogoObj) {
        LogUtils.d("VIEW--", "[BaseVideoView][setLogoCoverData][vod][mInnerLogoObj]");
        // Returns early on a null object, when no UpdateLogoCover exists yet, or when
        // isPlayProvided is false.
        if (mInnerLogoObj == null) {
            LogUtils.d("VIEW--", "[BaseVideoView][setLogoCoverData][vod][mInnerLogoObj][null]");
            return;
        }
        if (updateLogoCover == null) {
            LogUtils.d("VIEW--", "[BaseVideoView][setLogoCoverData][vod][updateLogoCover][null]");
            return;
        }
        if (!mInnerLogoObj.isPlayProvided) {
            LogUtils.d("VIEW--", "[BaseVideoView][setLogoCoverData][vod][isPlayProvided][false]");
            return;
        }
        LogUtils.d("VIEW--", "[BaseVideoView][setLogoCoverData][vod][mInnerLogoObj][before]" + mInnerLogoObj.toString());
        // The return value is not used; the coordinates below are read from mInnerLogoObj after
        // this call.
        mInnerLogoObj.getInnerLogoObjIncludedPadding(mInnerLogoObj);
        LogoCoverResultBean.LogoCover mLogoCover = new LogoCoverResultBean.LogoCover();
        // The double fields are cast to float: ax and ay become the ratios, and awidth and aheight
        // become the width and height.
        mLogoCover.setXRatio((float) mInnerLogoObj.innerLogo_ax);
        mLogoCover.setYRatio((float) mInnerLogoObj.innerLogo_ay);
        mLogoCover.setWidth((float) mInnerLogoObj.innerLogo_awidth);
        mLogoCover.setHeight((float) mInnerLogoObj.innerLogo_aheight);
        mLogoCover.setPlayProvided(true);
        updateLogoCover.setLogoCoverBean(mLogoCover);
    }

    /**
     * 设置台标遮罩
     */
    @Override
    public void getVodInnerLogoUrl(String logoUrl) {
        LogUtils.i("VIEW--", "[BaseVideoView][getVodInnerLogoUrl][imageCode] = " + logoUrl);
        // An empty URL leaves the current logo as it is.
        if (TextUtils.isEmpty(logoUrl)) {
            return;
        }

        if (updateLogoCover == null) {
            updateLogoCover = new UpdateLogoCover(this);
            updateLogoCover.setLogoView(logoCoverView);

        }
        // Stops any live polling and clears old data before switching to on-demand mode.
        updateLogoCover.stop();
        updateLogoCover.restVodLogoInfo(); //清除logo ,position 数据
        mMediaType = MediaType.VOD;
        updateLogoCover.getVodInnerLogoUrl(logoUrl);
    }

    public void showMarkView() {
        LogUtils.i("VIEW--", "[BaseVideoView][showMarkView][mMediaType] = " + mMediaType);
        // The cover stays hidden until an UpdateLogoCover exists.
        if (logoCoverView == null || updateLogoCover == null) {
            LogUtils.i("VIEW--", "[BaseVideoView][showMarkView][something is null]");
            return;
        }
        logoCoverView.setVisibility(View.VISIBLE);
    }

    public void hideMarkView() {
        LogUtils.i("VIEW--", "[BaseVideoView][hideMarkView][mMediaType] = " + mMediaType);
        // Polling stops only when a live id was set, but the cover is hidden in every case.
        if (!TextUtils.isEmpty(playId)
                && (updateLogoCover != null)) {
            updateLogoCover.stop();
        }
        if (logoCoverView == null) {
            return;
        }
        logoCoverView.setVisibility(View.INVISIBLE);
    }


    public SurfaceHolder getHolder() {
        // Returns null while the texture view is in use.
        return (DataConfig.cropFunSwitchOn) ? null : ((SurfaceView) playerView).getHolder();
    }

    public IResizeModeView getPlayerView(){
        return playerView;
    }

    @Override
    public View getSelf(){
        return this;
    }


    @Override
    public void removeSurface() {
        // Does nothing when there is no player view or it is no longer a child of this layout.
        if (playerView == null || indexOfChild(playerView.getView()) == -1) {
            return;
        }
        if (playerView instanceof RatioSurfaceView) {
            ((RatioSurfaceView) playerView).release();
        }
        removeView(playerView.getView());
        // Nulling it makes later calls do nothing until resetSurface.
        playerView = null;
        LogUtils.d("mp--", "[removeSurface][remove surface in BaseVideoView visbility = " + this.getVisibility() + "]");
    }

    @Override
    public void resetSurface() {
        // The new view follows the flag's current value, so changing it between calls switches the
        // view type; it goes back to index 0.
        removeSurface();
        playerView = (DataConfig.cropFunSwitchOn) ? new RatioTextureView(getContext()) : new RatioSurfaceView(getContext());
        addPlayerView(playerView);
        LogUtils.d("mp--", "[resetSurface][create new surface because changeEng basevideoview visbility = " + this.getVisibility() + "]");
    }

}
