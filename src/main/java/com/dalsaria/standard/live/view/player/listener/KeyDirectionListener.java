package com.dalsaria.standard.live.view.player.listener;

/**
 * A menu page hands the left, right and back keys it does not use to the menu around it: the layer
 * type says which page (1 the first column and its settings, 2 a settings page), currentLayer
 * which level a back key leaves.
 */
public interface KeyDirectionListener {

    void keyLeft(int layerType);

    void keyRight(int layerType);

    /**
     * Both SettingChooseView and FeedBackSettingView call this as keyBack(2, 2).
     */
    void keyBack(int layerType, int currentLayer);
}
