/*
 * Static logging facade that forwards each call to one shared XLogDelegate chosen by initialize.
 * initialize must run before any forwarded call, otherwise checkInitialized throws a
 * RuntimeException. The DEBUG flag gates every level except e. With DEBUG false, those calls
 * return without checking initialization or touching the delegate, while e always checks and
 * forwards.
 */
package com.dalsaria.xlog;

@SuppressWarnings("unused")
public class XLog {

	/**
	 * Public and mutable, so it can be replaced after initialize; checkInitialized rejects it if
	 * it is null.
	 */
	public static XLogDelegate logDelegate;
	public static boolean isInitialized;
	/** 是否开启debug log */
	public static boolean DEBUG = true;

	/** 初始化log */
	public static void initialize(XLogDelegate xlogDelegate) {
		// A null argument falls back to the Android delegate, so initialize(null) still leaves a
		// non-null delegate.
		logDelegate = xlogDelegate == null ? new XLogDelegateAndroid() : xlogDelegate;
		isInitialized = true;
	}

	public static void setDEBUG(boolean debug) {
		DEBUG = debug;
	}

	/**
	 * Both checks are needed because isInitialized can stay true after logDelegate is set to null
	 * through the public field.
	 */
	public static void checkInitialized() {
		if (!isInitialized) {
			throw new RuntimeException("XLog is not initialized yet!");
		}
		if (logDelegate == null) {
			throw new RuntimeException("XLog logDelegate is null!");
		}
	}

	public static void v(String tag, String content) {
		if (DEBUG) {
			checkInitialized();
			logDelegate.v(tag, content);
		}
	}

	public static void d(String tag, String content) {
		if (DEBUG) {
			checkInitialized();

			logDelegate.d(tag, content);
		}
	}

	public static void i(String tag, String content) {
		if (DEBUG) {
			checkInitialized();

			logDelegate.i(tag, content);
		}
	}

	public static void w(String tag, String content) {
		if (DEBUG) {
			checkInitialized();

			logDelegate.w(tag, content);
		}
	}

	/**
	 * Not gated by DEBUG, so errors are forwarded even when debug logging is off, and they still
	 * require initialize.
	 */
	public static void e(String tag, String content) {
		checkInitialized();

		logDelegate.e(tag, content);
	}

	public static void wtf(String tag, String content) {
		if (DEBUG) {
			checkInitialized();

			logDelegate.wtf(tag, content);
		}
	}

	public static void v(String tag, String content, Throwable tr) {
		if (DEBUG) {
			checkInitialized();

			logDelegate.v(tag, content, tr);
		}
	}

	public static void d(String tag, String content, Throwable tr) {
		if (DEBUG) {
			checkInitialized();

			logDelegate.d(tag, content, tr);
		}
	}

	public static void i(String tag, String content, Throwable tr) {
		if (DEBUG) {
			checkInitialized();

			logDelegate.i(tag, content, tr);
		}
	}

	public static void w(String tag, String content, Throwable tr) {
		if (DEBUG) {
			checkInitialized();

			logDelegate.w(tag, content, tr);
		}
	}

	public static void e(String tag, String content, Throwable tr) {
		checkInitialized();

		logDelegate.e(tag, content, tr);
	}


	public static void wtf(String tag, String content, Throwable tr) {
		if (DEBUG) {
			checkInitialized();

			logDelegate.wtf(tag, content, tr);
		}
	}

	/**
	 * Routes through the three-argument e with empty content, so it is likewise logged regardless
	 * of DEBUG.
	 */
	public static void e(String tag, Throwable tr) {
		e(tag, "", tr);
	}


	public static void w(String tag, Throwable tr) {
		if (DEBUG) {
			checkInitialized();

			logDelegate.w(tag, tr);
		}
	}

	public static void wtf(String tag, Throwable tr) {
		if (DEBUG) {
			checkInitialized();

			logDelegate.wtf(tag, tr);
		}
	}
}
