/*
 * GET request with no body. BaseRequest's parameters become query parameters through
 * createUrlFromParams.
 */
package com.lzy.okhttputils.request;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * GET 请求，参数拼在 url 后面
 */
public class GetRequest extends BaseRequest {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected RequestBody generateRequestBody() {
        return null;
    }

    @Override
    protected Request generateRequest(RequestBody requestBody) {
        return newRequestBuilder(createUrlFromParams()).get().build();
    }
}
