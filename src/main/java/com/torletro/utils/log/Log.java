/*
 * A static facade over the orhanobut Logger that adds optional tags and a debug switch supplied as
 * a Callable. init stores that Callable and registers an adapter that consults it on each message:
 * in debug mode only VERBOSE is dropped, and otherwise DEBUG is dropped as well. isDebug guards
 * the Callable with a per-thread flag, so a Callable that logs cannot recurse. t logs a throwable
 * along with its caller's location, and prints the stack trace only in debug mode.
 */
package com.torletro.utils.log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.util.concurrent.Callable;

public class Log {

    /**
     * Answers false until init replaces it, so isDebug reports false before then.
     */
    public static Callable<Boolean> mIsDebug = new Callable<Boolean>() {

        @Override
        public Boolean call() {
            return false;
        }
    };

    public static void init(String tag, Callable<Boolean> isDebug) {
        mIsDebug = isDebug;
        Logger.addLogAdapter(
                new AndroidLogAdapter(PrettyFormatStrategy.newBuilder().tag(tag).methodCount(0).build()) {
                    @Override
                    public boolean isLoggable(int priority, String tag) {

                        if (isDebug()) {
                            return priority > android.util.Log.VERBOSE;
                        } else {
                            return priority > android.util.Log.DEBUG;
                        }
                    }
                });
    }

    public static boolean isDebug() {
        // Re-entry on the same thread, e.g. the Callable logs and the adapter asks again, answers
        // false instead of calling the Callable a second time.
        if (Boolean.TRUE.equals(sInIsDebug.get())) {
            return false;
        }
        sInIsDebug.set(true);
        try {
            return mIsDebug.call();
        } catch (Exception e) {
            t(e);
        } finally {
            sInIsDebug.set(false);
        }
        return false;
    }

    private static final ThreadLocal<Boolean> sInIsDebug = new ThreadLocal<Boolean>();

    public static void d(Object obj) {
        Logger.d(obj);
    }

    public static void i(Object obj) {
        // Passing obj as a %s argument keeps any percent signs in its text from being read as
        // format specifiers.
        Logger.i("%s", obj);
    }

    public static void e(Object obj) {
        Logger.e("%s", obj);
    }

    public static void w(Object obj) {
        Logger.w("%s", obj);
    }

    public static void d(String tag, Object obj) {
        Logger.t(tag).d(obj);
    }

    public static void i(String tag, Object obj) {
        Logger.t(tag).i("%s", obj);
    }

    public static void e(String tag, Object obj) {
        Logger.t(tag).e("%s", obj);
    }

    public static void w(String tag, Object obj) {
        Logger.t(tag).w("%s", obj);
    }


    public static void t(Throwable t) {

        String fileName = "";
        int lineNumber = 0;
        String methodName = "";
        String className = "";
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // the frame right after the first Log frame is the caller
        for (int i = 0; i < stackTraceElements.length; i++) {
            if (stackTraceElements[i].getClassName().equals(Log.class.getName())) {
                // If Log is the last frame, the location fields keep their empty defaults and a
                // line number of 0.
                if (stackTraceElements.length > (i + 1)) {
                    StackTraceElement traceElement = stackTraceElements[i + 1];
                    className = traceElement.getClassName();
                    methodName = traceElement.getMethodName();
                    lineNumber = traceElement.getLineNumber();
                    fileName = traceElement.getFileName();
                    break;
                }
            }
        }

        Logger.w("something error when call %s:%d, %s.%s, %s", fileName, lineNumber, className, methodName, t.toString());
        // Returns false through the re-entry guard when t was reached from inside the debug
        // Callable.
        if (isDebug()) {
            t.printStackTrace();
        }

    }
}
