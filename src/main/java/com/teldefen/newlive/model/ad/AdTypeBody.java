/*
 * Request body that adds location fields (city, country, isp, region) to AdTimesBody; these fields
 * have no SerializedName, so their JSON keys match the field names. Every inherited setter is
 * overridden with a covariant return type, so one chain can mix inherited and new setters.
 */
package com.teldefen.newlive.model.ad;

public class AdTypeBody extends AdTimesBody {


  public String city;
  public String country;
  public String isp;
  public String region;

  public AdTypeBody setCity(String city) {
    this.city = city;
    return this;
  }

  public AdTypeBody setCountry(String country) {
    this.country = country;
    return this;
  }

  public AdTypeBody setIsp(String isp) {
    this.isp = isp;
    return this;
  }

  public AdTypeBody setRegion(String region) {
    this.region = region;
    return this;
  }

  /**
   * Example: new AdTypeBody().setMac(m).setCity(c) compiles only because setMac returns AdTypeBody
   * here; the base version returns AdTimesBody, which has no setCity.
   */
  @Override
  public AdTypeBody setApkChannel(String apkChannel) {
    super.setApkChannel(apkChannel);
    return this;
  }

  @Override
  public AdTypeBody setAppName(String appName) {
    super.setAppName(appName);
    return this;
  }

  @Override
  public AdTypeBody setCustomer(String customer) {
    super.setCustomer(customer);
    return this;
  }

  @Override
  public AdTypeBody setDeviceId(String deviceId) {
    super.setDeviceId(deviceId);
    return this;
  }

  @Override
  public AdTypeBody setDeviceType(int deviceType) {
    super.setDeviceType(deviceType);
    return this;
  }

  @Override
  public AdTypeBody setMac(String mac) {
    super.setMac(mac);
    return this;
  }

  @Override
  public AdTypeBody setPackageName(String packageName) {
    super.setPackageName(packageName);
    return this;
  }

  @Override
  public AdTypeBody setProductId(String productId) {
    super.setProductId(productId);
    return this;
  }

  @Override
  public AdTypeBody setSdkVersion(String sdkVersion) {
    super.setSdkVersion(sdkVersion);
    return this;
  }

  @Override
  public AdTypeBody setSnInfo(String snInfo) {
    super.setSnInfo(snInfo);
    return this;
  }

  @Override
  public AdTypeBody setVersion(int version) {
    super.setVersion(version);
    return this;
  }
}
