/*
 * Receives push SDK callbacks. Only message data and command results are acted on, and every other
 * callback is empty.
 */
package com.ralrofen.beautyleg.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

public class BLIntentService extends GTIntentService {
	@Override
	public final void onReceiveServicePid(Context context, int pid) {
	}
	
	@Override
	public final void onReceiveClientId(Context context, String clientid) {
	}
	
	@Override
	public final void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		// The payload bytes are decoded with the platform default charset.
		byte[] payload = msg.getPayload();
		new String(payload);
		String taskid = msg.getTaskId();
		String messageid = msg.getMessageId();
		// Reports the received message back through PushManager, using its task id and message id.
		boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 1);
	}
	
	@Override
	public final void onReceiveOnlineState(Context context, boolean online) {
	}
	
	@Override
	public final void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		int action = cmdMessage.getAction();
		// Only command results with action 10009 are cast to SetTagCmdMessage, whose getSn() and
		// getCode() are read.
		if (action == 10009) {
			SetTagCmdMessage setTagCmdMsg = (SetTagCmdMessage) cmdMessage;
			String sn = setTagCmdMsg.getSn();
			String code = setTagCmdMsg.getCode();
		}
	}
	
	@Override
	public final void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
	}
	
	@Override
	public final void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
	}
	
}
