/*
 * Contract for models that emit an integer count as an observable.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel;

import rx.Observable;

public interface CountModel {

	Observable<Integer> observeCount();

}
