/*
 * Declares the operations of one HTTP exchange: writing request headers, getting a Sink for the
 * request body, finishing the request, reading response headers, opening the response body and
 * cancelling.
 */
package forwarding;

import http.HttpIOException;

import stream.Sink;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public interface HttpCodec {
    void cancel() throws HttpIOException;

    Sink createRequestBody(Request request, long contentLength);

    void finishRequest() throws HttpIOException;

    ResponseBody openResponseBody(Response response);

    /**
     * The expectContinue flag is passed by the caller of readResponseHeaders.
     */
    Response readResponseHeaders(boolean expectContinue) throws HttpIOException, InterruptedIOException, ProtocolException;

    void writeRequestHeaders(Request request) throws IOException;
}
