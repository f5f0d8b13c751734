package com.dalsaria.mvparchitecture.contract;

/**
 * Destroy listener a Viewer can be bound to.
 */
public interface OnViewerDestroyListener {
}
