/*
 * Gson request body for an ad-times call. Annotated fields are written under snake_case keys, and
 * customer, mac and version keep their own names. deviceType and version are 0 until they are set.
 */
package com.teldefen.newlive.model.ad;

import com.google.gson.annotations.SerializedName;

public class AdTimesBody {

  @SerializedName("apk_channel")
  public String apkChannel;

  @SerializedName("app_name")
  public String appName;

  public String customer;

  @SerializedName("device_id")
  public String deviceId;

  @SerializedName("device_type")
  public int deviceType;

  public String mac;

  @SerializedName("package_name")
  public String packageName;

  @SerializedName("product_id")
  public String productId;

  @SerializedName("sdk_version")
  public String sdkVersion;

  @SerializedName("sn_info")
  public String snInfo;

  public int version;

  /**
   * Each setter returns this so calls can be chained; AdTypeBody overrides every one of them to
   * return its own type.
   */
  public AdTimesBody setApkChannel(String apkChannel) {
    this.apkChannel = apkChannel;
    return this;
  }

  public AdTimesBody setAppName(String appName) {
    this.appName = appName;
    return this;
  }

  public AdTimesBody setCustomer(String customer) {
    this.customer = customer;
    return this;
  }

  public AdTimesBody setDeviceId(String deviceId) {
    this.deviceId = deviceId;
    return this;
  }

  public AdTimesBody setDeviceType(int deviceType) {
    this.deviceType = deviceType;
    return this;
  }

  public AdTimesBody setMac(String mac) {
    this.mac = mac;
    return this;
  }

  public AdTimesBody setPackageName(String packageName) {
    this.packageName = packageName;
    return this;
  }

  public AdTimesBody setProductId(String productId) {
    this.productId = productId;
    return this;
  }

  public AdTimesBody setSdkVersion(String sdkVersion) {
    this.sdkVersion = sdkVersion;
    return this;
  }

  public AdTimesBody setSnInfo(String snInfo) {
    this.snInfo = snInfo;
    return this;
  }

  public AdTimesBody setVersion(int version) {
    this.version = version;
    return this;
  }
}
