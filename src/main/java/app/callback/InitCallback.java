/*
 * Reports the outcome of initialization: success with no data, or failure with an error code and
 * message.
 */
package app.callback;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailure(String errorCode, String message);
}
