/*
 * Sends a player report to the URL from EpgConfig's URL store with the parameter map; as in the
 * API report model, only the request transformer is composed and no entity is extracted.
 */
package com.obsavio.live.mvp.model;

import com.obsavio.live.mvp.model.parameter.PlayerReportedParameter;

import app.config.EpgConfig;
import app.request.RequestProvider;
import lib.core.app.network.rx.RxTransformers;

import h.v;

import io.reactivex.Observable;

public class PlayerReportedModel extends RequestProvider {

    public Observable<v<Void>> playerReported(PlayerReportedParameter playerReportedParameter) {
        return getRequest()
                .playerReported(EpgConfig.getUrlStore().getPlayerReportedUrl(), playerReportedParameter.toMap())
                .compose(RxTransformers.requestTransformer());
    }
}
