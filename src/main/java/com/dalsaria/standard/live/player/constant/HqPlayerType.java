package com.dalsaria.standard.live.player.constant;

/**
 * The players the engine can use, in the order of the decoder setting (hard, soft, system).
 */
public enum HqPlayerType {
    /**
     * Keep this order, because it follows the order of the decoder setting.
     */
    IJK_PLAYER_HARD, IJK_PLAYER_SOFT, SYSTEM_PLAYER
}
