// Stand-in for Callback of okhttputils (com.zhy:okhttputils): turns a successful reply into T and
// receives the result or the error on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Runs on okhttp's thread with a 2xx reply. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
