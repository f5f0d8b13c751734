package com.dalsaria.standard.live.network.subscribe;

import retrofit2.HttpException;

/**
 * The one error type the SDK's observers see: a code and a message. An HTTP error answer keeps the
 * server's status code; any other failure gets -1.
 */
public class RxCompatException extends RuntimeException {

    public final int code;

    public RxCompatException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public RxCompatException(Throwable cause) {
        // For example, a 404 answer gives code 404 and a timeout gives -1. A null cause gives -1
        // with a null message.
        this(cause instanceof HttpException ? ((HttpException) cause).code() : -1,
                cause != null ? cause.getMessage() : null, cause);
    }

    public int getCode() {
        return code;
    }
}
