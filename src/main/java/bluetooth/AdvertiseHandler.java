/*
 * Broadcasts the result of starting advertising as global intents: a success action, or a failure
 * action that carries the error code under ERROR_CODE.
 */
package bluetooth;

import android.content.Context;
import android.content.Intent;

import broadcast.BroadcastUtil;
import broadcast.ReceiverScope;

public class AdvertiseHandler {
    public static void sendAdvertiseStartSuccess(Context context){
        Intent intent = new Intent("ACTION_ADVERTISE_START_SUCCESS");
        BroadcastUtil.sendBroadcast(context, intent, ReceiverScope.GLOBAL);
    }

    public static void sendAdvertiseStartFailure(Context context, int errorCode){
        Intent intent = new Intent("ACTION_ADVERTISE_START_FAILURE");
        intent.putExtra("ERROR_CODE", errorCode);
        BroadcastUtil.sendBroadcast(context, intent, ReceiverScope.GLOBAL);
    }
}
