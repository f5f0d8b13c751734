package com.torletro.utils.string;

import com.torletro.utils.log.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Form-encodes with URLEncoder, so a space becomes "+" rather than "%20"; on failure the input
     * comes back unchanged.
     */
    public static String escape(String key) {
        try {
            key = URLEncoder.encode(key,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.t(e);
        }
        return key;
    }

    /**
     * match regex p to get the group i matched str
     * return null if p don't match str
     */
    public static String getSubStr(String str, String p, int i) {
        // The pattern is compiled on every call; an index beyond the group count throws rather
        // than returning null.
        Pattern pattern = Pattern.compile(p);
        Matcher m = pattern.matcher(str);
        return m.find() ? m.group(i) : null;
    }

    /**
     * match regex p to get the first subgroup matched str
     * return null if p don't match str
     */
    public static String getSubStr(String str, String p) {
        return getSubStr(str, p, 1);
    }

}
