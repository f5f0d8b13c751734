/*
 * Sends an API report to the URL from EpgConfig's URL store with the parameter map, composing only
 * the shared request transformer, without the response transformer the entity models add.
 */
package com.obsavio.live.mvp.model;

import com.obsavio.live.mvp.model.parameter.ApiReportedParameter;

import app.config.EpgConfig;
import app.request.RequestProvider;
import lib.core.app.network.rx.RxTransformers;

import h.v;

import io.reactivex.Observable;

public class ApiReportedModel extends RequestProvider {

    public Observable<v<Void>> apiReported(ApiReportedParameter apiReportedParameter) {
        return getRequest()
                .apiReported(EpgConfig.getUrlStore().getApiReportedUrl(), apiReportedParameter.toMap())
                .compose(RxTransformers.requestTransformer());
    }
}
