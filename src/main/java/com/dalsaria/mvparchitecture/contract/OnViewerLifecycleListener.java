package com.dalsaria.mvparchitecture.contract;

/**
 * Lifecycle listener a Viewer can be bound to.
 */
public interface OnViewerLifecycleListener {
}
