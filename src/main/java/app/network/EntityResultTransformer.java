/*
 * Raw-typed transformer that flat-maps each upstream BaseEntity through EntityResultFunction. Each
 * entity is passed on when its result state is success and turns into an error otherwise.
 */
package app.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * 自定义{@link io.reactivex.ObservableTransformer}
 */
public final class EntityResultTransformer implements ObservableTransformer {

    @Override
    public ObservableSource apply(Observable upstream) {
        return upstream.flatMap(new ResponseTransformers.EntityResultFunction());
    }
}
