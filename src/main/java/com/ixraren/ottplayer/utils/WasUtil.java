/*
 * Prepares DRM-protected DASH playback through the Wasabi runtime and reports outcomes on a
 * MediaPlayInfo. makeUrl first runs the one-time runtime setup in init, then starts a
 * PlaylistProxy and asks it for a local URL for info.url. processToken checks for an existing
 * license and falls back to processing the service token. Failures become drmErrorCode values on
 * info and an empty-string return. The proxy and the initialized flag are static, so all instances
 * share them.
 */
package com.ixraren.ottplayer.utils;

import android.content.Context;
import android.os.Handler;

import c.e.a.a.a_2;

import com.intertrust.wasabi.Runtime;
import com.intertrust.wasabi.media.PlaylistProxy;
import com.ixraren.ottplayer.entity.play.DRMToken;
import com.ixraren.protocols.databean.MediaPlayInfo;
import com.ixraren.protocols.utils.LogUtils;

import java.util.EnumSet;

public class WasUtil implements a_2 {

	public static final String TAG = "WasUtil";

	public static PlaylistProxy playlistProxy;
	/**
	 * volatile, so the unsynchronized first check in init sees a write made under the lock by
	 * another thread.
	 */
	public static volatile boolean initialized = false;

	/**
	 * If checkLicense throws, the service token is processed instead, with drmLicense set to 1 and
	 * the duration recorded in milliseconds. A successful check gives drmLicense 0 and time 0. An
	 * exception from processServiceToken propagates to the caller.
	 */
	private void acquireLicense(MediaPlayInfo data, DRMToken token) throws c.e.a.a_2 {
		data.drmNemoId = "" + Runtime.ʻ(Runtime.Property.NEMO_DEVICE_ID);
		data.isDrmNeedSend = true;
		try {
			LogUtils.d(TAG, "processToken contentId = " + token.getContentId());
			Runtime.checkLicense(token.getContentId());
			data.drmLicense = 0;
			data.drmLicenseTime = 0;
		} catch (c.e.a.a_2 e) {
			LogUtils.d(TAG, "processToken token = " + token.getContentId());
			long startTime = System.currentTimeMillis();
			Runtime.processServiceToken(token.getToken());
			data.drmLicenseTime = System.currentTimeMillis() - startTime;
			data.drmLicense = 1;
		}
	}

	/**
	 * Double-checked locking: the flag is set only after setup finishes without an exception. A
	 * failure leaves it false, so the next call retries, and the error code goes into info.
	 */
	public static void init(Context ctx, MediaPlayInfo info) {
		if (!initialized) {
			synchronized (WasUtil.class) {
				if (!initialized) {
					try {
						// do if device not check root:
						Runtime.setProperty(Runtime.Property.ROOTED_OK, true);
						Runtime.ʼᵔ(ctx.getDir("wasabi", Context.MODE_PRIVATE).getAbsolutePath());
						if (!Runtime.isPersonalized()) {
							Runtime.Ll();
						}
						initialized = true;
					} catch (c.e.a.a_2 e) {
						info.drmErrorCode = e.getErrorCode();
						LogUtils.e(TAG, "runtime initialization or personalization error: " + e.getLocalizedMessage());
					}
				}
			}
		}
	}

	public String makeUrl(Context context, MediaPlayInfo info, DRMToken token) {
		init(context, info);
		// A nonzero code, whether from this init call or already on info, clears the flag so that
		// a later call runs setup again.
		if (info.drmErrorCode != 0) {
			initialized = false;
			return "";
		}
		try {
			EnumSet<PlaylistProxy.a_2> playlistProxyOptions = EnumSet.noneOf(PlaylistProxy.a_2.class);
			playlistProxyOptions.add(PlaylistProxy.a_2.BLOCK_FOR_LICENSE_EXPLICIT);
			// new Handler() binds to the calling thread's Looper, so makeUrl must run on a thread
			// that has one. Each call replaces the static proxy.
			playlistProxy = new PlaylistProxy(playlistProxyOptions, this, new Handler());
			playlistProxy.start();
		} catch (c.e.a.a_2 e) {
			info.drmErrorCode = e.getErrorCode();
			LogUtils.e(TAG, "playlist proxy error: " + e.getLocalizedMessage());
			return "";
		}
		ContentTypes mediaContentType = ContentTypes.DASH;
		PlaylistProxy.MediaSourceParams mediaSourceParams = new PlaylistProxy.MediaSourceParams();
		mediaSourceParams.aoa = mediaContentType.getMediaSourceParamsContentType();
		try {
			String url = playlistProxy.ʻ(info.url, PlaylistProxy.MediaSourceType.DASH, mediaSourceParams);
			return url;
		} catch (c.e.a.a_2 e) {
			info.drmErrorCode = e.getErrorCode();
			e.printStackTrace();
			return "";
		}
	}

	public void onErrorNotification(int errorCode, String s) {
		LogUtils.e(TAG, "PlaylistProxy Event: Error Notification, error code = " + Integer.toString(errorCode)
				+ ", error string = " + s);
	}

	public String processToken(MediaPlayInfo info, DRMToken token) {
		try {
			acquireLicense(info, token);
			// Success resets any earlier error code; the method returns an empty string either
			// way.
			info.drmErrorCode = 0;
			if (playlistProxy != null)
				playlistProxy.Ml();
		} catch (c.e.a.a_2 e) {
			info.drmErrorCode = e.getErrorCode();
			e.printStackTrace();
		}
		return "";
	}

	public void stop() {
		if (playlistProxy != null) {
			try {
				playlistProxy.stop();
				// The field is cleared only when stop succeeds.
				playlistProxy = null;
			} catch (c.e.a.a_2 e) {
				e.printStackTrace();
			}
		}
	}
}
