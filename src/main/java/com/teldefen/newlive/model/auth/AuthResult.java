/*
 * Gson model of an auth response envelope; data holds an int device type, which is 0 when the key
 * is missing, and an sn string.
 */
package com.teldefen.newlive.model.auth;

import com.google.gson.annotations.SerializedName;

public class AuthResult {
  public DataBean data;

  @SerializedName("err_code")
  public int errCode;

  @SerializedName("err_msg")
  public String errMsg;


  public DataBean getData() {
    return data;
  }

  public int getErrCode() {
    return errCode;
  }

  public String getErrMsg() {
    return errMsg;
  }

  public static class DataBean {
    @SerializedName("device_type")
    public int deviceType;
    public String sn;

    public int getDeviceType() {
      return deviceType;
    }

    public String getSn() {
      return sn;
    }
  }
}
