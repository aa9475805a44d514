/*
 * Dialog button listener that resumes an interrupted feedback request through its
 * InterruptCallback in mode 0 and stops the request in any other mode.
 */
package com.ralrofen.beautyleg;

import android.content.DialogInterface;

import com.alibaba.sdk.android.feedback.impl.InterruptCallback;

public final class FeedbackDialogClickListener
  implements DialogInterface.OnClickListener
{
  public final int mode;
  public final InterruptCallback callback;
  
  public FeedbackDialogClickListener(InterruptCallback callback, int mode)
  {
    this.mode = mode;
    this.callback = callback;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    switch (this.mode)
    {
    case 0:
      this.callback.goOnRequest();
      return;
    default:
      this.callback.stopRequest();
      return;
    }
  }
}
