/*
 * One-argument callback returning a value; Usage uses it to map and test.
 */
package com.dalsaria.xfunc.func;

public interface XFunc1R<P, R>{
    R call(P p1) ;
}
