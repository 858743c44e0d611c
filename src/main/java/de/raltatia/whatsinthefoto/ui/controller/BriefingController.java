/*
 * Shows a fixed sequence of briefing dialogs one at a time. The constructor injects its
 * dependencies, builds the list ending in the LAST sentinel, and asks each briefing to prepare;
 * each reports through its CallbackSettable whether it wants to be shown. showBriefings streams
 * the list on a new thread, waits up to 2 s for each readiness answer, and drops briefings that
 * are not ready or time out. It zips the rest with the dismissal subject so each briefing waits
 * for the previous one's dismissal, then shows it on the main thread. Reaching LAST notifies the
 * completion listener; stopBriefings unsubscribes and stops further dismissal signals.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.concurrency.AsyncSettable;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.model.DuelEntrance;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.BonusPuzzleTeaser;
import de.raltatia.whatsinthefoto.ui.activity.DuelTeaser;
import de.raltatia.whatsinthefoto.ui.fragment.EventBriefingDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.MigrationBriefingFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class BriefingController {
	private static final String TAG = "Briefing";
	@NonNull private final List<BriefingAdapter> briefings = new ArrayList<>();
	private boolean stopped;
	@NonNull private final FragmentManager fragmentManager;
	@Nullable private Subscription subscription;
	@Nullable private BriefingsCompletedListener briefingsCompletedListener;
	/**
	 * Sentinel that is always ready and shows nothing; it marks the end of the sequence.
	 */
	private static final BriefingAdapter LAST = new BriefingAdapter(new Briefing() {
		@Override public void prepare(BriefingCallback callback) {
			callback.onPrepared(true);
		}

		@Override public void show(FragmentManager fragmentManager) {

		}
	});
	/**
	 * Starting with a null value lets the first ready briefing pass the zip without waiting for
	 * any dismissal.
	 */
	@NonNull private final BehaviorSubject<Void> briefingDismissed = BehaviorSubject.create((Void) null);
	@Inject FlavorConfig flavorConfig;
	@Inject SettingsStorage settings;
	@Inject DatabaseAdapter db;
	@Inject EventAdapter eventAdapter;
	@Inject DuelEntrance duelEntrance;
	@Inject Tracker tracker;

	public BriefingController(FragmentActivity fragmentActivity) {
		fragmentManager = fragmentActivity.getSupportFragmentManager();
		// Injection must happen before the createBriefing calls below, which read the injected
		// fields.
		Components.getApplicationComponent().inject(this);

		briefings.add(MigrationBriefingFragment.createBriefing(db, settings));
		briefings.add(BonusPuzzleTeaser.createBriefing(settings, db, eventAdapter, flavorConfig, fragmentActivity));
		briefings.add(EventBriefingDialogFragment.createBriefing(settings, db, eventAdapter, flavorConfig));
		briefings.add(DuelTeaser.Companion.createBriefing(duelEntrance, fragmentActivity));

		// LAST must stay at the end, since reaching it is what signals completion.
		briefings.add(LAST);

		for (BriefingAdapter b : briefings) {
			// Preparation starts at construction, so results can arrive before showBriefings is
			// called.
			b.controller.prepare(b.prepared);
		}
	}

	public boolean isStopped() {
		return stopped;
	}

	public void setBriefingsCompletedListener(@Nullable BriefingsCompletedListener briefingsCompletedListener) {
		this.briefingsCompletedListener = briefingsCompletedListener;
	}

	public void onBriefingDismissed() {
		// do not emit once the briefings were stopped
		if (!isStopped()) {
			briefingDismissed.onNext(null);
		}
	}

	public void showBriefings() {
		subscription = Observable.from(briefings)
			.filter(new Func1<BriefingAdapter, Boolean>() {
				@Override public Boolean call(BriefingAdapter adapter) {
					boolean ready = false;
					try {
						// Blocks the worker thread for up to 2 s per briefing. An interrupt, a
						// failed preparation or a timeout all leave ready false, and the briefing
						// is skipped.
						ready = adapter.prepared.get(2, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (ExecutionException e) {
						e.printStackTrace();
					} catch (TimeoutException e) {
						Log.d(TAG, "received timeout for briefing");
					}
					return ready;
				}
			})
			.zipWith(briefingDismissed, new Func2<BriefingAdapter, Void, BriefingAdapter>() {
				@Override public BriefingAdapter call(BriefingAdapter briefingAdapter, Void aVoid) {
					return briefingAdapter;
				}
			})
			.subscribeOn(Schedulers.newThread())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<BriefingAdapter>() {
				@Override public void onStart() {
					// Requests one briefing at a time; the next is requested only after the
					// current one is shown.
					request(1);
				}

				@Override public void onCompleted() {
				}

				// Errors are only logged, and no further briefings are shown after an error.
				@Override public void onError(Throwable e) {
					tracker.logException(e);
				}

				@Override public void onNext(BriefingAdapter briefingAdapter) {
					// LAST requests nothing more, so the stream ends here.
					if (briefingAdapter == LAST) {
						if (briefingsCompletedListener != null) {
							briefingsCompletedListener.onBriefingsCompleted();
						}
					} else {
						briefingAdapter.controller.show(fragmentManager);
						request(1);
					}
				}
			});
	}

	public void stopBriefings() {
		if (subscription != null) {
			subscription.unsubscribe();
		}
		subscription = null;
		// Once stopped, onBriefingDismissed no longer feeds the subject.
		stopped = true;
	}

	public static class BriefingAdapter {
		final Briefing controller;
		final CallbackSettable prepared;

		public BriefingAdapter(Briefing controller) {
			this.controller = controller;
			prepared = new CallbackSettable();
		}
	}

	/**
	 * Bridges the callback style of prepare to a blocking timed get: onPrepared stores the show
	 * flag, and the filter in showBriefings waits on it.
	 */
	private static class CallbackSettable extends AsyncSettable<Boolean> implements BriefingCallback {
		@Override public void onPrepared(boolean show) {
			set(show);
		}

		/**
		 * Overridden here so the enclosing controller can call the timed get, which is protected
		 * in the superclass from another package.
		 */
		@Override protected Boolean get(long timeout, TimeUnit unit)
				throws InterruptedException, ExecutionException, TimeoutException {
			return super.get(timeout, unit);
		}
	}

	public interface BriefingsCompletedListener {
		void onBriefingsCompleted();
	}

	public interface BriefingCallback {
		/**
		 * Passing true means the briefing wants to be shown; false skips it.
		 */
		void onPrepared(boolean show);
	}

	public interface Briefing {
		void prepare(BriefingCallback callback);
		void show(FragmentManager fragmentManager);
	}
}
