/*
 * Routes every click to one of many screens by a numeric kind fixed at construction: onClick
 * switches on kind, casts the stored target to the type that kind expects, and acts on that
 * target's fields and methods. Most cases toggle state, refresh a list, or start another screen,
 * and each of the form-submitting cases validates input first and only then configures a
 * LoadingTask with a message, a request listener and success and error callbacks before calling
 * start(). The pairing of kind and target type is the one rule callers must keep, because a
 * mismatch fails at the cast.
 */
package app.dialog;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import app.ui.widget.AlipayPaymentTask;
import app.user.listeners.ApiRequestTask;

import com.alipay.sdk.m.x.d_2;
import com.alipay.sdk.m.x.e_2;

import com.ralrofen.beautyleg.AboutActivity;
import com.ralrofen.beautyleg.ActionListener;
import com.ralrofen.beautyleg.AlbumDetailActivity;
import com.ralrofen.beautyleg.DetailLoadHandler;
import com.ralrofen.beautyleg.AlbumItemActivity;
import com.ralrofen.beautyleg.AlbumListFragment;
import com.ralrofen.beautyleg.SearchTask;
import com.ralrofen.beautyleg.AlbumShowGridActivity;
import com.ralrofen.beautyleg.AlbumShowListActivity;
import com.ralrofen.beautyleg.DownloadActivity;
import com.ralrofen.beautyleg.ErrorReporter;
import com.ralrofen.beautyleg.ImageDetailCallback;
import com.ralrofen.beautyleg.ModelListActivity;
import com.ralrofen.beautyleg.NetworkRequestTask;
import com.ralrofen.beautyleg.OnlineImageDetail4GIFActivity;
import com.ralrofen.beautyleg.OnlineImageDetailActivity;
import com.ralrofen.beautyleg.PreferenceSettingActivity;
import com.ralrofen.beautyleg.ResponseHandler;
import com.ralrofen.beautyleg.ResultHandler;
import com.ralrofen.beautyleg.ServerRequestTask;
import com.ralrofen.beautyleg.ToastErrorCallback;
import com.ralrofen.beautyleg.ViewVisibilityRunnable;
import com.ralrofen.beautyleg.WebviewActivity;
import com.ralrofen.beautyleg.WelcomeActivity;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.base.activity.BaseFragmentActivity;
import com.ralrofen.beautyleg.base.activity.BaseListActivity;
import com.ralrofen.beautyleg.base.view.AuthCodeView;
import com.ralrofen.beautyleg.entity.Gif;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.AddressActivity;
import com.ralrofen.beautyleg.user.CountyActivity;
import com.ralrofen.beautyleg.user.JobActivity;
import com.ralrofen.beautyleg.user.UserBindincodeActivity;
import com.ralrofen.beautyleg.user.UserDownloadActivity;
import com.ralrofen.beautyleg.user.UserLogin4PhoneActivity;
import com.ralrofen.beautyleg.user.UserLoginActivity;
import com.ralrofen.beautyleg.user.UserResetPwdActivity;
import com.ralrofen.beautyleg.utils.ImageSaveTask;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.ralrofen.beautyleg.videoplayer.widget.MediaController;

import dialog.LoadingTask;

import java.util.regex.Pattern;

import ui.image.ImageTask;

public final class ClickHandler implements View.OnClickListener {
	/**
	 * Selects the switch branch in onClick; any value not handled explicitly falls to the default
	 * branch, which treats target as a BaseListActivity.
	 */
	public final int kind;
	/**
	 * The object the chosen branch casts and acts on; its runtime type must match what the branch
	 * for kind expects.
	 */
	public final Object target;

	public ClickHandler(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		// The default label sits mid-switch, but Java still only takes it when no case label
		// matches, so branches after it stay reachable.
		switch (kind) {
			case 0:
				ContentDialog contentDialog = (ContentDialog) target;
				// Used by ContentDialog's single button, so that button always closes its dialog.
				contentDialog.dismiss();
				break;
			case 15:
				WelcomeActivity host0 = (WelcomeActivity) target;
				host0.splashHandler.sendEmptyMessage(host0.splashMessage);
				break;
			case 1:
				AuthCodeView host1 = (AuthCodeView) target;
				// Replaces the code first and then requests a redraw, so the view shows the new
				// code; case 20 relies on this by calling performClick after a wrong entry.
				host1.authCode = host1.generateCode();
				host1.postInvalidate();
				break;
			case 3:
				DetailLoadHandler host2 = (DetailLoadHandler) ((ImageTask) target).owner;
				// Screen metrics are read so the dialog's scroll area scales with the display,
				// e.g. a 1920 px tall screen gives a 1152 px area.
				DisplayMetrics dm = new DisplayMetrics();
				((AlbumDetailActivity) host2.activity).getWindowManager().getDefaultDisplay().getMetrics(dm);
				ActionDialog dialog = new ActionDialog(((AlbumDetailActivity) host2.activity).self);
				dialog.title = "麻豆资料";
				dialog.scrollHeight = (int) (dm.heightPixels * 0.6); //dialog height = 0.6 * screen height
				dialog.scrollEnabled = true;
				dialog.message = (String) ((ImageTask) target).extra;
				dialog.positiveText = "关闭";
				dialog.positiveListener = new ActionListener(1);
				dialog.show();
				break;
			case 23:
				((BaseActivity) target).goHome();
				((BaseActivity) target).finish();
				break;
			case 24:
				((BaseFragmentActivity) target).goHome();
				((BaseFragmentActivity) target).finish();
				break;
			// Catches every kind with no case of its own, so the target must be a BaseListActivity
			// for those kinds.
			default:
				((BaseListActivity) target).goHome();
				((BaseListActivity) target).finish();
				break;
			case 8:
				DownloadActivity host3 = (DownloadActivity) target;
				// XOR with true flips the flag each click; the adapter refresh makes the list
				// redraw in the new mode.
				host3.editMode ^= true;
				host3.adapter.notifyDataSetChanged();
				break;
			case 13:
				((PreferenceSettingActivity) target).finish();
				break;
			case 5:
				AlbumListFragment container0 = (AlbumListFragment) target;
				// Shows the loading state before the search starts, so the indicator is visible
				// while the next page is fetched from container0.page.
				container0.emptyLayout.setVisibility(View.VISIBLE);
				container0.emptyText.setText("加载中");
				container0.loadingBar.setVisibility(View.VISIBLE);
				new SearchTask(0, container0).execute(container0.page);
				break;
			case 6:
				Intent intent0 = new Intent();
				AlbumShowGridActivity host4 = (AlbumShowGridActivity) target;
				// The album id and name are passed on and the current screen is finished, so the
				// detail screen replaces it rather than stacking on top.
				intent0.setClass(host4.activity, OnlineImageDetailActivity.class);
				intent0.putExtra("id", host4.albumId);
				intent0.putExtra("albumname", host4.albumName);
				host4.startActivity(intent0);
				host4.finish();
				break;
			case 7:
				Intent intent1 = new Intent();
				AlbumShowListActivity host5 = (AlbumShowListActivity) target;
				intent1.setClass(host5.activity, OnlineImageDetailActivity.class);
				intent1.putExtra("id", host5.albumId);
				intent1.putExtra("albumname", host5.albumName);
				host5.startActivity(intent1);
				host5.finish();
				break;
			case 4:
				Intent intent2 = new Intent();
				AlbumItemActivity host6 = (AlbumItemActivity) target;
				// Unlike the album cases, the current screen is kept open under the download
				// screen.
				intent2.setClass(host6.activity, UserDownloadActivity.class);
				host6.startActivity(intent2);
				break;
			case 11:
				ModelListActivity host7 = (ModelListActivity) target;
				host7.footerLayout.setVisibility(View.VISIBLE);
				host7.loadingText.setText("加载中");
				host7.loadingBar.setVisibility(View.VISIBLE);
				// Same pattern as case 5 but uses host7.start as the offset and reveals the footer
				// rather than an empty layout.
				new SearchTask(4, host7).execute(host7.start);
				break;
			case 12:
				OnlineImageDetail4GIFActivity host8 = (OnlineImageDetail4GIFActivity) target;
				Gif gif = host8.gif;
				// With no gif loaded the click does nothing; otherwise the save task gets the
				// URL-decoded directory and the filename, and is executed with the video URL.
				if (gif != null) {
					String caption = gif.getFilename();
					ImageSaveTask task = new ImageSaveTask(host8, StringUtils.urlDecode(host8.gif.getFiledirectory(), "utf-8"), caption);
					task.execute(host8.gif.getVideoUrl());
				}
				break;
			case 2:
				AboutActivity host9 = (AboutActivity) target;
				host9.counter++;
				// Shows the channel info only on every fifth click, e.g. counts 5 and 10 show it,
				// while 1 through 4 do not.
				if (host9.counter % 5 == 0) {
					Toast.makeText(host9.activity, host9.channelInfo, Toast.LENGTH_LONG).show();
				}
				break;
			case 14:
				WebviewActivity host10 = (WebviewActivity) target;
				WebView webView = host10.webView;
				if (webView != null) {
					// The current URL is read before cache, history and the two databases are
					// cleared, then reopened, so the page reloads without stale cached data.
					String url = webView.getUrl();
					host10.webView.clearCache(true);
					host10.webView.clearHistory();
					host10.deleteDatabase("webview.db");
					host10.deleteDatabase("webviewCache.db");
					host10.openUrl(host10.webView, url);
				}
				break;
			case 22:
				MediaController controller0 = (MediaController) target;
				// Toggles playback, then refreshes the pause/play control and re-shows the
				// controller with its default timeout so it stays visible after the tap.
				if (controller0.player.isPlaying()) {
					controller0.player.pause();
				} else {
					controller0.player.start();
				}
				controller0.updatePausePlay();
				controller0.show(MediaController.defaultTimeout);
				break;
			case 9:
			case 10:
				// Both kinds show the progress container and retry the fragment's image load.
				ImageDetailCallback icb = (ImageDetailCallback) target;
				icb.fragment.progressContainer.setVisibility(View.VISIBLE);
				icb.fragment.loadImage();
				break;
			case 16:
				// The clicked view's tag carries the province; currads is the second element of
				// currentArea when it has more than one entry, otherwise an empty string.
				String province = v.getTag().toString();
				AddressActivity host16 = (AddressActivity) target;
				Intent countyIntent = new Intent(host16, CountyActivity.class).putExtra("province", province);
				String[] currentAddress = host16.currentArea;
				host16.startActivity(countyIntent.putExtra("currads", currentAddress != null && currentAddress.length > 1 ? currentAddress[1] : ""));
				host16.finish();
				break;
			case 17:
				String job = v.getTag().toString();
				JobActivity host17 = (JobActivity) target;
				UserManager manager17 = UserManager.getInstance();
				String username17 = host17.currentUser.getUsername();
				// The request is sent only when the tag value differs from the user's current
				// nickname; an equal value means no request and no feedback.
				if (!job.equals(host17.currentUser.getNickname())) {
					LoadingTask loading17 = new LoadingTask(host17.activity);
					loading17.message = "更新信息提交中...";
					loading17.listener = new ApiRequestTask(host17, manager17, job, username17);
					loading17.successCallback = new ResponseHandler(host17, job, 5);
					loading17.errorCallback = new ToastErrorCallback(9);
					loading17.start();
				}
				break;
			case 18:
				UserBindincodeActivity host18 = (UserBindincodeActivity) target;
				UserManager manager18 = UserManager.getInstance();
				UserBindincodeActivity activity18 = host18.activity;
				// The stored user is refreshed from UserManager on every click; with no user,
				// login is started for a result with CLEAR_TOP so the login screen is not stacked
				// twice.
				if ((host18.currentUser = manager18.getUser(activity18)) == null) {
					Toast.makeText(activity18, "请登录后进行绑定", Toast.LENGTH_LONG).show();
					Intent loginIntent = new Intent();
					loginIntent.setClass(activity18, UserLoginActivity.class);
					loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					host18.startActivityForResult(loginIntent, 0);
				} else {
					String inviteCode = ((EditText) host18.findViewById(2131231052)).getText().toString().trim();
					// The invite code is trimmed first, so input made only of spaces counts as
					// empty.
					if (inviteCode.length() == 0) {
						host18.showTipDialog("请输入邀请码");
					} else {
						User user18 = host18.currentUser;
						// Checked again because a user can exist without a username; in that case
						// the same login tip is shown instead of sending a request.
						if (user18 != null && !StringUtils.isEmpty(user18.getUsername())) {
							String username18 = host18.currentUser.getUsername();
							LoadingTask loading18 = new LoadingTask(activity18);
							loading18.message = "正在绑定邀请码，请等待...";
							loading18.listener = new ServerRequestTask(host18, username18, inviteCode, 3);
							loading18.successCallback = new ResultHandler(14, host18);
							loading18.errorCallback = new ErrorReporter(18, host18);
							loading18.start();
						} else {
							host18.showTipDialog("请登录后进行绑定");
						}
					}
				}
				break;
			case 19:
				UserLogin4PhoneActivity host19 = (UserLogin4PhoneActivity) target;
				UserLogin4PhoneActivity activity19 = host19.self;
				// Checks run in order and stop at the first failure: phone, then trimmed password,
				// and only then is the login request started.
				if (host19.phone.length() == 0) {
					Toast.makeText(activity19, "请验证正确的手机号码", Toast.LENGTH_SHORT).show();
				} else {
					String password = ((EditText) host19.findViewById(2131231554)).getText().toString().trim();
					if (password.length() == 0) {
						Toast.makeText(activity19, "请输入登录密码", Toast.LENGTH_SHORT).show();
					} else {
						LoadingTask loading19 = new LoadingTask(activity19);
						loading19.message = "正在请求登录，请等待...";
						loading19.listener = new NetworkRequestTask(host19, password, 7);
						loading19.successCallback = new ResultHandler(16, host19);
						loading19.errorCallback = new ErrorReporter(19, host19);
						loading19.start();
					}
				}
				break;
			case 20:
				UserResetPwdActivity host20 = (UserResetPwdActivity) target;
				if (host20.phone.length() == 0) {
					host20.showDialog("为了您的账号和资金安全开通VIP前一定要绑定密保手机号码！");
				} else {
					String newPassword = ((EditText) host20.findViewById(2131231276)).getText().toString().trim();
					if (newPassword.length() == 0) {
						host20.showDialog("请输入新密码");
					} else if (!Pattern.matches("^[a-zA-Z0-9]{6,20}$", newPassword)) {
						host20.showDialog("密码请使用大小写字母和数字，长度6-20个字符");
					} else {
						String confirmPassword = ((EditText) host20.findViewById(2131231277)).getText().toString().trim();
						if (confirmPassword.length() == 0) {
							host20.showDialog("请再次输入新密码");
						} else if (!newPassword.equals(confirmPassword)) {
							host20.showDialog("请确认两次输入的新密码相同");
						} else {
							AuthCodeView codeView = (AuthCodeView) host20.findViewById(2131230721);
							EditText codeInput = (EditText) host20.findViewById(2131231261);
							if (codeView != null) {
								String authCode = codeView.authCode;
								// Compared against the untrimmed input; on a mismatch a new code
								// is generated and the method returns before any request, while a
								// null code or missing view skips this check.
								if (authCode != null && !authCode.equals(codeInput.getText().toString())) {
									host20.showDialog("请输入正确的验证码！");
									// clicking the view generates a new code
									codeView.performClick();
									return;
								}
							}
							// Reached also when the code matched or was not checked; a blank entry
							// still stops here before the reset request is built.
							if (codeInput.getText().toString().trim().length() == 0) {
								host20.showDialog("请输入验证码");
							} else {
								LoadingTask loading20 = new LoadingTask(host20.self);
								loading20.message = "正在请求找回账号/重置密码，请等待...";
								loading20.listener = new ServerRequestTask(host20, newPassword, confirmPassword, 5);
								loading20.successCallback = new ResultHandler(18, host20);
								loading20.errorCallback = new ErrorReporter(23, host20);
								loading20.start();
							}
						}
					}
				}
				break;
			case 21:
				e_2 host21 = (e_2) target;
				// With no payment object the click is ignored; otherwise the view is disabled and
				// a runnable bound to it is posted for 256 ms later.
				AlipayPaymentTask payment21 = host21.i_3;
				if (payment21 != null) {
					// disabled briefly to block repeated clicks
					v.setEnabled(false);
					e_2.k.postDelayed(new ViewVisibilityRunnable(1, v), 256L);
					// Which payment action runs depends on which of the two host views was
					// clicked; any other view only gets the disable step.
					if (v == host21.a_5) {
						d_2 pay21 = (d_2) payment21;
						// The call is made while holding the payment object's monitor, so it does
						// not overlap other code that locks the same object.
						synchronized (pay21) {
							pay21.j();
						}
					} else if (v == host21.c_3) {
						((d_2) payment21).b(host21);
					}
				}
				break;
		}
	}

}
