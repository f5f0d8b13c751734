/*
 * Requests the app license with AAA parameters passed through ParamSorter.sortParams, then
 * composes the request transformer and the base response transformer to emit a StartAAAEntity. It
 * differs from the live authorization model only in the service call.
 */
package com.obsavio.live.mvp.model;

import com.obsavio.live.mvp.model.entity.StartAAAEntity;
import com.obsavio.live.mvp.model.parameter.AAAParameter;

import app.request.RequestProvider;
import app.network.ResponseTransformers;
import lib.core.app.network.rx.RxTransformers;
import lib.core.util.helper.ParamSorter;

import io.reactivex.Observable;

public class StartAAAModel extends RequestProvider {

    public Observable<StartAAAEntity> getAppAuth(AAAParameter aaaParameter) {
        return getRequest()
                .getLicense(ParamSorter.sortParams(aaaParameter))
                .compose(RxTransformers.requestTransformer())
                .compose(ResponseTransformers.baseResponseTransformer());
    }
}
