package de.raltatia.whatsinthefoto.error;

import android.support.v4.app.FragmentActivity;

import rx.Observable;
import rx.functions.Func1;

/**
 * Shows the errors of an observable to the player in an ErrorDialogFragment. The activity must
 * implement ErrorDialogFragment.Listener.
 *
 * @param <T> the upper bound of the item types whose errors are handled
 */
public class Errors<T> {

    private final FragmentActivity activity;

    public Errors(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The error is shown and then swallowed: the observable completes without items, so
     * subscribers need no error action. Compose it after observeOn the main thread.
     */
    public <R extends T> Observable.Transformer<R, R> createTransformer() {
        return new Observable.Transformer<R, R>() {
            @Override
            public Observable<R> call(Observable<R> observable) {
                // Only errors from upstream are caught; an error thrown inside a later subscriber
                // is not shown here.
                return observable.onErrorResumeNext(new Func1<Throwable, Observable<? extends R>>() {
                    @Override
                    public Observable<? extends R> call(Throwable throwable) {
                        ErrorDialogFragment.showThrowable(activity, throwable);
                        // Completing empty ends the stream, so nothing after the error is retried
                        // or delivered.
                        return Observable.empty();
                    }
                });
            }
        };
    }
}
