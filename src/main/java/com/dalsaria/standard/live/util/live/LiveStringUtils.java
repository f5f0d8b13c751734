/*
 * String helpers: one shortens text to a maximum length and adds an ellipsis, and one counts the
 * characters that fall in a CJK Unified Ideographs range.
 */
package com.dalsaria.standard.live.util.live;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveStringUtils {

    /***
     * 超过最大长度时截取前maxLength个字符并追加"..."
     * @param content 传入的字符串
     * @param maxLength  最大显示的字符个数
     */
    public static String getEllipsizeText(String content, int maxLength) {
        StringBuffer sb = new StringBuffer();
        if (TextUtils.isEmpty(content))
            return "";
        else {
            // For example "abcdef" with maxLength 4 gives "abcd..."; text exactly maxLength long
            // is returned unchanged, and null or empty text gives "".
            return content.length() > maxLength ? sb.append(content.substring(0, maxLength)).append("...").toString() : content;
        }
    }

    public static int getChineseCount(String str) {
        // Matches one character from U+4E00 to U+9FA5.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        int count = 0;
        // Each find() moves on to the next match, and there can be no more matches than
        // characters, so str.length() tries count them all; "a中b文" gives 2.
        for (int i = 0; i < str.length(); i++) {
            if (m.find()) {
                count++;
            }
        }
        return count;
    }
}
