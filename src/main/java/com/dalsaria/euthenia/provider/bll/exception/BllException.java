/*
 * Unchecked exception carrying an integer code that stays NO_CODE (-1) unless the three-argument
 * constructor sets it.
 */
package com.dalsaria.euthenia.provider.bll.exception;

public class BllException extends RuntimeException {

    public static final int NO_CODE = -1;

    public int code = NO_CODE;

    public BllException(int code, String message, Throwable cause) {
        super(message, cause);

        this.code = code;
    }

    public BllException(String message, Throwable cause) {
        super(message, cause);
    }

    public BllException(String message) {
        super(message);
    }

    public int getCode() {
        return code;
    }
}
