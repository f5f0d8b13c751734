package com.dalsaria.mvparchitecture.viewer;

import android.app.Activity;
import android.content.Context;

import com.dalsaria.mvparchitecture.contract.OnViewerDestroyListener;
import com.dalsaria.mvparchitecture.contract.OnViewerLifecycleListener;

import java.lang.ref.WeakReference;

/**
 * Base of the viewer delegates: holds the context weakly, so a delegate never keeps a closed screen
 * alive, and checkViewer() tells whether there is still a live screen to show things on.
 */
public abstract class ViewerAbstractDelegate implements Viewer {

    public WeakReference<Context> mContextRef;

    public ViewerAbstractDelegate(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    /**
     * False once the context is gone or is an activity that is finishing.
     */
    public boolean checkViewer() {
        Context context = mContextRef.get();
        if (context == null) {
            return false;
        }
        // A reachable context that is not an activity always counts as live. An activity counts as
        // live until isFinishing() returns true.
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    @Override
    public Context context() {
        // This can return null once the context has been collected, so callers must check.
        return mContextRef.get();
    }

    @Override
    public void showLoadingDialog(int resId) {
        // Does nothing when no live screen remains, so a late call after the activity finishes
        // shows no dialog.
        if (!checkViewer()) return;
        showLoadingDialog(mContextRef.get().getString(resId));
    }

    @Override
    public void showToast(int resId) {
        if (!checkViewer()) return;
        showToast(mContextRef.get().getString(resId));
    }

    @Override
    public Viewer bind(OnViewerLifecycleListener listener) {
        return this;
    }

    @Override
    public Viewer bind(OnViewerDestroyListener listener) {
        return this;
    }
}
