package device.register.client.core;

/**
 * Stand-in for the device registration client asked at boot on the "boll" channel
 * (RegisterAuthPredicate). The real registration service is outside this project; the stand-in
 * registers nothing and always answers "not registered".
 */
public class RegisterManager {
    private static final RegisterManager INSTANCE = new RegisterManager();

    public static RegisterManager getInstance() {
        return INSTANCE;
    }

    public boolean isRegistered() {
        return false;
    }
}
