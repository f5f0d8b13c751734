/*
 * Checks that the application Robolectric creates has run onCreate and wired its process-wide
 * services; each assertion reads a static or singleton value that onCreate set.
 */
package com.teldefen.newlive;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.CrashHandler;
import app.core.ErrorReporter;
import app.core.store.AppServices;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.torletro.utils.http.HttpUtils;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application the manifest names starts the process's services in onCreate. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void onCreateSetsUpLoggingImagesHttpAndErrorSinks() {
        // Robolectric builds TestApp, which extends App, so the cast holds.
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.get());
        assertTrue(Fresco.hasBeenInitialized());
        // The HTTP client App keeps is the same one HttpUtils hands out.
        assertSame(App.httpClient, HttpUtils.getClient());
        // Uncaught thread errors go to CrashHandler, and RxJava errors go to ErrorReporter.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertTrue(RxJavaPlugins.getErrorHandler() instanceof ErrorReporter);
        // AppServices returns the same instance for this app that getLiveManager does.
        assertSame(AppServices.getInstance(app), app.getLiveManager());
    }
}
