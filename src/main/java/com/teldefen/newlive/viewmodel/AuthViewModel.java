/*
 * Exposes the auth repository's authorization check and serial number as observables, looking up
 * the repository anew on each call.
 */
package com.teldefen.newlive.viewmodel;

import androidx.lifecycle.ViewModel;

import com.teldefen.newlive.App;

import io.reactivex.Observable;

public class AuthViewModel extends ViewModel {

  public Observable<Boolean> auth() {
    return App.get().getLiveManager().getAuthRepository().auth();
  }

  public Observable<String> getSn() {
    return App.get().getLiveManager().getAuthRepository().getSn();
  }
}
