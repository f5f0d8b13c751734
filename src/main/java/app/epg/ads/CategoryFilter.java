/*
 * Decides whether a category stays in the flattened list. It uses rules from ChannelFilter, which
 * CategoryListFlattener initialises just before this predicate runs.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.CategoryBean;

import app.logs.AppInfo;
import app.logs.ChannelFilter;

import io.reactivex.functions.Predicate;

/**
 * 频道列表过滤 用于判断是否隐藏某个类别
 */
public class CategoryFilter implements Predicate<CategoryBean> {

    private final CategoryListFlattener flattener;

    public CategoryFilter(CategoryListFlattener flattener) {
        this.flattener = flattener;
    }

    @Override
    public boolean test(CategoryBean categoryBean) {
        // The rules apply only when this app's channel equals the filter's channel name. Any other
        // build keeps every category.
        if (!AppInfo.getChannel(ChannelRepositoryImpl.getContext(flattener.repository)).equals(ChannelFilter.getChannelName()))
            return true;
        if (ChannelFilter.isMatched() && categoryBean.getName().equals("当地频道"))
            return false;
        // A category is dropped when some shield entry lists an area contained in the device area
        // and a category fragment contained in the category name.
        for (ChannelFilter.ShieldInfo shieldInfo : ChannelFilter.getShieldList())
            for (String area : shieldInfo.getAreaList())
                if (AppInfo.getArea().contains(area))
                    for (String category : shieldInfo.getCategoryList())
                        if (categoryBean.getName().contains(category))
                            return false;
        return true;
    }
}
