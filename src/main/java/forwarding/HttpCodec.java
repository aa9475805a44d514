package forwarding;

import http.HttpIOException;

import stream.Sink;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

import web.NetworkResponse;
import web.Request;
import web.Response;

/**
 * Operations for writing an HTTP request and reading its response for one exchange.
 */
public interface HttpCodec {
    void cancel() throws HttpIOException;

    Sink createRequestBody(Request request, long contentLength);

    void finishRequest() throws HttpIOException;

    ResponseBody openResponseBody(NetworkResponse response);

    Response readResponseHeaders(boolean expectContinue) throws HttpIOException, InterruptedIOException, ProtocolException;

    void writeRequestHeaders(Request request) throws IOException;
}
