/*
 * Handler callback whose behaviour is fixed by the mode given at construction. Mode 0 forwards a
 * wrapped message to a wrapped callback. Any other mode disposes a Resource sent with what equal
 * to 1.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

import engine.Resource;

public final class MessageDispatcher implements Handler.Callback {
  public final int mode;

  public MessageDispatcher(int mode) {
    this.mode = mode;
  }

  @Override
  public final boolean handleMessage(Message message) {
    switch (mode) {
      case 0: {
        // In mode 0, message.obj must be an Object[] holding the inner Message at index 0 and a
        // possibly null callback at index 1. Returning false lets the Handler still run its own
        // handleMessage.
        Object[] callPair = (Object[]) message.obj;
        Message innerMessage = (Message) callPair[0];
        Handler.Callback callback = (Handler.Callback) callPair[1];
        if (callback != null) {
          callback.handleMessage(innerMessage);
        }
        return false;
      }
      default: {
        if (message.what == 1) {
          Resource resp = (Resource) message.obj;
          resp.dispose();
          return true;
        }
        return false;
      }
    }
  }
}
