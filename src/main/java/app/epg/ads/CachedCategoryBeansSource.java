/*
 * Supplies the locally cached category list as an RxJava source. It asks
 * ChannelRepositoryImpl.loadCategories for the stored list, emits it once and then completes.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.CategoryBeans;
import com.teldefen.newlive.model.livelist.bean.LiveConfig;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 读取本地频道分类列表
 */
public class CachedCategoryBeansSource implements ObservableOnSubscribe<CategoryBeans> {

    private final ChannelRepositoryImpl repository;
    private final LiveConfig config;

    public CachedCategoryBeansSource(ChannelRepositoryImpl repository, LiveConfig config) {
        this.repository = repository;
        this.config = config;
    }

    @Override
    public void subscribe(ObservableEmitter<CategoryBeans> emitter) {
        // A null result means nothing usable is cached. The source then completes without an item,
        // so a later source in a concat can supply the list.
        CategoryBeans categoryBeans = ChannelRepositoryImpl.loadCategories(repository, config);
        if (categoryBeans != null && !emitter.isDisposed()) {
            emitter.onNext(categoryBeans);
        }

        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
