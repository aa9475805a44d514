/*
 * Back-invoked callback that forwards each back event to the MainActivity's exitOnDoubleBack
 * method.
 */
package com.ralrofen.beautyleg;

import android.window.OnBackInvokedCallback;

public final class MainBackCallback
  implements OnBackInvokedCallback
{
  public final MainActivity activity;
  
  public MainBackCallback(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }
  
  @Override
  public final void onBackInvoked()
  {
    this.activity.exitOnDoubleBack();
  }
}
