/*
 * Runnable that fetches the index for one BitrateGroup and then parses its media with the shared
 * ProxyConfig.playerListener; any exception is logged as a warning and ends the run.
 */
package app.m3u8;

import app.hls.BitrateGroup;

import java.util.Locale;

public final class OnDemandTask implements Runnable{

	public final BitrateGroup request;

	@Override
	public void run(){
		try{
			M3u8Util.logDebug("m3u8",String.format(Locale.US,"request bitrate:%d",this.request.bitrate));
			M3u8Manager.fetchIndex(this.request);
			M3u8Manager.parseMedia(ProxyConfig.playerListener, this.request);
		}catch(Exception e){
			M3u8Util.logWarn("m3u8","m3u8OnDemand thread failed: " + e.toString());
		}
	}

	public OnDemandTask(BitrateGroup request){
		this.request = request;
	}

}
