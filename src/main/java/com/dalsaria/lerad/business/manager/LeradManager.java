/*
 * Process-wide singleton that hands out the player, system and theme managers. The holder class
 * creates the single instance when it is first accessed. The theme manager is built eagerly in the
 * private constructor, while the player and system managers are created on first request.
 */
package com.dalsaria.lerad.business.manager;

import com.dalsaria.lerad.business.manager.player.PlayerManager;
import com.dalsaria.lerad.business.manager.system.SystemManager;
import com.dalsaria.lerad.business.manager.thema.ThemeManager;

/***
 *
 * Project Name:LeradApi
 * Class:   LeradManager
 * Description:
 * 1:二次封装的开放接口管理器，所有其他模块需要开放出去的接口都由此类开放
 *
 ***/
public class LeradManager {
    //二次封装的系统管理器
    public SystemManager systemManager;
    public PlayerManager playerManager;
    public ThemeManager themeManager;
    /**
     * The JVM initializes this nested class, and thus the instance, once, on first access.
     */
    public static class Holder{
        public static LeradManager instance=new LeradManager();
    }

    public static LeradManager getInstance(){
        return Holder.instance;
    }

    public PlayerManager getPlayerManager(){
        // Lazily created: the public field stays null until this getter runs, so read it through
        // the getter rather than directly.
        if (playerManager == null) {
            playerManager = new PlayerManager();
        }
        return playerManager;
    }

    public SystemManager getSystemManager(){
        if (systemManager == null) {
            systemManager = new SystemManager();
        }
        return systemManager;
    }

    public ThemeManager getThemeManager() {
        return themeManager;
    }

    private LeradManager() {
        themeManager = new ThemeManager();
    }
}
