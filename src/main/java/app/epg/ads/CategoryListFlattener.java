/*
 * Expands a CategoryBeans response into a stream of single categories, filtered by CategoryFilter.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.CategoryBean;
import com.teldefen.newlive.model.livelist.bean.CategoryBeans;

import app.logs.ChannelFilter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 将频道列表平铺开
 */
public class CategoryListFlattener implements Function<CategoryBeans, ObservableSource<CategoryBean>> {

    /**
     * Package-private because CategoryFilter reads it to reach the repository context.
     */
    final ChannelRepositoryImpl repository;

    public CategoryListFlattener(ChannelRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public ObservableSource<CategoryBean> apply(CategoryBeans categoryBeans) {
        // Runs on every apply, so the filter rules are loaded before any category is tested.
        ChannelFilter.init();
        // 将频道列表平铺开
        return Observable.fromIterable(categoryBeans.getList()).filter(new CategoryFilter(this));
    }
}
