/*
 * Checked Throwable that wraps another as its cause and adds nothing else.
 */
package com.teldefen.newlive.utils.onlylive;

public class LiveThrowable extends Throwable {

    public LiveThrowable(Throwable e) {
        super(e);
    }
}
