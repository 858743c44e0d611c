/*
 * Uploads the stored push token to the backend, once per token value. send reads the token and
 * skips the upload if the token is missing or already marked as registered. Otherwise it calls the
 * API on an IO thread and, on success, records the token as registered on the main thread. A
 * failure is only logged, so a later send call retries.
 */
package de.raltatia.whatsinthefoto.notification;

import android.util.Log;

import de.raltatia.whatsinthefoto.remote.api.ApiCallExecutor;
import de.raltatia.whatsinthefoto.remote.api.ApiService;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class PushTokenSender {

    private static final String TAG = "PushTokenSender";
    private final PushTokenStorage storage;
    private final ApiService api;

    @Inject
    public PushTokenSender(final PushTokenStorage storage, final ApiService api) {
        this.storage = storage;
        this.api = api;
    }

    public void send() {
        final String token = storage.loadPushToken();
        if (token != null && !storage.isPushTokenRegistered(token)) {
            Observable.fromCallable(new Callable<String>() {

                @Override
                public String call() throws Exception {
                    // Any exception thrown here goes to the error action below, and the token is
                    // then not marked as registered.
                    ApiCallExecutor.execute(api.setPushToken(token));
                    return token;
                }

            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<String>() {

                @Override
                public void call(String token) {
                    // The token is marked only after success, and the mark uses the exact token
                    // sent. A newer token saved in the meantime therefore still counts as
                    // unregistered.
                    storage.registerPushToken(token);
                }

            }, new Action1<Throwable>() {

                @Override
                public void call(Throwable throwable) {
                    Log.w(TAG, "failed to register token", throwable);
                }

            });
        }
    }

}
