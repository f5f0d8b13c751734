/*
 * Declares reactive access to a serial string and an auth result.
 */
package app.live.repository;

import io.reactivex.Observable;

public interface AuthRepository {

    Observable<String> getSn();

    Observable<Boolean> auth();
}
