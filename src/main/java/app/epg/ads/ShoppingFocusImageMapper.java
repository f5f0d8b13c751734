/*
 * Turns each shopping category into a deferred source of its focus image file. Observable.create
 * runs the emitter on each subscription, so nothing is read or fetched before then.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.ShoppingCategory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;

public class ShoppingFocusImageMapper implements Function<ShoppingCategory, ObservableSource<File>> {
    public final ShoppingRepositoryImpl repository;

    public ShoppingFocusImageMapper(ShoppingRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public ObservableSource<File> apply(ShoppingCategory shoppingCategory) {
        return Observable.create(new ShoppingFocusImageEmitter(this, shoppingCategory));
    }
}
