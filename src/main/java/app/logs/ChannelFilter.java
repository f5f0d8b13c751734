package app.logs;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.torletro.utils.file.FileUtils;
import com.torletro.utils.log.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Category filter of one app channel, read by init() from the class-path file channel_filter.json:
 * in which areas the "当地频道" placeholder is hidden, and which categories each area hides.
 */
public class ChannelFilter {
    public static volatile Rules rules = new Rules();

    public static class Rules {
        @SerializedName("channel_name")
        public String channelName = "";
        @SerializedName("local_hidden_areas")
        public List<String> localHiddenAreas = new ArrayList<>();
        @SerializedName("shield_list")
        public List<ShieldInfo> shieldList = new ArrayList<>();
    }

    public static class ShieldInfo {
        @SerializedName("area_list")
        public List<String> areaList = new ArrayList<>();
        @SerializedName("category_list")
        public List<String> categoryList = new ArrayList<>();

        public List<String> getAreaList() {
            return areaList;
        }

        public List<String> getCategoryList() {
            return categoryList;
        }
    }

    public static void init() {
        InputStream in = ChannelFilter.class.getClassLoader().getResourceAsStream("channel_filter.json");
        if (in == null) {
            return;
        }
        try {
            Rules read = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), Rules.class);
            if (read != null) {
                rules = read;
            }
        } catch (Exception e) {
            Log.t(e);
        } finally {
            FileUtils.close(in);
        }
    }

    public static String getChannelName() {
        return rules.channelName;
    }

    /** Whether this device's area hides the local-channel placeholder. */
    public static boolean isMatched() {
        String area = AppInfo.getArea();
        for (String hidden : rules.localHiddenAreas) {
            if (area.contains(hidden)) {
                return true;
            }
        }
        return false;
    }

    public static List<ShieldInfo> getShieldList() {
        return rules.shieldList;
    }
}
