/*
 * Extends the focus view group contract with one method that registers a listener type declared in
 * PalaemonFocusRecyclerViewSystemDelegate.
 */
package com.dalsaria.palaemon.interfaces;

import com.dalsaria.palaemon.delegate.PalaemonFocusRecyclerViewSystemDelegate;

/**
 * PalaemonFocusRecyclerView 需要实现该接口
 */
public interface PalaemonFocusRecyclerView extends PalaemonFocusViewGroup {

    void setOnRecyclerViewPalaomenListener(PalaemonFocusRecyclerViewSystemDelegate.OnPalaemonFocusRecyclerViewSystemDelegateListener onPalaemonFocusRecyclerViewSystemDelegateListener);
}
