/*
 * Holds one value under this object's lock and republishes each set through a BehaviorSubject, so
 * a new subscriber first gets the latest value and then every later change.
 */
package de.raltatia.whatsinthefoto.rx;

import rx.Observable;
import rx.Scheduler;
import rx.subjects.BehaviorSubject;

public class ObservableValue<T> {

    private T value;

    private final BehaviorSubject<T> valueChangedSubject;

    public ObservableValue(T value) {
        this.value = value;
        valueChangedSubject = BehaviorSubject.create(value);
    }

    public synchronized T getValue() {
        return value;
    }

    /**
     * @param value The value to set.
     */
    public void setValue(T value) {
        synchronized (this) {
            this.value = value;
        }
        // The emission runs outside the lock, so subscriber callbacks never hold this object's
        // monitor.
        valueChangedSubject.onNext(value);
    }

    public Observable<T> observe() {
        return valueChangedSubject;
    }

    public Observable<T> observeOn(Scheduler scheduler) {
        return valueChangedSubject.observeOn(scheduler);
    }
}
