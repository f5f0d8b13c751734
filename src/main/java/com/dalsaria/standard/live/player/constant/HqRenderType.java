package com.dalsaria.standard.live.player.constant;

/**
 * How the picture is drawn.
 */
public enum HqRenderType {
    /**
     * Surface drawing is the only type offered.
     */
    SURFACE_VIEW
}
