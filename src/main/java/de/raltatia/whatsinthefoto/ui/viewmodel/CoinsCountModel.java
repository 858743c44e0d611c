/*
 * Supplies the database's coin-count observable through the CountModel interface, fetched once and
 * shared by every caller of observeCount.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel;

import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Inject;

import rx.Observable;

public class CoinsCountModel implements CountModel {

	@Inject
    DatabaseAdapter database;
    private final Observable<Integer> coinsCountChanges;

    public CoinsCountModel() {
		// Injection must come first: the database field stays null until the component fills it,
		// and the next line reads it.
		Components.getApplicationComponent().inject(this);
        coinsCountChanges = database.getCoinsObservable();
    }

    @Override
    public Observable<Integer> observeCount() {
        return coinsCountChanges;
    }
}
