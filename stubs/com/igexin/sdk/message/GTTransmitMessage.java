// Stands for Getui's GTTransmitMessage: a pass-through message and its payload.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final byte[] payload;
    private final String messageId;
    private final String clientId;
    private final String pkgName;

    public GTTransmitMessage(byte[] payload, String messageId, String clientId, String pkgName) {
        this.payload = payload;
        this.messageId = messageId;
        this.clientId = clientId;
        this.pkgName = pkgName;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPkgName() {
        return pkgName;
    }
}
