/*
 * Turns an incoming link into an internal intent and then finishes itself. The action comes from
 * the link's "action" query parameter only when the host passes StringUtils.isTrustedHost;
 * otherwise it stays empty. Query parameters are copied as extras. Any exception, such as a
 * missing data URI or no activity for the intent, shows the unrecognized-link toast.
 */
package com.ralrofen.beautyleg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.utils.StringUtils;

import java.util.Set;

public class RouterActivity extends BaseActivity {

	public final RouterActivity activity = this;

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// finish only schedules the close, so the rest of onCreate still runs.
		activity.finish();
		Intent intent = getIntent();
		String action = "";
		if (intent != null && getIntent().getData() != null) {
			if (getIntent().getData() != null) {
				Uri uri = getIntent().getData();
					String  host = uri.getHost();
					if(StringUtils.isTrustedHost(host)) {
						action = StringUtils.toStringOrDefault(uri.getQueryParameter("action"), "");
					}

				}

		}
		try {
			Uri uri = getIntent().getData();
			Set params = uri.getQueryParameterNames();
			String[] ps = (String[]) params.toArray(new String[] {});
			Intent intentTask = new Intent();
			intentTask.setAction(action);
			intentTask.setData(Uri.parse(activity.getPackageName() + ":"));
			intentTask.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentTask.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Extras are copied only when the link has two or more parameters, and the "action"
			// parameter itself is copied too.
			if (ps.length > 1) {
				for (int i = 0; i < ps.length; i++) {
					String pKey = ps[i].trim();
					String pValue = StringUtils.urlDecode(uri.getQueryParameter(pKey),
							"GBK");

					// Example: "albumId=42" becomes a long, "hd=true" becomes a boolean true, and
					// "hd=false" stays the string "false".
					if (pKey.toLowerCase().endsWith("id")) {
						intentTask.putExtra(pKey, StringUtils.parseLongSafe(pValue));
					} else if ("true".equalsIgnoreCase(pValue)) {
						intentTask.putExtra(pKey, true);
					} else {
						intentTask.putExtra(pKey, pValue);
					}

				}

			}
			activity.startActivity(intentTask);
		} catch (Exception e) {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.unrecognized_link),
					Toast.LENGTH_LONG).show();
		}

	}

}
