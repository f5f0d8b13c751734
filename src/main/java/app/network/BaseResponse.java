/*
 * Generic response envelope. ResponseTransformers checks err and status to decide whether to pass
 * msg downstream or to raise errorMessage as an ApiException.
 */
package app.network;

public class BaseResponse<T> {
    public int err;
    public String status;
    public String errorMessage;
    public T msg;

    public int getErr() {
        return err;
    }

    public T getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
