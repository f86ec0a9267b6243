// Stand-in for GetBuilder of okhttputils (com.zhy:okhttputils): a GET with the params as query string.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    private Map<String, String> params;

    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    protected Request buildRequest(Request.Builder builder) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null || params == null) {
            // An unparsable URL goes to okhttp as it is, which rejects it the way it rejects any.
            return builder.url(url).get().build();
        }
        HttpUrl.Builder withQuery = parsed.newBuilder();
        if ("".equals(parsed.encodedQuery())) {
            // A URL ending in "?" gets its query from the params alone.
            withQuery.query(null);
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                withQuery.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.url(withQuery.build()).get().build();
    }
}
