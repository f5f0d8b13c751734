/*
 * Default implementation of the Common interface: every method either does nothing or returns a
 * fixed placeholder, so a subclass overrides only the device features it really has. A few
 * defaults differ from the usual false, 0 or null: the screen reports on, the remote manufacturer
 * is "NA", the wakeup close scope is 1 and the process limit is -1. A subclass inherits these
 * values unless it overrides the matching getter.
 */
package com.dalsaria.lerad.api.absframework;

import android.content.Context;

import com.dalsaria.lerad.api.PlatFormFrameworkApi;
import com.dalsaria.lerad.entity.settings.device.DeviceInfoEntity;

/***
 *
 * Project Name:LeradApi
 * Class:   AbstractCommonApi
 * Description:
 * 1:继承此类而不全局实例化PlatformFrameworkProxy，只使用PlatformFrameworkProxy中的
 * 部分类，将不需要实现的方法进行进一步的优化
 *
 ***/
public class AbstractCommonApi implements PlatFormFrameworkApi.Common {
    @Override
    public int getScreenSaverStartupTime() {
        return 0;
    }
    @Override
    public void setScreenSaver(int startupTime) {

    }
    @Override
    public void runScreenSaver() {

    }
    @Override
    public void closeScreenSaver() {

    }
    @Override
    public boolean isEnable3D() {
        return false;
    }
    @Override
    public int get3DStatus() {
        return 0;
    }
    @Override
    public boolean enable3D(boolean enable) {
        return false;
    }
    @Override
    public void systemSleep() {

    }
    @Override
    public void reboot() {

    }
    @Override
    public void factoryReset(Context context) {
        //do nothing
    }
    @Override
    public void openScreen() {

    }
    @Override
    public void closeScreen() {

    }
    @Override
    public boolean isScreenOn() {
        // Defaults to true, the only boolean query in this class that does, so a platform without
        // its own override is treated as having its screen on.
        return true;
    }
    @Override
    public void switchSystemLanguage(String language) {

    }
    @Override
    public String getCurrentSystemLanguage(String defaultLanguage) {
        // Returns null and ignores defaultLanguage, so the caller gets null rather than its own
        // fallback unless a subclass overrides this.
        return null;
    }
    @Override
    public String getRemoteControlManufactor() {
        // A fixed placeholder string stands in for a manufacturer name when the platform supplies
        // none.
        return "NA";
    }
    @Override
    public boolean isRemoteControlEnable() {
        return false;
    }
    @Override
    public void setRemoteControlEnable(boolean enable) {

    }
    @Override
    public void switchRemoteSpeechToggle(boolean remoteSpeechToggle) {
        //do nothing
    }
    @Override
    public boolean isRemoteSpeechToggleOn() {
        return false;
    }
    @Override
    public void switchRemoteSpeechDistrub(boolean speechDistrubOn) {

    }
    @Override
    public boolean isRemoteSpeechDistrubOn() {
        return false;
    }
    @Override
    public void switchRemoteSpeechWakeupColseScope(int scope) {

    }
    @Override
    public int getRemoteSpeechWakeupCloseScope() {
        // Defaults to scope 1, not 0, unlike the other numeric remote-speech defaults here.
        return 1;
    }
    @Override
    public void setRemoteSpeechSensitivity(int sensitivity) {

    }
    @Override
    public int getRemoteSpeechSensitivity() {
        return 0;
    }
    @Override
    public boolean setAppAutoUpdate(boolean autoUpdate) {
        return false;
    }
    @Override
    public boolean setAppEnableInstall(boolean enable) {
        return false;
    }
    @Override
    public DeviceInfoEntity getDeviceInfo() {
        return null;
    }
    @Override
    public void setAppProcessLimit(int limitLevel) {

    }
    @Override
    public int getAppProcessLimit() {
        // Defaults to -1, unlike the 0 defaults used by the other numeric getters in this class.
        return -1;
    }
    @Override
    public boolean enableAdb(boolean enable) {
        return false;
    }
    @Override
    public String getSystemSerialNum() {
        return null;
    }
    @Override
    public boolean switchDimension(int dimension) {
        return false;
    }
    @Override
    public void updateProcessLimitList() {

    }
    @Override
    public String[] getIndicatorLightState() {
        // Returns a two-element array whose entries are both null, so reading index 0 or 1 stays
        // in bounds but each entry must be checked for null.
        return new String[2];
    }
    @Override
    public boolean setIndicatorLightState(int colourRGB, boolean isOn) {
        // Reports failure for any colour and on/off value without changing anything.
        return false;
    }
    @Override
    public boolean isIndicatorLightStateOn(int colourRGB) {
        return false;
    }
    @Override
    public boolean isScreenshotEnable() {
        return false;
    }
    @Override
    public void setScreenShotEnable(boolean enable) {

    }
    @Override
    public String screenShot() {
        // An empty string rather than null is returned as the screenshot result.
        return "";
    }
    @Override
    public void setFanSpeed(int speed) {

    }
    @Override
    public int getFanSpeed() {
        return 0;
    }
    @Override
    public void connectThirdPartyApp() {

    }
}
