/*
 * Builds a value from the creation callback on the first get() and keeps it for later calls. When
 * isSync is true, double-checked locking on this object stops concurrent first calls from running
 * creation more than once.
 */
package com.dalsaria.xfunc.usage;

import com.dalsaria.xfunc.func.XFunc0R;

public class XLazy<T> {
    public volatile T instance ;
    public boolean isSync = true ;
    public XFunc0R<T> creation ;

    private T getInternal() {
        // This path has no lock, so two threads that both see null both call creation.
        if(instance == null) {
            // A null result is not cached, so the next get() calls creation again.
            instance = creation.call() ;
        }
        return instance ;
    }

    private T getInternalSync() {
        // instance is volatile, so another thread sees it set only after its fields are fully
        // visible.
        if(instance == null) {
            synchronized (this) {
                if(instance == null) {
                    instance = creation.call() ;
                }
            }
        }
        return instance ;
    }

    public T get() {
        return isSync ? getInternalSync() : getInternal() ;
    }

    public XLazy(XFunc0R<T> creation) {
        this(true, creation) ;
    }

    public XLazy(boolean sync, XFunc0R<T> creation) {
        this.isSync = sync ;
        this.creation = creation ;
    }
}
