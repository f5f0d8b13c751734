/*
 * Callback that takes one argument and returns a value.
 */
package com.torletro.utils.rx;

public interface ParamCallable<P, V> {
    V call(P p);
}
