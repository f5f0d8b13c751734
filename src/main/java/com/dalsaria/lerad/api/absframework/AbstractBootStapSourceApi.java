/*
 * Stub implementation of the BootStrapSource interface in which every query reports nothing
 * available and every switch or setter reports failure, so a subclass overrides only the calls its
 * platform supports.
 */
package com.dalsaria.lerad.api.absframework;

import com.dalsaria.lerad.api.PlatFormFrameworkApi;

/***
 *
 * Project Name:LeradApi
 * Class:   AbstractBootStapSourceApi
 * Description:
 * 1:继承此类而不全局实例化PlatformFrameworkProxy，只使用PlatformFrameworkProxy中的
 * 部分类，将不需要实现的方法进行进一步的优化
 *
 ***/
public class AbstractBootStapSourceApi implements PlatFormFrameworkApi.BootStrapSource {
    @Override
    public int[] getBootStrapSources() {
        // An empty array rather than null, so a loop over the result runs zero times instead of
        // throwing.
        return new int[0];
    }
    @Override
    public int getBootStrapSourceID() {
        // Source ID 0 is reported whether or not any source exists.
        return 0;
    }
    @Override
    public boolean switchBootStrapSource(int sourceID) {
        return false;
    }
    @Override
    public boolean switchBootStrapSource(boolean hdmiAutoSwitch) {
        return false;
    }
    @Override
    public boolean isBootStrapSourceHdmiAutoSwitchEnable() {
        return false;
    }
    @Override
    public boolean setBootStrapSourceHdmiAutoSwitchEnable(boolean hdmiAutoSwitchEnable) {
        return false;
    }
    @Override
    public boolean getBootStrapSourceHdmiStatus() {
        return false;
    }
    @Override
    public void nofityHdmiInputSourceConnected() {

    }

}
