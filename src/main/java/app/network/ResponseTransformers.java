/*
 * Factories and flat-map functions that unwrap the two response shapes ApiService returns:
 * BaseResponse envelopes and BaseEntity results. Each function emits the payload when the success
 * codes match. Otherwise it logs and emits an ApiException carrying the message and code, so
 * failures reach the subscriber's error path instead of its data path.
 */
package app.network;

import com.obsavio.live.mvp.model.entity.BaseEntity;

import app.network.exception.ApiException;
import app.live.common.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ResponseTransformers {

    /**
     * 处理Base响应体转换器
     * {@link BaseResponse}
     *
     * @param <T> 目标响应数据类型
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> baseResponseTransformer() {
        // The raw transformer is returned under a generic signature, so the type is not checked at
        // runtime.
        return new BaseResponseTransformer();
    }

    /**
     * 处理Entity响应体转换器
     * {@link BaseEntity}
     *
     * @param <T> 目标响应数据类型
     */
    public static <T extends BaseEntity> ObservableTransformer<BaseEntity, T> entityResultTransformer() {
        return new EntityResultTransformer();
    }

    /**
     * 自定义{@link Function}
     *
     * @param <R> 目标响应数据类型
     */
    static class BaseResponseFunction<R> implements Function<BaseResponse<R>, ObservableSource<R>> {
        @Override
        public ObservableSource<R> apply(BaseResponse<R> response) {
            final int err = response.getErr();
            final String status = response.getStatus();
            final String message = response.getErrorMessage();
            // 响应正常,将结果加到下游
            if (err == 0 && "0000".equals(status)) {
                // Observable.just rejects null, so a success envelope with a null msg ends as a
                // NullPointerException error downstream.
                return Observable.just(response.getMsg());
            }

            // 获取结果失败,抛到下游异常处理
            Logger2.e("ResponseTransformer", "Error status=" + status + "  message=" + message);
            // The status string, not err, becomes the exception's code.
            return Observable.error(new ApiException(message, status));
        }
    }

    /**
     * 自定义{@link Function}
     *
     * @param <R> 目标响应数据类型
     */
    static class EntityResultFunction<R extends BaseEntity> implements Function<BaseEntity, ObservableSource<R>> {
        @Override
        public ObservableSource<R> apply(BaseEntity response) {
            // A null result bean throws inside the flat-map, and RxJava delivers that exception
            // downstream as an error.
            final BaseEntity.ResultBean res = response.getResult();

            final String state = res.getState();
            final String message = res.getReason();
            // 响应正常将结果加到下游
            if ("0".equals(state)) {
                // Unchecked cast: the entity is emitted as whatever subtype R the caller expects,
                // with no check here.
                return Observable.just((R) response);
            }

            // 获取结果失败，抛到下游异常处理
            Logger2.e("ResponseTransformer", "Error status=" + state + "  message=" + message);
            // The reason becomes the exception message, and the state becomes its code.
            return Observable.error(new ApiException(message, state));
        }
    }

}
