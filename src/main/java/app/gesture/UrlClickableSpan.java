/*
 * Turns a run of text into a link: a tap starts WebviewActivity with the stored url as the url
 * extra, using the context given at construction.
 */
package app.gesture;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralrofen.beautyleg.WebviewActivity;

public final class UrlClickableSpan extends ClickableSpan
{
  public final String url;
  public final Context context;
  
  public UrlClickableSpan(Context context, String url)
  {
    this.url = url;
    this.context = context;
  }
  
  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.context, WebviewActivity.class);
    intent.putExtra("url", this.url);
    // CLEAR_TOP finishes any activities above an existing WebviewActivity in the task rather than
    // stacking another one.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    this.context.startActivity(intent);
  }
}
