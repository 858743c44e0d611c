/*
 * A FittingTextView that shows each integer emitted by a CountModel's stream as text. setViewModel
 * stores the stream and subscribes at once; attaching subscribes if needed, and detaching
 * unsubscribes and drops the subscription, so at most one subscription is held. If a subscription
 * already exists, a stream passed to setViewModel is only subscribed after the next detach and
 * attach.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.raltatia.whatsinthefoto.ui.viewmodel.CountModel;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Shows the count of a {@link CountModel} and follows its changes while attached to a window.
 */
public class CountView extends FittingTextView {

    private Observable<Integer> countChanges;
    /**
     * Null means not subscribed; subscribeIfNeeded uses it as the guard against a second
     * subscription.
     */
    private Subscription countSubscription;

    public CountView(Context context) {
        this(context, null);
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewModel(CountModel countModel) {
        countChanges = countModel.observeCount();
        subscribeIfNeeded();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribeIfNeeded();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unsubscribe();
    }

    private void subscribeIfNeeded() {
        // Does nothing before setViewModel has stored a stream or while a subscription is held.
        if (countSubscription == null && countChanges != null) {
            countSubscription = countChanges.subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer count) {
                    // setText runs on whichever thread the stream emits on, and Android views may
                    // only be changed from the main thread.
                    setText(String.valueOf(count));
                }
            });
        }
    }

    private void unsubscribe() {
        if (countSubscription != null && !countSubscription.isUnsubscribed()) {
            countSubscription.unsubscribe();
        }
        // Reset to null even when the subscription had already ended, so the next attach can
        // subscribe again.
        countSubscription = null;
    }
}
