/*
 * No-op base implementation of the Control interface: action methods do nothing and queries return
 * false or null, so a subclass overrides only the controls its platform supports.
 */
package com.dalsaria.lerad.api.absframework;

import android.content.Context;

import com.dalsaria.lerad.api.PlatFormFrameworkApi;

import java.io.File;

/***
 *
 * Project Name:LeradApi
 * Class:   AbstractControl
 * Description:
 * 1:继承此类而不全局实例化PlatformFrameworkProxy，只使用PlatformFrameworkProxy中的
 * 部分类，将不需要实现的方法进行进一步的优化
 *
 ***/
public class AbstractControl implements PlatFormFrameworkApi.Control {
    @Override
    public void showRecentApps() {

    }
    @Override
    public boolean isRecentAppShow() {
        return false;
    }
    @Override
    public void removeAllTask() {

    }
    @Override
    public void switchBlueBreathMode(boolean isOpen) {

    }
    @Override
    public void openBlueToothSpeakMode() {

    }
    @Override
    public void openLoudSpeakMode() {

    }
    @Override
    public void doRamClear() {

    }
    @Override
    public void openNormalMode() {

    }
    @Override
    public boolean install8008(String path, String fileVersion) {
        // Reports install failure without touching path or fileVersion.
        return false;
    }
    @Override
    public String get8008VersionCode() {
        // Returns null, not an empty string, when no version is available.
        return null;
    }
    /**
     * The listener is never invoked here, so a caller waiting on its callback gets no answer
     * unless a subclass overrides this.
     */
    @Override
    public void coreUpdateValidCheck(PlatFormFrameworkApi.Control.OnCoreUpdateListener listener) {

    }
    @Override
    public void coreUpdate(Context context, File file) {

    }

}
