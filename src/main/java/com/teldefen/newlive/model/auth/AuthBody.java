/*
 * Gson request body for an auth call, with a getter and a chainable setter for every field.
 * Annotated fields map to snake_case keys, and channel, customer, mac and uuid keep their own
 * names. All fields are strings except versionCode, which is an int that defaults to 0 when it is
 * not set.
 */
package com.teldefen.newlive.model.auth;

import com.google.gson.annotations.SerializedName;

public class AuthBody {
  public String channel;
  public String customer;

  /**
   * Sent as a string, so whatever value the caller sets is written as given.
   */
  @SerializedName("has_secure")
  public String hasSecure;

  @SerializedName("launcher_pkg_name")
  public String launcherPkgName;

  public String mac;

  @SerializedName("pkg_name")
  public String pkgName;

  public String uuid;

  /**
   * An int, so an unset value is written as 0 rather than left out, unlike the string fields,
   * which stay null.
   */
  @SerializedName("version_code")
  public int versionCode;

  @SerializedName("version_name")
  public String versionName;

  /**
   * Separate from mac, so the body can carry two distinct MAC values.
   */
  @SerializedName("wifi_mac")
  public String wifiMac;

  @SerializedName("yunos_uuid")
  public String yunosUuid;

  public String getChannel() {
    return channel;
  }

  public String getCustomer() {
    return customer;
  }

  public String getHasSecure() {
    return hasSecure;
  }

  public String getLauncherPkgName() {
    return launcherPkgName;
  }

  public String getMac() {
    return mac;
  }

  public String getPkgName() {
    return pkgName;
  }

  public String getUuid() {
    return uuid;
  }

  public int getVersionCode() {
    return versionCode;
  }

  public String getVersionName() {
    return versionName;
  }

  public String getWifiMac() {
    return wifiMac;
  }

  public String getYunosUuid() {
    return yunosUuid;
  }

  /**
   * Each setter assigns one field and returns this, so a body can be filled in a single chain.
   */
  public AuthBody setChannel(String channel) {
    this.channel = channel;
    return this;
  }

  public AuthBody setCustomer(String customer) {
    this.customer = customer;
    return this;
  }

  public AuthBody setHasSecure(String hasSecure) {
    this.hasSecure = hasSecure;
    return this;
  }

  public AuthBody setLauncherPkgName(String launcherPkgName) {
    this.launcherPkgName = launcherPkgName;
    return this;
  }

  public AuthBody setMac(String mac) {
    this.mac = mac;
    return this;
  }

  public AuthBody setPkgName(String pkgName) {
    this.pkgName = pkgName;
    return this;
  }

  public AuthBody setUuid(String uuid) {
    this.uuid = uuid;
    return this;
  }

  public AuthBody setVersionCode(int versionCode) {
    this.versionCode = versionCode;
    return this;
  }

  public AuthBody setVersionName(String versionName) {
    this.versionName = versionName;
    return this;
  }

  public AuthBody setWifiMac(String wifiMac) {
    this.wifiMac = wifiMac;
    return this;
  }

  public AuthBody setYunosUuid(String yunosUuid) {
    this.yunosUuid = yunosUuid;
    return this;
  }
}
