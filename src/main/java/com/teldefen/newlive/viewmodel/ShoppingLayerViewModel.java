/*
 * Exposes Rx streams for a shopping category, its two icon drawables and its layer files, each
 * starting from the live manager's config repository and using the shopping repository. Every call
 * builds a new cold chain, so nothing runs until subscription and each subscription repeats the
 * lookups. The two drawable getters first return catImage or catFocusImage directly when that
 * field is already set, skipping the whole chain.
 */
package com.teldefen.newlive.viewmodel;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.ViewModel;

import com.teldefen.newlive.App;
import com.teldefen.newlive.model.livelist.bean.ShoppingCategory;

import app.live.repository.ShoppingRepository;
import app.livelist.rx.CatFocusImageConsumer;
import app.livelist.rx.CategoryImageSetter;
import app.livelist.rx.ShoppingCategoryByIdLoader;
import app.livelist.rx.ShoppingCategoryByNameLoader;
import app.livelist.rx.ShoppingCategoryFetcher;
import app.livelist.rx.ShoppingCategoryIconFetcher;
import app.livelist.rx.ShoppingCategoryIconLoader;
import app.livelist.rx.ShoppingIconDrawableMapper;
import app.livelist.rx.ShoppingIconFileDecoder;
import app.livelist.rx.ShoppingLayerBeanFlattener;
import app.livelist.rx.ShoppingLayerBeansLoader;
import app.livelist.rx.ShoppingLayerIconLoader;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class ShoppingLayerViewModel extends ViewModel {
    /**
     * Returned as-is by getCatImageDrawable whenever non-null.
     */
    public Drawable catImage;
    /**
     * Returned as-is by getCatFocusImageDrawable whenever non-null.
     */
    public Drawable catFocusImage;

    /**
     * Starts from the live server value and flattens it into category emissions through
     * ShoppingCategoryByNameLoader; it has no cached shortcut.
     */
    public Observable<ShoppingCategory> getShoppingCategory() {
        ShoppingRepository layersRepository = App.get().getLiveManager().getShoppingRepository();
        return App.get().getLiveManager().getLiveConfigRepository()
                .getLiveServer()
                .flatMapObservable(new ShoppingCategoryByNameLoader(this,layersRepository));
    }

    public Observable<Drawable> getCatFocusImageDrawable() {
        if (catFocusImage != null) {
            return Observable.just(catFocusImage);
        }
        ShoppingRepository layersRepository = App.get().getLiveManager().getShoppingRepository();
        // Two steps look up the category and then its icon, both given the same repository, before
        // the drawable mapping.
        return App.get().getLiveManager().getLiveConfigRepository()
                .getLiveServer()
                .flatMapObservable(new ShoppingCategoryByIdLoader(this,layersRepository))
                .flatMap(new ShoppingCategoryIconLoader(this,layersRepository))
                .observeOn(Schedulers.io())
                .map(new ShoppingIconDrawableMapper(this))
                .doOnNext(new CatFocusImageConsumer(this));

    }

    public Observable<Drawable> getCatImageDrawable() {
        if (catImage != null) {
            return Observable.just(catImage);
        }
        ShoppingRepository repository = App.get().getLiveManager().getShoppingRepository();
        return App.get().getLiveManager().getLiveConfigRepository()
                .getLiveServer()
                .flatMapObservable(new ShoppingCategoryFetcher(this, repository))
                .flatMap(new ShoppingCategoryIconFetcher(this, repository))
                .observeOn(Schedulers.io())
                .map(new ShoppingIconFileDecoder(this))
                .doOnNext(new CategoryImageSetter(this));

    }

    /**
     * Starts from the live config rather than the live server, and shoppingCategory is handed only
     * to the middle flattening step.
     */
    public Observable<File> getLayer(String shoppingCategory) {
        ShoppingRepository layersRepository = App.get().getLiveManager().getShoppingRepository();
        return App.get().getLiveManager().getLiveConfigRepository()
                .getLiveConfig()
                .flatMap(new ShoppingLayerBeansLoader(this,layersRepository))
                .flatMap(new ShoppingLayerBeanFlattener(this, layersRepository, shoppingCategory))
                .flatMap(new ShoppingLayerIconLoader(this, layersRepository));

    }

}
