/*
 * Thin accessor to the RetrofitManager service, which throws IllegalStateException until
 * RetrofitManager.init has run.
 */
package app.request;

import app.network.RetrofitManager;
import app.network.api.ApiService;

public class RequestProvider {

    public ApiService getRequest() {
        return RetrofitManager.getInstance().getRequest();
    }
}
