/*
 * Implements XLogDelegate by handing each call straight to android.util.Log at the matching level.
 * Only the two-argument d, e, i, v and w drop calls whose content is null; wtf and every Throwable
 * overload forward unchanged.
 */
package com.dalsaria.xlog;

import android.util.Log;

public class XLogDelegateAndroid implements XLogDelegate {

	@Override
	public void d(String tag, String content) {
		// Skips null content, but an empty string is not filtered, since isEmpty only tests for
		// null.
		if (isEmpty(content)) {
			return;
		}
		Log.d(tag, content);
	}

	@Override
	public void e(String tag, String content) {
		if (isEmpty(content)) {
			return;
		}
		Log.e(tag, content);
	}

	@Override
	public void i(String tag, String content) {
		if (isEmpty(content)) {
			return;
		}
		Log.i(tag, content);
	}

	@Override
	public void v(String tag, String content) {
		if (isEmpty(content)) {
			return;
		}
		Log.v(tag, content);
	}

	@Override
	public void w(String tag, String content) {
		if (isEmpty(content)) {
			return;
		}
		Log.w(tag, content);
	}

	@Override
	public void wtf(String tag, String content) {
		// No null check here, unlike the other two-argument levels.
		Log.wtf(tag, content);
	}

	@Override
	public void wtf(String tag, String content, Throwable tr) {
		Log.wtf(tag, content, tr);

	}

	@Override
	public void d(String tag, String content, Throwable tr) {
		Log.d(tag, content, tr);

	}

	@Override
	public void e(String tag, String content, Throwable tr) {
		Log.e(tag, content, tr);

	}

	@Override
	public void i(String tag, String content, Throwable tr) {
		Log.i(tag, content, tr);

	}

	@Override
	public void v(String tag, String content, Throwable tr) {
		Log.v(tag, content, tr);

	}

	@Override
	public void w(String tag, String content, Throwable tr) {
		Log.w(tag, content, tr);

	}

	@Override
	public void wtf(String tag, Throwable tr) {
		Log.wtf(tag, tr);

	}


	@Override
	public void w(String tag, Throwable tr) {
		Log.w(tag, tr);

	}

	/**
	 * Returns true only for null; for example, "" and " " both yield false and are logged.
	 */
	private boolean isEmpty(String content) {
		if (content == null) {
			return true;
		}
		return false;
	}
}
