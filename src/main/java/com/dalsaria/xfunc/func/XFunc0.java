/*
 * Callback with no arguments and no result, run by Usage._callSafe.
 */
package com.dalsaria.xfunc.func;

public interface XFunc0 {
    void call() ;
}
