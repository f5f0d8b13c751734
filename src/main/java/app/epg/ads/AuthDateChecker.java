/*
 * Reports whether authorization already succeeded on the given day, using the mode and date saved
 * in the store's info preferences.
 */
package app.epg.ads;

import java.util.concurrent.Callable;

public class AuthDateChecker implements Callable<Boolean> {
    public final AuthManager manager;
    public final String authDate;

    public AuthDateChecker(AuthManager authManager, String authDate) {
        this.manager = authManager;
        this.authDate = authDate;
    }

    @Override
    public Boolean call() {
        String day = AuthManager.getStore(manager).getSaveInfoPrefs().getString("auth_date", "");
        String authMode = AuthManager.getStore(manager).getSaveInfoPrefs().getString("auth_mode", "");
        // True only when the mode is by_day and the saved date equals authDate. Any other mode, or
        // a value never saved, gives false.
        return authMode.equals("by_day") && day.equals(authDate);
    }
}
