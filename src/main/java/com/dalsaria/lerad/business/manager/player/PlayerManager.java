/*
 * Toggles one system property flag through SystemPropertyUtil: the close method writes "false" and
 * the open method writes "true" to the same key.
 */
package com.dalsaria.lerad.business.manager.player;

import com.dalsaria.lerad.util.SystemPropertyUtil;

/***
 *
 * Project Name:LeradApi
 * Class:   PlayerManager
 * Description:
 * 1:二次封装的播放器方法，所有方法都必须在
 * LeradManager类中的getPlayerManager开放出来
 *
 ***/
public class PlayerManager {

    public void closeSoftwareCodingMemcSupport(){
        SystemPropertyUtil.setSystemPropertyString("init.sys.mstplayer.playing" , "false");
    }

    public void openSoftwareCodingMemcSupport(){
        SystemPropertyUtil.setSystemPropertyString("init.sys.mstplayer.playing" , "true");
    }
}
