/*
 * Shows a configurable message dialog whose title, message, button labels and callbacks are public
 * fields that callers must set before the dialog is first shown, because onCreate reads them only
 * once. onCreate fills the title and message; for HTML messages it swaps every link span for a
 * UrlClickableSpan. It also fixes the scroll area height, shows only the buttons that have text,
 * and sizes the window. Each button with a callback gets a DialogDismissListener, which runs that
 * callback and then dismisses the dialog.
 */
package app.dialog;

import android.text.Spanned;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import action.Action;

import app.gesture.UrlClickableSpan;

import callback.ResultCallback;

import com.ralrofen.beautyleg.R;

import listener.BaseCallback;

public final class ActionDialog extends Dialog {

  /**
   * Layout inflated by onCreate; it must contain the views looked up there, and a missing view is
   * simply skipped.
   */
  public final int layoutRes = 2131361847;

  public final Context context;

  /**
   * When true, message is parsed as HTML and its links become clickable.
   */
  public boolean htmlContent;

  /**
   * Height in pixels for the scroll area; zero or less leaves the layout's own height untouched.
   */
  public int scrollHeight;

  /**
   * Read only when scrollHeight is positive; false hides the scroll bar and blocks touch
   * scrolling.
   */
  public boolean scrollEnabled;

  public String message;

  public String title;

  public String neutralText;

  public String positiveText;

  public String negativeText;

  public ResultCallback positiveListener;

  /**
   * Each listener is attached only if its button text is also non-null when onCreate runs.
   */
  public Action negativeListener;

  public BaseCallback neutralListener;

  public ActionDialog(Context context) {
    // The second argument is the theme resource id handed to Dialog.
    super(context, 2131624308);
    scrollHeight = 0;
    scrollEnabled = false;
    htmlContent = false;
    this.context = context;
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(layoutRes);
    if (title != null) {
      TextView titleView = (TextView) this.findViewById(R.id.tvTitle);
      if (titleView != null) {
        titleView.setText(title);
      }
    }
    if (message != null) {
      TextView messageView = (TextView) this.findViewById(R.id.tvMessage);
      if (messageView != null) {
        if (htmlContent) {
          messageView.setText(Html.fromHtml(message));
          messageView.setMovementMethod(LinkMovementMethod.getInstance());
          CharSequence message = messageView.getText();
          if (message instanceof Spannable) {
            int end = message.length();
            Spannable sp = (Spannable) messageView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // clearSpans removes every span from the copy, so the text shown keeps only the
            // replacement link spans and loses any other HTML formatting spans.
            SpannableStringBuilder style = new SpannableStringBuilder(message);
            style.clearSpans();
            // Replace the plain URL spans with spans that handle the click themselves.
            URLSpan[] spans = urls;
            int count = urls.length;
            for (int index = 0; index < count; ++index) {
              URLSpan span = spans[index];
              UrlClickableSpan span1 = new UrlClickableSpan(this.context, span.getURL());
              // Start and end come from sp, the original text, because the copy no longer holds
              // any spans to measure.
              style.setSpan(span1, sp.getSpanStart(span), sp.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            messageView.setText(style);
          }
        } else {
          messageView.setText(message);
        }
      }
    }
    if (scrollHeight > 0) {
      ScrollView scrollLayout = (ScrollView) this.findViewById(R.id.svScroll);
      if (scrollLayout != null) {
        // Width -1 is MATCH_PARENT; height is fixed to scrollHeight pixels.
        scrollLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, scrollHeight));
        if (!scrollEnabled) {
          scrollLayout.setVerticalScrollBarEnabled(false);
          // The listener returns true for every touch, so the ScrollView never receives the
          // gestures that would scroll it.
          scrollLayout.setOnTouchListener(new ConsumingTouchListener(0));
        }
      }
    }
    Button btnNegative = (Button) this.findViewById(R.id.btn_dialog_negative);
    if (btnNegative != null) {
      if (negativeText != null) {
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setText(negativeText);
        // With text but no listener the button is shown but has no click handler, so tapping it
        // neither runs anything nor dismisses the dialog.
        if (negativeListener != null) {
          btnNegative.setOnClickListener(new DialogDismissListener(this, 0));
        }
      } else {
        btnNegative.setVisibility(View.GONE);
      }
    }
    Button btnPositive = (Button) this.findViewById(R.id.btn_dialog_positive);
    if (btnPositive != null) {
      if (positiveText != null) {
        btnPositive.setVisibility(View.VISIBLE);
        btnPositive.setText(positiveText);
        if (positiveListener != null) {
          btnPositive.setOnClickListener(new DialogDismissListener(this, 1));
        }
      } else {
        btnPositive.setVisibility(View.GONE);
      }
    }
    Button btnNeutral = (Button) this.findViewById(R.id.btn_dialog_neutral);
    if (btnNeutral != null) {
      if (neutralText != null) {
        btnNeutral.setVisibility(View.VISIBLE);
        btnNeutral.setText(neutralText);
        if (neutralListener != null) {
          btnNeutral.setOnClickListener(new DialogDismissListener(this, 2));
        }
      } else {
        btnNeutral.setVisibility(View.GONE);
      }
    }
    Window dialogWindow = getWindow();
    Display d = getWindow().getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams p = dialogWindow.getAttributes();
    // The window takes 85% of the display width, e.g. a 1080 px wide display gives 918 px.
    p.width = (int) ((double) d.getWidth() * 0.85D);
    // Shifts the window 100 px up from the position its gravity gives it.
    p.y = -100;
    dialogWindow.setAttributes(p);
    this.setCanceledOnTouchOutside(true);
  }
}
