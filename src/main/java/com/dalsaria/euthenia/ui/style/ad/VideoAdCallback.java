/*
 * Declares an empty interface with no methods in the video ad package.
 */
package com.dalsaria.euthenia.ui.style.ad;

public interface VideoAdCallback {
}
