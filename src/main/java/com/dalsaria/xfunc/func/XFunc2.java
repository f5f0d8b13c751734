package com.dalsaria.xfunc.func;

/**
 *
 *
 * 2 param =》 Error
 *
 * @param <P1>
 * @param <P2>
 */

public interface XFunc2<P1, P2> {
    /**
     * Declared without a throws clause, so only unchecked exceptions can leave it.
     */
    void call(P1 p1, P2 p2) ;
}
