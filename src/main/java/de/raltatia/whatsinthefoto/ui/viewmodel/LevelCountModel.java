package de.raltatia.whatsinthefoto.ui.viewmodel;

import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Exposes the current level as a stream; the database must be injected before the observable is
 * fetched.
 */
public class LevelCountModel {

	@Inject
    DatabaseAdapter database;
    /**
     * Built once in the constructor, so the thread choice is fixed per instance and every caller
     * of levelChanges() gets the same observable.
     */
    private final Observable<Integer> levelChanges;

    public LevelCountModel(boolean observeOnMainThread) {
		// Must come first, because the next statement reads database; without it the constructor
		// throws.
		Components.getApplicationComponent().inject(this);
        // The database emits on the thread that changed it; a view needs its updates on the main
        // thread.
        levelChanges = observeOnMainThread
                ? database.getLevelObservable().observeOn(AndroidSchedulers.mainThread())
                : database.getLevelObservable();
    }

    public Observable<Integer> levelChanges() {
        return levelChanges;
    }
}
