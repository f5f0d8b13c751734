/*
 * Returns value unchanged, otherwise throws NullPointerException carrying message.
 */
package e.l.a.c;

public final class Preconditions {
    public static <T> T checkNotNull(T value, String message) {
        if (value != null) {
            return value;
        }
        throw new NullPointerException(message);
    }
}
