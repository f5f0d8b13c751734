/*
 * Describes an app entry: its id, package and checksum, ordering fields, and a delivery window
 * kept both as date strings and as long start and end times. It also holds a delay, a display
 * count, icon and app URLs, a launch type and text fields. Unlike the other model classes it uses
 * primitives for its numbers, so unset counts and times read as 0 rather than null. It has no
 * constructor or toString. Its key constants cover only the id, package, checksum and the two date
 * strings.
 */
package com.dalsaria.euthenia.provider.advert.model;

import java.io.Serializable;

public class PushApp implements Serializable {

    public static final String PUSH_APP_KEY = "push_app";

    public static final String APID_KEY = "apid";
    public static final String APP_PACKAGE_KEY = "app_package";
    public static final String APP_MD5_KEY = "app_md5";

    public static final String CLOSEDATE_KEY = "closedate";
    public static final String OPENDATE_KEY = "opendate";

    /**
     * appId
     */
    public String appId;
    /**
     * sequence, state and priority are ints whose values this class gives no meaning; unset, they
     * are 0.
     */
    public int sequence;
    public int state;
    /*app包名*/
    public String appPackage;
    /*app md5*/
    public String appMd5;
    /*优先级*/
    public int priority;
    /*开始时间*/
    public String openDate;
    /*延迟秒数*/
    public int delaySeconds;
    /*结束时间 */
    public String closeDate;
    /*展示次数*/
    public int displayCount;
    /*开始启动时间*/
    public long startTime;
    /*结束启动时间*/
    public long endTime;
    public String iconUrl;
    public int launchType;
    public String appUrl;
    public String title;
    public String description;
    public String extra;

    public String getAppId() {
        return appId;
    }

    public int getSequence() {
        return sequence;
    }

    public int getState() {
        return state;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppMd5() {
        return appMd5;
    }

    /**
     * openDate and closeDate are returned as stored strings; callers do any parsing.
     */
    public String getOpenDate() {
        return openDate;
    }

    public int getPriority() {
        return priority;
    }

    public String getCloseDate() {
        return closeDate;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    /**
     * Converts the stored seconds with int arithmetic: 5 gives 5000. Delays above 2,147,483
     * seconds overflow int and wrap around.
     */
    public int getDelayMillis() {
        return delaySeconds * 1000;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getLaunchType() {
        return launchType;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * startTime and endTime are separate long values, not derived from openDate or closeDate.
     */
    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppMd5(String appMd5) {
        this.appMd5 = appMd5;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    /**
     * Stores seconds. There is no getter for the raw value; it is read only as milliseconds
     * through getDelayMillis.
     */
    public void setDelaySeconds(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLaunchType(int launchType) {
        this.launchType = launchType;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

}
