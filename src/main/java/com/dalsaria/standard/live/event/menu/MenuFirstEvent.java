/*
 * Carries which first-column menu entry was chosen and a show flag; both are set only in the
 * constructor.
 */
package com.dalsaria.standard.live.event.menu;

import com.dalsaria.standard.live.view.player.type.MenuEventType;

/**
 * A choice in the first menu column.
 */
public class MenuFirstEvent {

    public MenuEventType.FirstMenu type;
    public boolean show;

    public MenuFirstEvent(MenuEventType.FirstMenu type, boolean show) {
        this.type = type;
        this.show = show;
    }

    public MenuEventType.FirstMenu getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }
}
