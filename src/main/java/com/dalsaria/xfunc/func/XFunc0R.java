package com.dalsaria.xfunc.func;

/**
 *
 *
 * 0 param =》 Error  or  Return
 *
 * @param <R>
 */

public interface XFunc0R<R> {
    /**
     * Declared without a throws clause, so only unchecked exceptions can leave it.
     */
    R call() ;
}
