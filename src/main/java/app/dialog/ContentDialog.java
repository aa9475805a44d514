/*
 * Builds a themed content dialog whose look is driven entirely by public fields that the caller
 * sets before the dialog is shown, because onCreate reads them once. onCreate fills title and
 * text, optionally renders rich text, fixes the scroll area's height, shows at most one button,
 * and sizes the window relative to the display.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.droidlover.xrichtext.XRichText;

import com.ralrofen.beautyleg.AlbumDetailActivity;
import com.ralrofen.beautyleg.ActionListener;
import com.ralrofen.beautyleg.R;

import oaid.OaidClient;

public final class ContentDialog extends Dialog {
	public final Context context;
	public final int layoutRes = R.layout.app_dialog_content;
	public String title, content;
	public String buttonText;
	/**
	 * Zero or less leaves the scroll area at its layout size; a positive value fixes its height in
	 * pixels.
	 */
	public int scrollHeight = 0;
	/**
	 * Only matters when scrollHeight is positive; false disables the scroll bar and installs a
	 * touch listener on the scroll area.
	 */
	public boolean scrollEnabled = false;
	/**
	 * When true the content is rendered by XRichText with link and extra handlers attached;
	 * otherwise it is set as plain text.
	 */
	public boolean richTextMode = false;
	public ActionListener buttonAction;

	public ContentDialog(AlbumDetailActivity context) {
		super(context, R.style.customstyle);
		this.context = context;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(this.layoutRes);
		if (this.title != null) {
			TextView title = this.findViewById(R.id.title);
			if (title != null) {
				title.setText(this.title);
			}
		}
		if (this.content != null) {
			XRichText content = this.findViewById(R.id.content);
			if (content != null) {
				if (this.richTextMode) {
					content.b = new WebLinkHandler(0,this);
					content.c = new OaidClient(3);
					content.b(this.content);
				} else content.setText(this.content);
			}
		}
		// Width -1 means match parent, so only the height is forced.
		if (this.scrollHeight > 0) {
			ScrollView scrollView = this.findViewById(R.id.scrollView);
			if (scrollView != null) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, this.scrollHeight);
				scrollView.setLayoutParams(lp);
				if (!this.scrollEnabled) {
					scrollView.setVerticalScrollBarEnabled(false);
					scrollView.setOnTouchListener(new ConsumingTouchListener(1));
				}
			}
		}
		// Buttons 1 and 2 are always hidden, leaving button3 as the only possible button.
		Button button2 = this.findViewById(R.id.button2);
		if (button2 != null) {
			button2.setVisibility(View.GONE);
		}
		Button button3 = this.findViewById(R.id.button3);
		if (button3 != null) {
			if (this.buttonText != null) {
				button3.setVisibility(View.VISIBLE);
				button3.setText(this.buttonText);
				// The listener attached is ClickHandler kind 0, which dismisses this dialog;
				// buttonAction only decides whether that listener is attached.
				if (this.buttonAction != null) {
					button3.setOnClickListener(new ClickHandler(0,this));
				}
			} else {
				button3.setVisibility(View.GONE);
			}
		}
		Button button1 = this.findViewById(R.id.button1);
		if (button1 != null) {
			button1.setVisibility(View.GONE);
		}
		Window window = this.getWindow();
		Display display = this.getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lpams = window.getAttributes();
		// Width is 85% of the display, e.g. 1080 px gives 918 px; y of -100 shifts the dialog
		// upward from its default position.
		lpams.width = (int) (display.getWidth() * 0.85);
		lpams.y = -100;
		window.setAttributes(lpams);
		this.setCanceledOnTouchOutside(true);
	}
}
