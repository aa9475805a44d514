package callback;

import v3.b0_2;

/**
 * The callback of a GatewayRequest: told on the main thread when the request starts, then
 * either gets what parseNetworkResponse made of the response (on the request's thread) or the
 * failure.
 */
public abstract class BaseCallback {

    public void onStart() {
    }

    public abstract Object parseNetworkResponse(b0_2 response) throws Exception;

    public abstract void onSuccess(Object result);

    public abstract void onFailure(Exception exception, b0_2 response);

    /**
     * The text a failure shows: the exception's message, else its class name.
     */
    public static String describeError(Exception exception, b0_2 response) {
        if (exception == null) {
            return "";
        }
        return exception.getMessage() != null ? exception.getMessage() : exception.getClass().getName();
    }
}
