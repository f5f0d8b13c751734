/*
 * Static helpers that pass one object to a callback. Depending on the helper, they return nothing,
 * return the same object, return the callback's result, or run the callback only when a test
 * callback returns true.
 */
package com.dalsaria.xfunc.usage;

import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xfunc.func.XFunc1;
import com.dalsaria.xfunc.func.XFunc1R;

public class Usage {

    public static void _callSafe(XFunc0 task) {
        try {
            task.call();
        } catch (Throwable throwable) {
            // Throwable is caught, so Errors are printed and never reach the caller.
            throwable.printStackTrace() ;
        }
    }

    public static <T> void _use(T obj, XFunc1<T> using) {
        using.call(obj) ;
    }

    public static <T> T _apply(T obj, XFunc1<T> using) {
        using.call(obj) ;
        return obj ;
    }

    public static <T, R> R _with(T obj, XFunc1R<T, R> using) {
        return using.call(obj) ;
    }

    public static <T> void _callCondition(T obj, XFunc1R<T, Boolean> condition, XFunc1<T> using) {
        // The Boolean is unboxed, so a null result from condition throws NullPointerException.
        if(condition.call(obj)) {
            using.call(obj) ;
        }
    }

    public static <T> void _callIfNotNull(T obj, XFunc1<T> using) {
        _callCondition(obj, new XFunc1R<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                // Example: a null obj makes this return false, so using is skipped.
                return t != null ;
            }
        }, using);
    }
}
