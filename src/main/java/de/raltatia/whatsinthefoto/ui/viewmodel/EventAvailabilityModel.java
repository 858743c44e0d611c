/*
 * Derives the bonus event's availability state from the player's level and the bonus puzzle
 * manager, and formats a countdown to midnight. A timer emits once right away (via startWith) and
 * once more at the next midnight. Each tick builds a fresh combineLatest of the level and
 * bonus-manager streams, and switchOnNext drops the previous one so the state is recomputed from
 * scratch. Both public streams deliver on the Android main thread.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel;

import android.support.annotation.NonNull;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.manager.BonusPuzzleManager;
import de.raltatia.whatsinthefoto.entity.manager.IPuzzleManager;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.util.time.Dates;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class EventAvailabilityModel {

	/**
	 * UNAVAILABLE below level 10; MISSING when there is no usable bonus puzzle; AVAILABLE when a
	 * puzzle with local pictures is unsolved; COUNTDOWN once it is solved.
	 */
	public enum EventAvailability {
		UNAVAILABLE,
		COUNTDOWN,
		MISSING,
		AVAILABLE
	}

	private final Observable<EventAvailability> availabilityChanged;

	public EventAvailabilityModel(final DatabaseAdapter db) {

		availabilityChanged = createAvailabilityObservable(db);
	}

	public Observable<EventAvailability> availabilityChanged() {
		return availabilityChanged;
	}

	@NonNull
	private Observable<EventAvailability> createAvailabilityObservable(final DatabaseAdapter db) {
		// secondsUntilMidnight is read once here, so the timer covers only the first midnight
		// after construction; startWith(0L) gets a state computed immediately instead of waiting
		// for that midnight.
		final Observable<Observable<EventAvailability>> availabilityObservable = Observable.timer(
				Dates.secondsUntilMidnight(),
				TimeUnit.SECONDS)
				.startWith(0L)
				.map(new Func1<Long, Observable<EventAvailability>>() {
					@Override
					public Observable<EventAvailability> call(Long aLong) {
						return Observable.combineLatest(
								db.getLevelObservable(),
								db.getBonusPuzzleManagerObservable().startWith((BonusPuzzleManager) null),
								new Func2<Integer, IPuzzleManager, EventAvailability>() {
									@Override
									public EventAvailability call(Integer level, IPuzzleManager bonusPuzzleManager) {
										// The null check comes first, so the later calls never see
										// a null manager; e.g. level 12 with a puzzle that has
										// local pictures and is unsolved gives AVAILABLE, and the
										// same at level 9 gives UNAVAILABLE.
										return level < 10 ? EventAvailability.UNAVAILABLE :
												bonusPuzzleManager != null
														&& bonusPuzzleManager.hasPuzzle()
														&& bonusPuzzleManager.hasLocalPictures(WhatsInTheFoto.getInstance())
														? bonusPuzzleManager.isSolved() ? EventAvailability.COUNTDOWN : EventAvailability.AVAILABLE
														: EventAvailability.MISSING;
									}
						});
					}
				});

		// The work is subscribed on a new thread and results are handed to the main thread for UI
		// use.
		return Observable.switchOnNext(availabilityObservable)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread());
	}

	public Observable<String> createCountdownTime() {
		Calendar now = Calendar.getInstance();
		// Hour 24 of today is rolled over by the lenient GregorianCalendar to 00:00 at the start
		// of the next day.
		Calendar deadline = new GregorianCalendar(
				now.get(Calendar.YEAR),
				now.get(Calendar.MONTH),
				now.get(Calendar.DAY_OF_MONTH),
				24, 0);
		final Date end = new Date(deadline.getTimeInMillis());

		// Ticks every second starting immediately, and takeWhile completes the stream once the
		// clock reaches the deadline.
		return Observable.interval(0, 1, TimeUnit.SECONDS)
				.takeWhile(new Func1<Long, Boolean>() {
					@Override
					public Boolean call(Long count) {
						return System.currentTimeMillis() < end.getTime();
					}
				})
				.map(new Func1<Long, Integer>() {
					@Override
					public Integer call(Long aLong) {
						return (int) ((end.getTime() - System.currentTimeMillis()) / 1000);
					}
				})
				.map(new Func1<Integer, String>() {
					@Override
					public String call(Integer integer) {
						// Splits the remaining milliseconds into whole hours, minutes and seconds,
						// subtracting each part before taking the next; e.g. 3,725,400 ms left
						// gives 01:02:05.
						long diff = end.getTime() - System.currentTimeMillis();
						long hours = TimeUnit.MILLISECONDS.toHours(diff);
						diff -= TimeUnit.HOURS.toMillis(hours);
						long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
						diff -= TimeUnit.MINUTES.toMillis(minutes);
						long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);
						return String.format("%02d:%02d:%02d", hours, minutes, seconds);
					}
				})
				.onBackpressureDrop()
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread());
	}
}
