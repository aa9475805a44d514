package call;

import java.io.IOException;

import app.gateway.GatewayHandler;
import app.request.UrlBuilder;
import app.ui.TaggedWrapper;
import callback.BaseCallback;
import httpclient.AppState;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import ui.image.ImageTask;

/**
 * A built GET request (its url in the wrapper's UrlBuilder): it runs on the shared HTTP client
 * and hands the outcome to a BaseCallback, the parsed result through GatewayHandler.
 */
public final class GatewayRequest {
    public final TaggedWrapper request;

    public GatewayRequest(TaggedWrapper request) {
        this.request = request;
    }

    public final void execute(final BaseCallback callback) {
        final AppState appState = AppState.get();
        callback.onStart();
        Request httpRequest = new Request.Builder().url(((UrlBuilder) this.request.value).url.httpUrl).build();
        appState.config.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                appState.threadPool.getExecutor().execute(new ImageTask(callback, call, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                new GatewayHandler(callback, appState, 7).onResponse(call, response);
            }
        });
    }

    /** A download is the same request, whose callback writes the body to a file. */
    public final void download(BaseCallback callback) {
        execute(callback);
    }
}
