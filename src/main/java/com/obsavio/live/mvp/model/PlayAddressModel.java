/*
 * Fetches a PlayAddressEntity through the play-address call using the parameter map, applying the
 * request transformer before the entity result transformer, as the EPG index model does.
 */
package com.obsavio.live.mvp.model;

import com.obsavio.live.mvp.model.entity.PlayAddressEntity;
import com.obsavio.live.mvp.model.parameter.PlayAddressParameter;

import app.request.RequestProvider;
import app.network.ResponseTransformers;
import lib.core.app.network.rx.RxTransformers;

import io.reactivex.Observable;

public class PlayAddressModel extends RequestProvider {

    public Observable<PlayAddressEntity> getPlayAddress(PlayAddressParameter playAddressParameter) {
        return getRequest()
                .getPlayAddress(playAddressParameter.toMap())
                .compose(RxTransformers.requestTransformer())
                .compose(ResponseTransformers.entityResultTransformer());
    }
}
