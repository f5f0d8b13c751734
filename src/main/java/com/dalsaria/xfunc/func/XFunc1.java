/*
 * One-argument callback with no result; Usage passes its target object.
 */
package com.dalsaria.xfunc.func;

public interface XFunc1<P> {

    void call(P p1) ;

}
