/*
 * Dialog button listener whose action depends on a mode fixed at construction: modes 5 and 8
 * dismiss the dialog, and every other mode does nothing.
 */
package com.ralrofen.beautyleg;

import android.content.DialogInterface;

public final class DialogDismissListener
  implements DialogInterface.OnClickListener
{
  public final int mode;
  
  public DialogDismissListener(int mode)
  {
    this.mode = mode;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    switch (this.mode)
    {
    case 0:
    case 1:
    case 2:
    case 3:
    case 4:
      break;
    case 5:
      dialog.dismiss();
      break;
    // After dismissing, mode 8 falls through to the empty 6 and 7 cases, so its effect is the same
    // as mode 5.
    case 8:
      dialog.dismiss();
    case 6:
    case 7:
      return;
    default:
      return;
    }
  }
  
  private void noActionG(DialogInterface dialog, int which) {}
  
  private void noActionI(DialogInterface dialog, int which) {}
  
  private void noActionC(DialogInterface dialog, int which) {}
  
  private void noActionE(DialogInterface dialog, int which) {}
  
  private void noActionH(DialogInterface dialog, int which) {}
  
  private void noActionD(DialogInterface dialog, int which) {}
  
  private void noActionA(DialogInterface dialog, int which) {}
  
  private void noActionF(DialogInterface dialog, int which) {}
  
  private void noActionB(DialogInterface dialog, int which) {}
}
