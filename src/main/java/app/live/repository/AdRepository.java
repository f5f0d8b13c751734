/*
 * Declares ad lookup by type, download of an ad's data item as a file, and selection of data items
 * from a type result.
 */
package app.live.repository;

import com.teldefen.newlive.model.ad.AdTypeResult;

import io.reactivex.Observable;

import java.io.File;

public interface AdRepository {
    Observable<AdTypeResult> getType(String type);
    Observable<File> downloadAd(AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean adBeans);
    Observable<AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean> findAdDatas(AdTypeResult adTypeResult, String type);
}
