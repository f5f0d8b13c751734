/*
 * Holds shared Rx transformers for requests.
 */
package lib.core.app.network.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxTransformers {
    /**
     * Requests run on the io scheduler; their results arrive on the main thread.
     */
    public static <T> ObservableTransformer<T, T> requestTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn puts the subscription, and so the request work, on the io pool.
                // observeOn then delivers emissions on the main thread, where observers may touch
                // views.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
