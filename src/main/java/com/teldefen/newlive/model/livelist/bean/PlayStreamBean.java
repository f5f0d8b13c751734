/*
 * One playable stream: a URL and a definition label.
 */
package com.teldefen.newlive.model.livelist.bean;

public class PlayStreamBean {
    public String definition;
    public String url;

    /**
     * Sets only the URL; definition stays null unless it is read from JSON or set directly.
     */
    public PlayStreamBean(String url) {
        this.url = url;
    }

    public String getDefinition() {
        return definition;
    }

    public String getUrl() {
        return url;
    }
}
