/*
 * Writes the category list to the "category" JSON and then its version to "category_version". The
 * data comes first so that a matching version in loadCachedCategories follows a completed data
 * write.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.CategoryBeans;

/**
 * 保存分类列表及其版本号的任务
 */
public class SaveCategoryTask implements Runnable {
    public final ChannelRepositoryImpl repository;
    public final CategoryBeans beans;
    public final String version;

    public SaveCategoryTask(ChannelRepositoryImpl repository, CategoryBeans beans, String version) {
        this.repository = repository;
        this.beans = beans;
        this.version = version;
    }

    @Override
    public void run() {
        repository.getCache().writeJson("category",beans);
        repository.getCache().getVersionPrefs().edit().putString("category_version", version).apply();
    }
}
