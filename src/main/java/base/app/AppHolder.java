package base.app;

import android.app.Application;

/**
 * The application the process runs, asked of the framework (ActivityThread), so this does not
 * depend on the app's own Application class.
 */
public class AppHolder {
    public static Application getApplication() {
        try {
            // Reflective call on a framework method; any lookup or invoke failure becomes an
            // unchecked IllegalStateException.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
