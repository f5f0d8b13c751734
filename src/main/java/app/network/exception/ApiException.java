package app.network.exception;

/**
 * A failure the server reported: its message and its code.
 */
public class ApiException extends Exception {
    public String code;

    public ApiException(String message, String code) {
        super(message);
        this.code = code;
    }
}
