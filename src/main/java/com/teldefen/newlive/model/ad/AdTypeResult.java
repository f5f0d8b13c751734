/*
 * Gson model of an ad-type response inside the same envelope of data, err_code and err_msg. data
 * holds the picked customer, a version string and a list of ads. Each ad carries source and space
 * ids, an int version and a source with a type and a list of entries holding data, epg_id and
 * resource_id.
 */
package com.teldefen.newlive.model.ad;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdTypeResult {


  public DataBean data;

  /**
   * Stays 0 when the key is missing, like the other response envelopes.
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
    /**
     * Null when the key is absent; callers must check it before iterating.
     */
    public List<AdsBean> ads;

    @SerializedName("picked_customer")
    public String pickedCustomer;

    public String getPickedCustomer() {
      return pickedCustomer;
    }

    public String getVersion() {
      return version;
    }

    /**
     * A string at this level, while AdsBean.version is an int, so the two cannot be compared
     * without conversion.
     */
    public String version;

    public List<AdsBean> getAds() {
      return ads;
    }

    public static class AdsBean {
      public SourceBean source;

      @SerializedName("source_id")
      public String sourceId;

      @SerializedName("space_id")
      public String spaceId;

      /**
       * An int that defaults to 0 when absent, unlike the string version one level up.
       */
      public int version;

      public SourceBean getSource() {
        return source;
      }

      public String getSourceId() {
        return sourceId;
      }

      public String getSpaceId() {
        return spaceId;
      }

      public int getVersion() {
        return version;
      }

      public static class SourceBean {
        /**
         * Entries listed under the key datas; null when the key is missing.
         */
        public List<DatasBean> datas;
        public String type;

        public List<DatasBean> getDatas() {
          return datas;
        }

        public String getType() {
          return type;
        }

        public static class DatasBean {
          public String getData() {
            return data;
          }

          public String getEpgId() {
            return epgId;
          }

          public String getResourceId() {
            return resourceId;
          }

          /**
           * The payload is kept as a raw string, and its format is left to the caller.
           */
          public String data;

          @SerializedName("epg_id")
          public String epgId;

          @SerializedName("resource_id")
          public String resourceId;
        }
      }
    }
  }
}
