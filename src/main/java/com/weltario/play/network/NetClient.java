/*
 * Sends GET requests through xUtils and turns each outcome into exactly one JsonCallback call. On
 * success the callback gets the body string. On failure it gets the HTTP status, Code.NET_ERROR
 * for other errors, or Code.Cancel when the request is cancelled. A single instance, created
 * lazily, serves all callers.
 */
package com.weltario.play.network;

import com.weltario.play.callback.JsonCallback;
import com.weltario.play.support.Code;
import com.weltario.play.support.NutsLogger;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Map;

/**
 * HTTP GET through xUtils. The reply arrives on the main thread.
 */
public class NetClient {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile NetClient INSTANCE;

    public static NetClient getInstance() {
        if (INSTANCE == null) {
            synchronized (NetClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NetClient();
                }
            }
        }
        return INSTANCE;
    }

    public void clientGet(String url, Map<String, String> params, Map<String, String> headers, final JsonCallback jsonCallback) {
        RequestParams requestParams = new RequestParams(url);
        // params must not be null, since its entries are read without a check, unlike headers.
        // Each pair becomes a query-string parameter.
        for (Map.Entry<String, String> param : params.entrySet()) {
            requestParams.addQueryStringParameter(param.getKey(), param.getValue());
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                requestParams.addHeader(header.getKey(), header.getValue());
            }
        }
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The URL and the full body are logged before the body goes to the caller.
                NutsLogger.d("NetClient", url + " -> " + result);
                jsonCallback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An HttpException carries the server's status, which is passed on as is; for
                // example a 500 reply gives code 500. Any other error, such as a failed
                // connection, becomes Code.NET_ERROR.
                int code = ex instanceof HttpException ? ((HttpException) ex).getCode() : Code.NET_ERROR;
                jsonCallback.onFailure(code, ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // Cancellation is reported as a failure with Code.Cancel, so callers only ever see
                // the two JsonCallback outcomes.
                jsonCallback.onFailure(Code.Cancel, cex.getMessage());
            }

            // Nothing is left to do here, because each outcome has already been reported above.
            @Override
            public void onFinished() {
            }
        });
    }
}
