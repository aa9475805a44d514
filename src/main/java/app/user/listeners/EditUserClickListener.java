/*
 * Handles three clicks on the profile edit screen, chosen by kind. 0 opens a date picker seeded
 * from the screen's shared calendar, 1 closes the screen, and any other value checks the edited
 * text and submits it through a LoadingTask. EditUserDateListener writes the picked date back into
 * that same calendar.
 */
package app.user.listeners;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.sdk.android.logger.R;
import com.ralrofen.beautyleg.ResponseHandler;
import com.ralrofen.beautyleg.ServerRequestTask;
import com.ralrofen.beautyleg.ToastErrorCallback;
import com.ralrofen.beautyleg.user.EditUserActivity;
import dialog.LoadingTask;

import java.text.SimpleDateFormat;

public final class EditUserClickListener implements View.OnClickListener {
	public final int kind;
	public final EditUserActivity editUserActivity;

	public EditUserClickListener(EditUserActivity editUserActivity, int kind) {
		this.kind = kind;
		this.editUserActivity = editUserActivity;
	}

	@Override
	public final void onClick(View v) {
		EditUserActivity euAct = editUserActivity;
		switch (kind) {
		case 0:
			int code = EditUserActivity.DEFAULT_CODE;
			SimpleDateFormat dateFormatter1 = new SimpleDateFormat("HH:mm:SS");
			// Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The maximum date is the
			// calendar's current value, so no later day can be picked.
			DatePickerDialog datePicker = new DatePickerDialog(euAct, euAct.listener, euAct.calendar.get(1), euAct.calendar.get(2), euAct.calendar.get(5));
			datePicker.getDatePicker().setMaxDate(euAct.calendar.getTimeInMillis());
			datePicker.show();
			break;
		case 1:
			euAct.finish();
			break;
		default:
			EditUserActivity content = euAct.activity;
			String text = ((EditText) euAct.findViewById(R.id.content)).getText().toString().trim();
			// Both the ASCII space and the full-width space are rejected in nicknames. The text is
			// already trimmed, so only inner spaces trigger this.
			if (euAct.type.equals("nickname") && (text.contains(" ") || text.contains("　"))) {
				Toast.makeText(content, "昵称不能包含空格!", Toast.LENGTH_SHORT).show();
				break;
			}
			String username = euAct.currentUser.getUsername();

			String nickname = euAct.currentUser.getNickname();
			// Empty text, or text equal to the stored nickname, ends the click silently, with no
			// request and no message.
			if (text == null || text.trim().length() == 0 || text.equals(nickname)) {
				break;
			}
			if (euAct.type.equals("nickname")) {
				// The limits are exclusive: a 20-character nickname is rejected and a 19-character
				// one passes. Signatures pass up to 254 characters, and other types have no length
				// check.
				if (text.trim().length() >= 20) {
					Toast.makeText(content, "昵称不能超过20个字符", Toast.LENGTH_SHORT).show();
					break;
				}
			} else if (euAct.type.equals("signature")) {
				if (text.trim().length() >= 255) {
					Toast.makeText(content, "简介不能超过255个字符", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			LoadingTask loadingTask = new LoadingTask(content);
			loadingTask.message = "提交中...";
			// The new text and the username go to the request, and only the new text goes to the
			// success handler.
			loadingTask.listener = new ServerRequestTask(euAct, text, username, 2);
			loadingTask.successCallback = new ResponseHandler(euAct, text, 4);
			loadingTask.errorCallback = new ToastErrorCallback(7);
			loadingTask.start();
		}
	}
}
