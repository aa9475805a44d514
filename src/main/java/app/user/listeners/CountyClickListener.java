/*
 * Handles clicks on the county picker. Mode 0 closes the screen, and any other mode submits the
 * tapped county joined to the current province with a space.
 */
package app.user.listeners;

import android.view.View;

import com.ralrofen.beautyleg.user.CountyActivity;

public final class CountyClickListener implements View.OnClickListener {
	public final int mode;
	public final CountyActivity countyActivity;

	public CountyClickListener(CountyActivity countyActivity, int mode) {
		this.mode = mode;
		this.countyActivity = countyActivity;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
		case 0:
			this.countyActivity.finish();
			break;
		default:
			// The county name comes from the view's tag, so each county view needs a tag. A
			// missing tag throws NullPointerException.
			String county = v.getTag().toString();
			CountyActivity activity = countyActivity;
			activity.submitNickname(activity.province + " " + county);
			break;
		}
	}
}
