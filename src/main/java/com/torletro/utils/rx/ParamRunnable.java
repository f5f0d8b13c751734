/*
 * Callback that takes one argument and returns nothing.
 */
package com.torletro.utils.rx;

public interface ParamRunnable<T> {
    public void run(T v);
}
