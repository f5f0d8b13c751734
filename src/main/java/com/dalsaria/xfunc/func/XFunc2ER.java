package com.dalsaria.xfunc.func;

/**
 *
 *
 * 2 param =》 Error or Return
 *
 * @param <P1>
 * @param <P2>
 * @param <R>
 */

public interface XFunc2ER<P1, P2, R> {

    /**
     * Declared without a throws clause, so only unchecked exceptions can leave it.
     */
    R call(P1 p1, P2 p2) ;

}
