package com.dalsaria.standard.live.view.player.listener;

/**
 * A setting page hands the left, right and back keys it does not use to the menu around it.
 */
public interface KeyDirectionListener {

    void keyLeft();

    void keyRight();

    void keyBack();
}
