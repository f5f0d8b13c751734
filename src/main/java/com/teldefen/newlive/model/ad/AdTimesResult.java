/*
 * Gson model of an ad-times response, shaped as an envelope of data, err_code and err_msg. The
 * nested DataBean holds the ad list and settings, and each AdListBean pairs an ad mode with a
 * count.
 */
package com.teldefen.newlive.model.ad;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * {
 * "data": {
 * "ad_list": [
 * {
 * "ad_mode": "news",
 * "num": 0
 * },
 * {
 * "ad_mode": "movie",
 * "num": 0
 * }
 * ],
 * "ad_mode": "news",
 * "ad_time_limit": "1501606751",
 * "enable": "0",
 * "ip": "192.168.2.1",
 * "poll_interval": "600"
 * },
 * "err_code": 0,
 * "err_msg": ""
 * }
 */

public class AdTimesResult {

  public DataBean data;

  /**
   * Stays 0 when the key is missing, so a missing code reads the same as a code of 0.
   */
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
    @SerializedName("ad_list")
    public List<AdListBean> adList;

    @SerializedName("ad_mode")
    public String adMode;

    /**
     * The time limit, enable and poll interval values are all kept as strings, so callers must
     * parse them and handle null when a key is absent.
     */
    @SerializedName("ad_time_limit")
    public String adTimeLimit;

    public String enable;

    public List<AdListBean> getAdList() {
      return adList;
    }

    public String getAdMode() {
      return adMode;
    }

    public String getAdTimeLimit() {
      return adTimeLimit;
    }

    public String getEnable() {
      return enable;
    }

    public String ip;

    public String getIp() {
      return ip;
    }

    @SerializedName("poll_interval")
    public String pollInterval;

    public String getPollInterval() {
      return pollInterval;
    }

    public static class AdListBean {
      @SerializedName("ad_mode")
      public String adMode;
      /**
       * Defaults to 0 when the key is absent.
       */
      public int num;

      public String getAdMode() {
        return adMode;
      }

      public int getNum() {
        return num;
      }
    }
  }
}
