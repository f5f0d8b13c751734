/*
 * Each level takes a tag and a message, optionally with a throwable. An implementation decides how
 * and where each level is written.
 */
package com.dalsaria.xlog;

/**
 * Where XLog sends each line; XLogDelegateAndroid writes to logcat, XLogDelegateJava to the console.
 */
public interface XLogDelegate {

	void v(String tag, String content);

	void d(String tag, String content);

	void i(String tag, String content);

	void w(String tag, String content);

	void e(String tag, String content);

	void wtf(String tag, String content);

	void v(String tag, String content, Throwable tr);

	void d(String tag, String content, Throwable tr);

	void i(String tag, String content, Throwable tr);

	void w(String tag, String content, Throwable tr);

	void e(String tag, String content, Throwable tr);

	void wtf(String tag, String content, Throwable tr);

	/**
	 * Writes a warning from the throwable alone, with no message text.
	 */
	void w(String tag, Throwable tr);

	void wtf(String tag, Throwable tr);
}
