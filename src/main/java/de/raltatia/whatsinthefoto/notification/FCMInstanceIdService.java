/*
 * Reacts to Firebase token refreshes by injecting itself, saving the new token and then calling
 * the sender.
 */
package de.raltatia.whatsinthefoto.notification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import de.raltatia.whatsinthefoto.component.Components;

import javax.inject.Inject;

/**
 * Stores every refreshed push token and hands it to PushTokenSender for registration.
 */
public class FCMInstanceIdService extends FirebaseInstanceIdService {

    @Inject PushTokenStorage storage;
    @Inject PushTokenSender sender;

    @Override
    public void onTokenRefresh() {
        // Injection runs on each refresh before the fields are used. Without it, storage and
        // sender would be unset.
        Components.getApplicationComponent().inject(this);

        // The token is stored before send is called, and send itself is given no token.
        storage.savePushToken(FirebaseInstanceId.getInstance().getToken());
        sender.send();
    }
}
