/*
 * Fetches the EPG index using the parameter object's map, then applies the shared request
 * transformer followed by the entity result transformer to yield an EPGIndexEntity stream.
 */
package com.obsavio.live.mvp.model;

import com.obsavio.live.mvp.model.entity.EPGIndexEntity;
import com.obsavio.live.mvp.model.parameter.BaseEpgParameter;

import app.request.RequestProvider;
import app.network.ResponseTransformers;
import lib.core.app.network.rx.RxTransformers;

import io.reactivex.Observable;

public class EPGIndexModel extends RequestProvider {
    public Observable<EPGIndexEntity> getEPGIndex(BaseEpgParameter parameter) {
        return getRequest().getStartUpEpgIndex(parameter.toMap())
                .compose(RxTransformers.requestTransformer())
                .compose(ResponseTransformers.entityResultTransformer());
    }
}
