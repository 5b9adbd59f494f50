package com.android.niudiao.client.push;

import android.content.Context;

import com.android.niudiao.client.event.PushEvent;
import com.android.niudiao.client.util.GlobalConstants;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Receives pass-through push messages. The payload is JSON whose "type" is the message kind; it is
 * saved as a red point (shown on the "me" tab) and PushEvent is posted.
 */
public class PushIntentService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload == null) {
            return;
        }
        try {
            int type = new JSONObject(new String(payload, "UTF-8")).getInt("type");
            GlobalConstants.saveRedPoint(type);
            EventBus.getDefault().post(new PushEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
