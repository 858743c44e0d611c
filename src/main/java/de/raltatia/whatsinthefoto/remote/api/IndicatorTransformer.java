/*
 * Rx transformer that shows an Indicator when the source is subscribed and hides it when the
 * stream completes or is unsubscribed, passing items through unchanged.
 */
package de.raltatia.whatsinthefoto.remote.api;

import de.raltatia.whatsinthefoto.ui.Indicator;

import rx.Observable;
import rx.functions.Action0;

public final class IndicatorTransformer<T> implements Observable.Transformer<T, T> {

    private final Indicator indicator;

    public IndicatorTransformer(Indicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public Observable<T> call(Observable<T> resultObservable) {
        // hide can run twice, once on completion and again on unsubscribe. An error has no hook of
        // its own here, so hiding after an error relies on the unsubscribe callback.
        return resultObservable
            .doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    indicator.show();
                }
            })
            .doOnCompleted(new Action0() {
                @Override
                public void call() {
                    indicator.hide();
                }
            })
            .doOnUnsubscribe(new Action0() {
                @Override
                public void call() {
                    indicator.hide();
                }
            })
            ;
    }

}
