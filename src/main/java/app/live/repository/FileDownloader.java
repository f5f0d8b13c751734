/*
 * Declares downloading a URL to a file, delivered as an Observable.
 */
package app.live.repository;

import io.reactivex.Observable;

import java.io.File;

public interface FileDownloader {

    Observable<File> downloadFile(String url);


}
