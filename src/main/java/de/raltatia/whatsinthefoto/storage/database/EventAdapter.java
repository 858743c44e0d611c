/*
 * Reads daily events from the DailyEvent table and turns rows into Event objects through the
 * shared MAPPER. One-shot loads run a query, map the rows and close the cursor, while currentEvent
 * returns an Observable that reruns the date-bounded query each midnight. Dates are compared as
 * text against today's identifier from BonusDateIdentifier. createEventContentValues goes the
 * other way, building a row from an Event.
 */
package de.raltatia.whatsinthefoto.storage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.Nullable;

import com.squareup.sqlbrite.QueryObservable;

import de.raltatia.whatsinthefoto.entity.BonusPuzzle;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.manager.BonusPuzzleManager;
import de.raltatia.whatsinthefoto.util.time.BonusDateIdentifier;
import de.raltatia.whatsinthefoto.util.time.Dates;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func1;

@Singleton
public class EventAdapter {
	/**
	 * Maps the cursor's current row without moving the cursor, so callers position it first.
	 * Reward pairs keep column order, goalN with rewardN, giving four entries.
	 */
	private static final Func1<Cursor, Event> MAPPER = new Func1<Cursor, Event>() {
		@Override
		public Event call(Cursor c) {
			final CursorHelper ch = new CursorHelper(c);
			final Event ev = new Event();

			ev.setId(ch.getString("eventId"));
			ev.setName(ch.getString("eventName"));
			ev.setStartDate(ch.getString("dateStart"));
			ev.setEndDate(ch.getString("dateEnd"));
			// All three notification columns are added unfiltered, giving three entries.
			List<String> notificationTexts = new ArrayList<>(3);
			notificationTexts.add(ch.getString("startNotification1"));
			notificationTexts.add(ch.getString("startNotification2"));
			notificationTexts.add(ch.getString("startNotification3"));
			ev.setNotificationTexts(notificationTexts);

			List<Event.Reward> rewards = new ArrayList<>(4);
			rewards.add(new Event.Reward(ch.getInt("goal1"), ch.getInt("reward1")));
			rewards.add(new Event.Reward(ch.getInt("goal2"), ch.getInt("reward2")));
			rewards.add(new Event.Reward(ch.getInt("goal3"), ch.getInt("reward3")));
			rewards.add(new Event.Reward(ch.getInt("goal4"), ch.getInt("reward4")));
			ev.setRewards(rewards);

			ev.setColors(new Event.Colors(ch.getString("colorHalo"),
					ch.getString("colorStar"),
					ch.getString("colorFont")));
			List<String> briefingTexts = new ArrayList<>(3);
			// Briefing texts are nullable; null columns are skipped, so the list can hold zero to
			// three texts.
			for (String column : new String[]{"briefingText1", "briefingText2", "briefingText3"}) {
				String s = ch.getStringOrDefault(column, null);
				if (s != null) {
					briefingTexts.add(s);
				}
			}
			ev.setBriefing(new Event.Briefing(ch.getString("briefingTitle"),
					ch.getString("briefingSubtitle"),
					briefingTexts));
			ev.setTeaser(ch.getString("teaserText"));

			ev.setSolvedPuzzles(ch.getInt("solvedPuzzle"));
			return ev;
		}
	};

	private final DatabaseAdapter db;
	private boolean hasStickers;

	@Inject
	public EventAdapter(DatabaseAdapter db) {
		this.db = db;
	}

	public Event loadEvent(String eventId) {
		final Cursor c = db.query("SELECT * FROM DailyEvent WHERE eventId=?", eventId);
		return consumeSingleEvent(c);
	}

	public boolean isTutorialBonusPuzzleAvailable(Context context) {
		final BonusPuzzle bp = db.getTutorialBonusPuzzle();
		// Short-circuit order puts the blocking current-event query last, so it runs only when an
		// unsolved tutorial puzzle with local pictures exists.
		return null != bp && ! bp.isSolved() && new BonusPuzzleManager(bp).hasLocalPictures(context) && loadCurrentEvent() != null;
	}

	public boolean hasStickers() {
		// Caches only a positive answer: once true it stays true for this singleton, while false
		// triggers a new query on each call.
		if( ! hasStickers) {
			hasStickers = ! loadEventsWithStickers().isEmpty();
		}

		return hasStickers;
	}

	public List<Event> loadEventsWithStickers() {
		// An event counts as having stickers once solvedPuzzle reaches its first goal. Results are
		// ordered newest start date first.
		final Cursor c = db.query("SELECT * FROM DailyEvent WHERE solvedPuzzle >= goal1 ORDER BY dateStart DESC");
		final List<Event> result = new ArrayList<>(c.getCount());
		while(c.moveToNext()) {
			result.add(MAPPER.call(c));
		}
		c.close();
		return result;
	}

	public List<Event> loadEvents() {
		final Cursor c = db.query("SELECT * FROM DailyEvent ORDER BY dateStart DESC");
		final List<Event> result = new ArrayList<>(c.getCount());
		while(c.moveToNext()) {
			result.add(MAPPER.call(c));
		}
		c.close();
		return result;
	}

	@Nullable
	public Event loadNextEvent() {
		final String today = BonusDateIdentifier.createForToday();
		// Selects events starting after today, earliest first. consumeSingleEvent keeps only the
		// first row, so the result is the next upcoming event or null. Text comparison needs date
		// strings that sort in calendar order.
		final String sql = "SELECT * FROM DailyEvent" +
				" WHERE dateStart > ?" +
				" ORDER BY dateStart ASC";
		final Cursor c = db.query(sql, today);
		return consumeSingleEvent(c);
	}


	/** Querys the current event synchronously. */
	@Nullable
	public Event loadCurrentEvent() {
		// mapToOneOrDefault yields null when no event covers today, and toBlocking().first() waits
		// on the calling thread for that first result.
		return createCurrentEventQueryObservable()
				.mapToOneOrDefault(MAPPER, null)
				.toBlocking()
				.first();
	}

	/**
	 * Observes the {@link Event} which is valid at the moment.
	 * The query is started again every midnight.
	 */
	public Observable<Event> currentEvent() {
		// The timer emits 0 at once, then after secondsUntilMidnight, then every 86400 seconds.
		// For example, if secondsUntilMidnight returns 7200, the second tick comes 7200 seconds
		// after subscription.
		final long secondsUntilMidnight = Dates.secondsUntilMidnight();

		final Observable<Long> timer = Observable.concat(
				Observable.just(0L),
				Observable.interval(secondsUntilMidnight, TimeUnit.DAYS.toSeconds(1), TimeUnit.SECONDS));

		// Each tick builds a fresh query, which reads today's date again. switchOnNext
		// unsubscribes from the previous query when the next one arrives, so only the latest day's
		// query emits.
		return Observable.switchOnNext(
				timer.map(new Func1<Long, Observable<Event>>() {
					@Override
					public Observable<Event> call(Long aLong) {
						return createCurrentEventQueryObservable().mapToOne(MAPPER);
					}
				})
		);
	}

	private QueryObservable createCurrentEventQueryObservable() {
		final String today = BonusDateIdentifier.createForToday();
		// Matches events whose range includes today, with both bounds inclusive. If ranges
		// overlap, DESC with LIMIT 1 keeps the one that started latest, which also holds mapToOne
		// to a single row.
		final String sql = "SELECT * FROM DailyEvent" +
				" WHERE dateStart <= ? AND dateEnd >= ?" +
				" ORDER BY dateStart DESC" +
				" LIMIT 1";
		return db.createQuery("DailyEvent", sql, today, today);
	}

	/**
	 * Consumes the event and closes the cursor.
	 * @return The first {@link Event} from the Cursor or <code>NULL</code>
	 */
	@Nullable
	private Event consumeSingleEvent(Cursor c) {
		// Both branches close the cursor, so callers must not reuse it.
		if(!c.moveToFirst()) {
			c.close();
			return null;
		} else {
			Event event = MAPPER.call(c);
			c.close();
			return event;
		}
	}

	/**
	 * Reads reward indices 0 to 3 and briefing texts 0 to 2, so the Event must carry four rewards.
	 */
	static ContentValues createEventContentValues(Event event) {
		ContentValues values = new ContentValues(20);
		values.put("eventId", event.getId());
		values.put("eventName", event.getName());
		values.put("dateStart", event.getStartDate());
		values.put("dateEnd", event.getEndDate());
		values.put("colorFont", event.getColors().getFont());
		values.put("colorHalo", event.getColors().getHalo());
		values.put("colorStar", event.getColors().getStar());
		values.put("goal1", event.getReward(0).getGoal());
		values.put("goal2", event.getReward(1).getGoal());
		values.put("goal3", event.getReward(2).getGoal());
		values.put("goal4", event.getReward(3).getGoal());
		values.put("reward1", event.getReward(0).getReward());
		values.put("reward2", event.getReward(1).getReward());
		values.put("reward3", event.getReward(2).getReward());
		values.put("reward4", event.getReward(3).getReward());
		values.put("briefingTitle", event.getBriefing().getTitle());
		values.put("briefingSubtitle", event.getBriefing().getSubtitle());
		values.put("briefingText1", event.getBriefing().getText(0));
		values.put("briefingText2", event.getBriefing().getText(1));
		values.put("briefingText3", event.getBriefing().getText(2));
		values.put("startNotification1", event.getNotificationText1());
		values.put("startNotification2", event.getNotificationText2());
		values.put("startNotification3", event.getNotificationText3());
		values.put("teaserText", event.getTeaser());
		values.put("solvedPuzzle", event.getSolvedPuzzles());
		return values;
	}
}
