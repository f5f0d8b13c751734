package com.dalsaria.standard.live.player.options;

import com.dalsaria.standard.live.player.constant.HqPlayerType;
import com.dalsaria.standard.live.player.constant.HqRenderType;

/**
 * Options of the player engine: the players to use by sequence index, the render type, how often
 * a stream is looped and whether player information is shown.
 */
public class HqPlayerOption {

    /**
     * Defaults to the system player alone, so an unset sequence still has an entry at index 0.
     */
    public HqPlayerType[] playerSequence = {HqPlayerType.SYSTEM_PLAYER};
    public HqRenderType renderType = HqRenderType.SURFACE_VIEW;
    public int loopCount;
    public boolean showPlayerInfo;

    /**
     * build() returns the builder's own option, not a copy, so setters called after build() still
     * change the built option.
     */
    public static class HqPlayerConfigBuilder {

        public final HqPlayerOption option = new HqPlayerOption();

        /**
         * Keeps the varargs array itself; if a caller passes an array and changes it later, the
         * option changes with it.
         */
        public HqPlayerConfigBuilder setPlayerSequence(HqPlayerType... playerSequence) {
            option.playerSequence = playerSequence;
            return this;
        }

        public HqPlayerConfigBuilder setRenderType(HqRenderType renderType) {
            option.renderType = renderType;
            return this;
        }

        public HqPlayerConfigBuilder setLoopCount(int loopCount) {
            option.loopCount = loopCount;
            return this;
        }

        public HqPlayerConfigBuilder setShowPlayerInfo(boolean showPlayerInfo) {
            option.showPlayerInfo = showPlayerInfo;
            return this;
        }

        public HqPlayerOption build() {
            return option;
        }
    }
}
