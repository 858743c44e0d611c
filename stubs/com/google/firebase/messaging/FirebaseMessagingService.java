// Stand-in for Firebase Cloud Messaging's (com.google.firebase.messaging, not served) service: a start intent's extras are delivered as a message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.WorkerThread;

public class FirebaseMessagingService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		if (intent == null || intent.getExtras() == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final RemoteMessage message = new RemoteMessage(intent.getExtras());
		new Thread(new Runnable() {
			@Override
			public void run() {
				onMessageReceived(message);
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	@WorkerThread
	public void onMessageReceived(RemoteMessage remoteMessage) {
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}
}
