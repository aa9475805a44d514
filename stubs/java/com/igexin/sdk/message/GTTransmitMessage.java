/*
 * Stands in for the Getui push SDK's GTTransmitMessage: a pass-through message with its task and
 * message ids.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {

    final String taskId;
    final String messageId;
    final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, byte[] payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }
}
