/*
 * Handles uncaught exceptions by logging each one and reporting it to TCAgent. It then either
 * kills the process or posts an error toast. The stack trace is printed into memory and searched
 * for three package fragments, and a match suppresses the toast. A crash on the main looper's
 * thread kills the process at once, because nothing could show the toast there. A crash on any
 * other thread schedules an ErrorToastRunnable on the Android main thread.
 */
package app.core;

import android.os.Looper;

import com.teldefen.newlive.App;
import com.tendcloud.tenddata.TCAgent;
import com.torletro.utils.file.FileUtils;
import com.torletro.utils.log.Log;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    final App app;

    public CrashHandler(App app) {
        this.app = app;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.t(e);
        TCAgent.onError(app, e);

        ByteArrayOutputStream bos = null;
        PrintWriter pw = null;
        boolean filtered = false;
        try {
            bos = new ByteArrayOutputStream();
            pw = new PrintWriter(bos);
            e.printStackTrace(pw);
            pw.flush();
            String printStack = bos.toString();
            // The search covers the whole printed trace, including any "Caused by" sections, so a
            // match in a nested cause also suppresses the toast.
            if (printStack.contains("alibaba") || printStack.contains("yunos") || printStack.contains("cn.proxy")) {
                filtered = true;
            }
        } catch (Throwable ignored) {
            // a failed stack trace dump falls through to the toast
        } finally {
            FileUtils.close(bos);
            FileUtils.close(pw);
        }

        if (t == Looper.getMainLooper().getThread()) {
            // The main looper cannot run after this, so no toast could ever be shown.
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }

        if (!filtered) {
            Completable.fromRunnable(new ErrorToastRunnable(this))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }
}
