/*
 * Maps a category channel list to a short label derived from its name. The checks run in order and
 * the first match wins; a name matching none of them gets the fixed fallback label.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.CategoryChannelList;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Function;

import app.logs.AppInfo;

public class CategoryNameMapper implements Function<CategoryChannelList, String> {
    public final ChannelListViewModel viewModel;

    public CategoryNameMapper(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public String apply(CategoryChannelList categoryChannelList) {
        // Names shorter than two characters make substring throw. When the first two characters
        // occur in the province string, the name is kept and only "地区" is removed, so the local
        // region keeps its own label.
        if (AppInfo.getProvince().contains(categoryChannelList.getName().substring(0, 2))) {
            return categoryChannelList.getName().replace("地区", "");
        } else if (categoryChannelList.getName().contains("地区")) {
            return "地方";
        } else if (categoryChannelList.getName().contains("央视")) {
            return "央视";
        } else if (categoryChannelList.getName().contains("卫视")) {
            return "卫视";
        } else if (categoryChannelList.getName().equals("精致生活")) {
            return "购物";
        } else if (categoryChannelList.getName().equals("高清节目")) {
            return "高清";
        } else if (categoryChannelList.getName().equals("电影盛宴")) {
            return "电影";
        } else if (categoryChannelList.getName().equals("热门电视")) {
            return "电视剧";
        } else if (categoryChannelList.getName().equals("体育竞技")) {
            return "体育";
        } else if (categoryChannelList.getName().equals("少儿动画")) {
            return "少儿";
        } else {
            return "轮播";
        }
    }
}
