/*
 * Wraps another Sink and passes every close, flush, timeout and write call straight to it,
 * rejecting a null delegate at construction.
 */
package forwarding;

import http.HttpIOException;

import okio.Buffer;
import okio.Timeout;

import stream.Sink;

public final class ForwardingSink implements Sink {
  public final Sink delegate;

  public ForwardingSink(Sink sink) {
    if (sink != null) {
      this.delegate = sink;
      return;
    }
    throw new IllegalArgumentException("delegate == null");
  }

  @Override
  public final void close() {
    this.delegate.close();
  }

  @Override
  public final void flush() throws HttpIOException {
    this.delegate.flush();
  }

  @Override
  public final Timeout timeout() {
    return this.delegate.timeout();
  }

  @Override
  public final String toString() {
    // Renders as the runtime class's simple name followed by the delegate in parentheses, for
    // example "ForwardingSink(" plus the delegate's toString and ")".
    return getClass().getSimpleName() + "(" + this.delegate.toString() + ")";
  }

  @Override
  public final void write(long byteCount, Buffer buffer) {
    // Arguments are forwarded in the same byteCount, buffer order with no buffering of its own.
    this.delegate.write(byteCount, buffer);
  }
}
