/*
 * Takes the date chosen in the profile date picker and writes it into the edit screen's shared
 * calendar. Future dates are rejected with a toast. Accepted dates go into the content field as
 * yyyy-MM-dd.
 */
package app.user.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.sdk.android.logger.R;
import com.ralrofen.beautyleg.user.EditUserActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class EditUserDateListener implements DatePickerDialog.OnDateSetListener {
	public final EditUserActivity editActivity;

	public EditUserDateListener(EditUserActivity editActivity) {
		this.editActivity = editActivity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		EditUserActivity eUAct = editActivity;
		Calendar c = eUAct.calendar;
		// Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The calendar keeps its time of day,
		// and the future check includes that time.
		c.set(1, year);
		c.set(2, monthOfYear);
		c.set(5, dayOfMonth);
		Date d = c.getTime();
		if (d.getTime() > System.currentTimeMillis()) {
			Toast.makeText(eUAct.activity, "请输入正确的时间", Toast.LENGTH_SHORT).show();
			return;
		}

		// monthOfYear is zero-based, so month index 0 prints as 01.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateText = sdf.format(d);
		((EditText) eUAct.findViewById(R.id.content)).setText(dateText);
	}
}
