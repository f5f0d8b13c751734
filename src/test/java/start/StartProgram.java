package start;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.teldefen.media.TeldefenVideoView;
import com.torletro.utils.http.HostSetting;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.LiveHandlers;
import standin.SdkHandlers;
import standin.StandInServer;

/**
 * Starts the program under Robolectric as a TV would: the stand-in servers on 127.0.0.1 with the
 * server setting pointed at them, the launcher activity the manifest names, then the key presses
 * given in -Dkeys (e.g. DOWN,ENTER,MENU,BACK,1,2). After the start and after each key it lets the
 * main looper run (-Dwait ms, default 3000; -DbootWait for the start, default 15000) and prints
 * the visible views with their ids and texts, a dialog that shows and the step's toast; it also
 * writes target/start/step-N.png. Keys go to the window a TV gives focus: the showing dialog's, else
 * the activity's. The device is a TV without a touch screen, never in touch mode (TvResources and
 * setInTouchMode(false)).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television", shadows = StartProgram.TvResources.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    public static void main(String[] args) throws Exception {
        StandInServer server = LiveHandlers.register(StandInServer.start(0));
        SdkHandlers.register(server);
        System.setProperty(HostSetting.PROPERTY, server.address());
        Result result = JUnitCore.runClasses(StartProgram.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // Exits 0 only when every test passed. System.exit also ends threads the program left
        // running, which would otherwise keep the JVM alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The device's decoder: any stream the player opens plays (Robolectric decodes nothing).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(86_400_000, 0));
        // The box's region (-Dprovince, default 湖南), which picks the local channels.
        ShadowSystemProperties.override("persist.sys.province", System.getProperty("province", "湖南"));
        // This is set before the activity is built so its views start out of touch mode and keys
        // move focus as on a remote-only TV.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage gives null when the manifest names no launcher activity, and
        // this line then throws a NullPointerException.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The activity's window gets focus before the first key, as a TV gives the started
        // activity.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        show(activity, 0, "launch " + launcher.getName());
        runFor(Long.getLong("bootWait", 15000));
        show(activity, 1, "booted");
        String keys = System.getProperty("keys", "");
        int step = 1;
        // An empty -Dkeys splits into one empty entry, which is skipped. Once the activity
        // finishes, the remaining keys are skipped and get no step number.
        for (String key : keys.split(",")) {
            if (key.trim().isEmpty() || activity.isFinishing()) continue;
            press(activity, keyCode(key.trim()));
            runFor(Long.getLong("wait", 3000));
            show(activity, ++step, key.trim());
        }
    }

    /**
     * Names are case-free: "down" becomes KEYCODE_DPAD_DOWN, "1" becomes KEYCODE_1 and "MENU"
     * becomes KEYCODE_MENU. Any other unknown name throws.
     */
    public static int keyCode(String name) {
        String upper = name.toUpperCase();
        if (upper.matches("UP|DOWN|LEFT|RIGHT|CENTER")) upper = "DPAD_" + upper;
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + upper);
        if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + name);
        return code;
    }

    /** A TV's framework setting: with no touch screen, views out of a window are not in touch mode either. */
    @Implements(Resources.class)
    public static class TvResources extends ShadowResources {
        /**
         * The id is looked up once, from the framework's own resources.
         */
        static final int DEFAULT_IN_TOUCH_MODE = Resources.getSystem().getIdentifier("config_defaultInTouchMode", "bool", "android");
        @RealObject Resources resources;

        @Implementation
        protected boolean getBoolean(int id) {
            // Only the touch-mode default reads false. Every other id goes to the real getBoolean.
            return id != DEFAULT_IN_TOUCH_MODE && reflector(ResourcesReflector.class, resources).getBoolean(id);
        }
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct boolean getBoolean(int id);
    }

    /** The showing dialog, which has the focus on a TV, or null. */
    static Dialog dialog() {
        // Only the latest dialog is checked, so an older dialog still showing under a dismissed
        // newer one counts as none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Down and up through the focused window's input stages, as the device's input would send them. */
    public static void press(Activity activity, int keyCode) {
        // Down and up share one time, like a short press with no repeat.
        long now = SystemClock.uptimeMillis();
        Dialog dialog = dialog();
        View decor = (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
        // the TV's window manager gives the window on top the focus
        if (!decor.hasWindowFocus()) ((ShadowViewRootImpl) Shadow.extract(decor.getViewRootImpl())).callWindowFocusChanged(true);
        // dispatchInputEvent sends the key through the window's input stages, so pre-IME handling
        // and focus navigation apply as on a device.
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }

    /** Lets real time pass for background threads while the main looper's clock keeps pace. */
    public static void runFor(long millis) throws InterruptedException {
        // Time passes in 50 ms slices, rounded up: 3010 ms runs 61 slices, which is 3050 ms. A
        // value of zero or less runs none.
        for (long spent = 0; spent < millis; spent += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * This is kept across steps so a toast is printed only at the first step that sees it.
     */
    static Toast shownToast;

    public static void show(Activity activity, int step, String what) {
        System.out.println("== step " + step + ": " + what + (activity.isFinishing() ? " (activity finished)" : "")
                + (ShadowProcess.wasKilled(android.os.Process.myPid()) ? " (process killed)" : ""));
        View decor = activity.getWindow().getDecorView();
        print(decor, "");
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("dialog " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getLatestToast() != shownToast) {
            shownToast = ShadowToast.getLatestToast();
            System.out.println("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        try {
            // A window of size zero makes createBitmap throw. The catch below turns that into a
            // "no picture" line.
            decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            if (dialog != null) {
                View top = dialog.getWindow().getDecorView();
                // The dialog is drawn centred on the activity: a 1280x720 decor with a 600x400
                // dialog gives an offset of 340,160.
                canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            // The path is relative to the working directory, and a later run overwrites the same
            // step's file.
            File png = new File("target/start/step-" + step + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (picture: " + png + ")");
        } catch (Throwable t) {
            System.out.println("   (no picture: " + t + ")");
        }
    }

    static void print(View view, String indent) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // A generated id makes this throw Resources.NotFoundException, which is a
                // RuntimeException.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof TeldefenVideoView && ((TeldefenVideoView) view).isPlaying()) {
            line.append(" playing ").append(shadowOf(((TeldefenVideoView) view).mediaPlayer).getSourceUri());
        }
        if (view.isFocused()) line.append(" [focused]");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
