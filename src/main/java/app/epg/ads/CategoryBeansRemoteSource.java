/*
 * Fetches the category list from the channel list address in LiveConfig. It stores the list
 * through saveCategories, tagged with the live list version, and emits it as the single item.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.CategoryBeans;
import com.teldefen.newlive.model.livelist.bean.LiveConfig;
import com.torletro.utils.http.HttpUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;

/**
 * 从远程获取频道列表
 */
public class CategoryBeansRemoteSource implements ObservableOnSubscribe<CategoryBeans> {
    private final ChannelRepositoryImpl repository;
    private final LiveConfig config;

    public CategoryBeansRemoteSource(ChannelRepositoryImpl repository, LiveConfig config) {
        this.repository = repository;
        this.config = config;
    }

    @Override
    public void subscribe(ObservableEmitter<CategoryBeans> emitter) throws IOException {
        // A network failure surfaces as IOException. RxJava's create routes an exception thrown
        // from subscribe to onError, so nothing is saved in that case.
        CategoryBeans categoryBeans = HttpUtils.get().url(config.getChannelList()).build().get(CategoryBeans.class);
        // Saving happens before the disposed check, so the list is stored even when the subscriber
        // has already gone.
        ChannelRepositoryImpl.saveCategories(repository, categoryBeans, config.getLiveListVersion());
        if (!emitter.isDisposed()) {
            emitter.onNext(categoryBeans);
            emitter.onComplete();
        }
    }
}
