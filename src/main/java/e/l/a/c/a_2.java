package e.l.a.c;

public final class a_2 {
    /**
     * Returns value unchanged when non-null; otherwise throws NullPointerException carrying
     * message.
     */
    public static <T> T ˋ(T value, String message) {
        if (value != null) {
            return value;
        }
        throw new NullPointerException(message);
    }
}
