/*
 * Holds the EPG index response. The result inherited from BaseEntity tells whether the host URLs
 * and parameters can be relied on.
 */
package com.obsavio.live.mvp.model.entity;

import java.util.List;

/**
 * EPG index: the hosts of the other services and the parameter list.
 */
public class EPGIndexEntity extends BaseEntity {
    public EpgUrlBean epgUrl;
    /**
     * Key-value pairs; a value may itself be JSON, as live_drm_keyserver_info is.
     */
    public List<ParameterListBean> parameterList;

    public EpgUrlBean getEpgUrl() {
        return epgUrl;
    }

    public List<ParameterListBean> getParameterList() {
        return parameterList;
    }

    public static class EpgUrlBean {
        /**
         * The field names stand as the JSON keys, capitals included, so renaming one stops it
         * being filled.
         */
        public String AAAUrl;
        public String StartUpUrl;
        public String MediaAssetsUrl;
        public String ChannelUrl;

        public String getAAAUrl() {
            return AAAUrl;
        }

        public String getStartUpUrl() {
            return StartUpUrl;
        }

        public String getMediaAssetsUrl() {
            return MediaAssetsUrl;
        }

        public String getChannelUrl() {
            return ChannelUrl;
        }
    }

    public static class ParameterListBean {
        public String parameterKey;
        public String parameterValue;

        public String getParameterKey() {
            return parameterKey;
        }

        public String getParameterValue() {
            return parameterValue;
        }
    }
}
