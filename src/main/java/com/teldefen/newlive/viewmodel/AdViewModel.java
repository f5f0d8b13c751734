/*
 * Builds the discount-image chain: the repository's live config flows through three ordered
 * flatMap steps, each given this view model, ending in a File; nothing runs until subscribed.
 */
package com.teldefen.newlive.viewmodel;

import androidx.lifecycle.ViewModel;

import com.teldefen.newlive.App;

import app.livelist.rx.AdSourceFileFetcher;
import app.livelist.rx.AdTypeEpgFetcher;
import app.livelist.rx.AdTypeFetcher;

import io.reactivex.Observable;

import java.io.File;

public class AdViewModel extends ViewModel {

  public Observable<File> getDiscountImage(String adTypes) {
    return App.get()
        .getLiveManager()
        .getLiveConfigRepository()
        .getLiveConfig()
        .flatMap(new AdTypeFetcher(this))
        .flatMap(new AdTypeEpgFetcher(this, adTypes))
        .flatMap(new AdSourceFileFetcher(this));
  }
}
