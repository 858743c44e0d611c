/*
 * Relays an FCMMessage from a wakeful start into an app-internal ordered broadcast. obtainIntent
 * packs the message into a service intent. onHandleIntent decodes it, rebroadcasts it under this
 * package's FCM_ORDERED_SEND action, and always releases the wake lock.
 */
package de.raltatia.whatsinthefoto.notification;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class FCMIntentService extends IntentService {

  public static Intent obtainIntent(Context from, FCMMessage message) {
    return message.addToIntent(new Intent(from, FCMIntentService.class));
  }

  public FCMIntentService() {
    super("FCMIntentService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    try {
      FCMMessage message = FCMMessage.fromIntent(intent);
      Intent orderedIntent = message.addToIntent(new Intent(getPackageName() + ".FCM_ORDERED_SEND"));
      // setPackage restricts delivery to receivers in this app. The ordered send lets receivers
      // run one after another by priority.
      orderedIntent.setPackage(getPackageName());
      sendOrderedBroadcast(orderedIntent, null);
    } finally {
      // This is in finally so the wake lock taken by WakefulBroadcastReceiver is released even
      // when decoding or broadcasting throws.
      WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
  }
}
