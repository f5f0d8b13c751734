/*
 * Read interface for one programme guide entry: a name and a time string.
 */
package com.teldefen.newlive.model.livelist.bean;

public interface Epg {
        String getName();

        String getTime();
}
