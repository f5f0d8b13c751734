package com.dalsaria.standard.live.util;

/**
 * The choices of the channel setting panel; the type is what the settings store, the content the
 * text the panel showed for it (a feedback question, for one).
 */
public enum ChannelSettingEnum {
    SIXTEEN_TO_NINE(1),
    FULL_SCREEN(2),
    FIT_SCREEN(3),
    FOUR_TO_THREE(4),
    PLAYER_HARD_DECODE(5),
    PLAYER_SOFT_DECODE(6),
    PLAYER_SYSTEM_DECODE(7),
    HIGH_DEFINITION(8),
    SUPER_HIGH_DEFINITION(9),
    ADD_FAVORITE(10),
    PROGRAM_LIST(11),
    QUESTION_FEED(12);

    /**
     * The stored value in the settings; renumbering changes the meaning of values already saved.
     */
    public final int type;
    /**
     * Held on the shared enum constant, so one value per process serves every reader, and the last
     * set wins.
     */
    public String content;

    ChannelSettingEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
