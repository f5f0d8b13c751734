/*
 * Exception carrying an HTTP status code with its message; the no-argument constructor leaves code
 * at 0.
 */
package app.error;

public class HttpCodeException extends Exception {

    public static final long serialVersionUID = 1L;
    public int code;

    public HttpCodeException() {
        super();
    }

    public HttpCodeException(int code, String detailMessage) {
        super(detailMessage);

        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
