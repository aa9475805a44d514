/*
 * Sends one of five server requests, chosen by kind, and stores the raw response text through
 * putResult. Callers pack the inputs into three untyped slots, primary, secondary and extra.
 * executeOnActivity casts those slots and the stored activity back to the types that kind expects,
 * and a wrong type throws ClassCastException. Kinds 0 and 1 update one profile field through
 * UserManager, kind 2 activates a VIP card, kind 3 registers a user, and any other kind creates a
 * payment transaction. Results go under "res" for kinds 0 and 1 and under "result" for the rest.
 */
package app.user.listeners;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.text.CommonUtils;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.entity.PayChannel;
import com.ralrofen.beautyleg.entity.ServicePrice;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.entity.UserTransaction;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.CountyActivity;
import com.ralrofen.beautyleg.user.JobActivity;
import com.ralrofen.beautyleg.user.UserActVipActivity;
import com.ralrofen.beautyleg.user.UserRegisterActivity;
import com.ralrofen.beautyleg.user.UserVipServiceActivity;
import com.ralrofen.beautyleg.utils.HttpHelper;
import com.ralrofen.beautyleg.utils.JsonUtils;
import com.ralrofen.beautyleg.utils.StringUtils;

import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

import request.BaseRequestTask;

public final class ApiRequestTask extends BaseRequestTask {
	// selects which request this task sends
	public final int kind;
	public final BaseActivity activity;
	public final Serializable primary;
	public final Serializable secondary;
	public final Object extra;

	/**
	 * This generic constructor serves kinds 2 and above, and the matching case gives each slot its
	 * meaning. For example, kind 2 expects card number, card password and phone, which is the
	 * order VipActClickListener passes them in.
	 */
	public ApiRequestTask(BaseActivity activity, Serializable primary, Serializable secondary, Serializable extra, int mode) {
		super(2);
		this.kind = mode;
		this.activity = activity;
		this.primary = primary;
		this.secondary = secondary;
		this.extra = extra;
	}

	/**
	 * Kind 0: primary is the area ("province county"), secondary the username, extra the
	 * UserManager.
	 */
	public ApiRequestTask(CountyActivity activity, String area, UserManager manager, String username) {
		super(2);
		kind = 0;
		this.activity = activity;
		this.primary = area;
		this.extra = manager;
		this.secondary = username;
	}

	/**
	 * Kind 1: primary holds the job value and secondary the field name.
	 */
	public ApiRequestTask(JobActivity activity, UserManager manager, String job, String field) {
		super(2);
		kind = 1;
		this.activity = activity;
		this.extra = manager;
		this.primary = job;
		this.secondary = field;
	}

	/**
	 * The declared checked exceptions are not caught here, so any failure in encryption or JSON
	 * building propagates to the caller.
	 */
	@Override
	public final void executeOnActivity(Activity activity) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
		switch (kind) {
		case 0:
			CountyActivity countyActivity = (CountyActivity) this.activity;
			String username = (String) primary;
			String address = (String) secondary;
			UserManager usrMgr = (UserManager) extra;
			// primary and secondary go in that order as the second and third arguments, and "area"
			// names the field being updated.
			String res = usrMgr.updateUserInfo(countyActivity.context, username, address, "area");
			putResult(res, "res");
			break;
		case 1:
			JobActivity jobActivity = (JobActivity) this.activity;
			String jobValue = (String) primary;
			String jobField = (String) secondary;
			UserManager usrMgr2 = (UserManager) extra;
			res = usrMgr2.updateUserInfo(jobActivity.activity, jobValue, jobField, "profession");
			putResult(res, "res");
			break;
		case 2:
			UserActVipActivity userActVipActivity = (UserActVipActivity) this.activity;
			String cardPwd = (String) secondary;
			String phone = (String) extra;
			String cardnum = (String) primary;
			UserActVipActivity owner = userActVipActivity.activity;
			// The MAC stays empty if the Wi-Fi lookup throws. Any exception there is swallowed, so
			// activation still goes ahead.
			String macAddress = "";
			try {
				WifiManager wifiManager = (WifiManager) userActVipActivity.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				wifiInfo.getMacAddress();
				macAddress = wifiInfo.getMacAddress();
			} catch (Exception exception) {
			}
			JSONObject params = new JSONObject();
			params.put("cardnum", cardnum);
			params.put("password", cardPwd);
			params.put("phone", phone);
			params.put("mac", macAddress);
			String authCode = UserManager.getInstance().getUserToken(owner);
			String sid = UserManager.getInstance().getSessionId(owner);
			// csk signs the plain concatenation of card number, password, phone and MAC.
			// Registration instead signs the encrypted body.
			String csk = StringUtils.sign(owner, cardnum + cardPwd + phone + macAddress);
			// The JSON is printed with an indent of 4 before encryption, and the key comes from
			// sign with a null payload. Case 3 builds its body the same way.
			String encryptedBody = StringUtils.encryptToHex(params.toString(4), StringUtils.sign(owner, null));
			HashMap<String, String> paramMap = new HashMap<>();
			paramMap.put("content", encryptedBody);
			paramMap.put("sessionid", sid);
			HashMap<String, String> headers = new HashMap<>();
			// kd carries the isNotVip result as text. The other headers carry the token, the
			// session id, the signature and a fixed avc value.
			headers.put("kd", "" + UserManager.getInstance().isNotVip(owner));
			headers.put("utoken", authCode);
			headers.put("sid", sid);
			headers.put("csk", csk);
			headers.put("avc", "80");
			// The encrypted hex and the session id are sent as form fields, not as a raw body.
			String response = HttpHelper.postFormText(userActVipActivity.configManager.getBuUrl(owner) + "user/actVip.jsp?action=act", paramMap, headers);
			putResult(response, "result");
			break;
		case 3:
			UserRegisterActivity registerActivity = (UserRegisterActivity) this.activity;
			String usr = (String) primary;
			String pwd = (String) secondary;
			String nick = (String) extra;
			JSONObject regJson = new JSONObject();
			regJson.put("username", usr);
			regJson.put("userpassword", pwd);
			regJson.put("userphone", registerActivity.phone);
			// Only the nickname is URL-encoded. incode is always empty and sex is always 1.
			regJson.put("nickname", StringUtils.urlEncode(nick, "UTF-8"));
			regJson.put("incode", "");
			regJson.put("sex", 1);
			String bodyStr = regJson.toString(4);
			UserRegisterActivity reg2 = registerActivity.self;
			encryptedBody = StringUtils.encryptToHex(bodyStr, StringUtils.sign(reg2, null));
			String token = UserManager.getInstance().getUserToken(reg2);
			String sessionIdReg = UserManager.getInstance().getSessionId(reg2);
			// Here the signature covers the encrypted hex, not the plain fields.
			String headerSign = StringUtils.sign(reg2, encryptedBody);
			headers = new HashMap<>();
			headers.put("kd", "" + UserManager.getInstance().isNotVip(reg2));
			headers.put("utoken", token);
			headers.put("sid", sessionIdReg);
			headers.put("csk", headerSign);
			headers.put("avc", "80");
			String regUrl = registerActivity.service.getBuUrl(reg2) + "user/registe.jsp?action=registe";
			// Unlike kind 2, the encrypted hex is sent as the whole request body.
			String regResponse = HttpHelper.postText(regUrl, encryptedBody, headers);
			putResult(regResponse, "result");
			break;
		// Any kind other than 0 to 3 lands here: primary must be a User, secondary a ServicePrice
		// and extra a PayChannel.
		default:
			UserVipServiceActivity vipServiceActivity = (UserVipServiceActivity) this.activity;
			UserTransaction transaction = new UserTransaction();
			User user = (User) primary;
			String account = user.getUsername();
			ServicePrice price = (ServicePrice) secondary;
			// The title joins a fixed prefix, the account name and the service name.
			String title = CommonUtils.concatStrings3("\u5e10\u53f7", account, price.getServicename());
			transaction.setUsername(user.getUsername());
			transaction.setTitle(title);
			transaction.setFee(price.getServiceprice());
			// The MAC stays empty when the Wi-Fi lookup fails.
			String macFromWifi = "";
			try {
				WifiManager wifiManager = (WifiManager) vipServiceActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				macFromWifi = wifiInfo.getMacAddress();
			} catch (Exception exception) {
			}
			transaction.setMac(macFromWifi);
			transaction.setChannelcode(((PayChannel) extra).getChannelcode());
			// The transaction is serialized with Gson and posted as plain JSON, with no headers
			// and no encryption. It goes to the getAbuUrl base rather than getBuUrl.
			String transactionJson = JsonUtils.gson.toJson(transaction);
			String txUrl = vipServiceActivity.service.getAbuUrl(vipServiceActivity.self) + "aaa/alipay?action=createTransaction";
			String txResponse = HttpHelper.postText(txUrl, transactionJson, null);
			putResult(txResponse, "result");
		}
	}
}
