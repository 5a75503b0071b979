/*
 * Runs posted work on the looper thread the handler is bound to; obj must be a Runnable whenever
 * what is 1, and other messages are dropped.
 */
package com.fenbevan.common.location;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the Runnable posted as msg.obj with what = 1 on the thread that created the handler.
 */
final class RequestHandler extends Handler {

  @Override
  public final void handleMessage(Message msg) {
    if (msg.what == 1) {
      ((Runnable) msg.obj).run();
    }
  }

}
