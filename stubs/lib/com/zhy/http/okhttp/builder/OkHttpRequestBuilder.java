// Stand-in for OkHttpRequestBuilder of okhttputils (com.zhy:okhttputils): what every request
// builder shares (url, headers, id); each method returns the builder's own type.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected int id;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers.putAll(headers);
        return (T) this;
    }

    public T addHeader(String key, String value) {
        headers.put(key, value);
        return (T) this;
    }

    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    public RequestCall build() {
        try {
            Request.Builder builder = new Request.Builder();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            return new RequestCall(buildRequest(builder), id);
        } catch (RuntimeException e) {
            // okhttp refuses the request (a relative or missing URL, ...): execute() reports it.
            return new RequestCall(e, id);
        }
    }

    /** Sets the URL, method and body on the builder that already holds the headers. */
    protected abstract Request buildRequest(Request.Builder builder);
}
