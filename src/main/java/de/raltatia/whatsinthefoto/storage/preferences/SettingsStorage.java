/*
 * Stores app settings and one-time flags in SharedPreferences, each under a fixed key with a
 * default that is returned until the key is first written. Plain getters read prefs directly,
 * while setters go through private save helpers that use apply(), so the new value is in memory at
 * once and written to disk in the background. The premium and sound flags are wrapped in Setting
 * objects which, beyond persisting, notify registered listeners and live Rx subscribers on every
 * set call. The device id and the start placement test group are created on first read and
 * persisted, so later reads return the same value.
 */
package de.raltatia.whatsinthefoto.storage.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.ui.fragment.StartPlacementFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

@Singleton
public class SettingsStorage {

	private static final String KEY_HINT_NOTIFICATION = "hintNotification";
	private static final String KEY_BONUS_NOTIFICATION = "bonusNotification";
	private static final String KEY_DUEL_NOTIFICATION = "duelNotification";
	private static final String KEY_HAS_BOUGHT_COINS = "hasBoughtCoins";
	private static final String KEY_DEVICEID = "deviceId";
	private static final String KEY_IS_PREMIUM = "isPremium";
	private static final String KEY_SOUND = "sound";
	private static final String KEY_HAS_SEEN_SPONSORPAY_INFO = "hasSeenSponsorPayInfo";
	private static final String KEY_HAS_SEEN_DAILY_PUZZLE_BRIEFING = "hasSeenDailyPuzzleBriefing";
	private static final String KEY_HAS_SEEN_DUEL_BRIEFING = "hasSeenDuelBriefing";
	private static final String KEY_HAS_SEEN_EVENT_BRIEFING = "hasSeenEventBriefing";
	private static final String KEY_LAST_BONUS_IMPORTER_SERVICE_TIMESTAMP = "lastBonusImporterServiceTimestamp";
	private static final String KEY_START_PLACEMENT_USER_GROUP = "startPlacementUserGroup";
	private static final String KEY_START_COUNT = "startCount";
	private static final String KEY_HAS_SEEN_MIGRATION_BRIEFING = "hasSeenMigrationBriefing";

	private final SharedPreferences prefs;

	private final BooleanSetting premiumSetting = new BooleanSetting(KEY_IS_PREMIUM, false);
	private final BooleanSetting soundEnabledSetting = new BooleanSetting(KEY_SOUND, true);

	/**
	 * Lets a caller supply any SharedPreferences instance in place of the "settings" file.
	 */
	public SettingsStorage(SharedPreferences prefs){
		this.prefs = prefs;
	}

	/**
	 * Constructor used by injection; it opens the app's private "settings" file.
	 */
	@Inject
	SettingsStorage(WhatsInTheFoto app) {
		prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public boolean isHintNotificationEnabled() {
		return prefs.getBoolean(KEY_HINT_NOTIFICATION, true);
	}

	public void setHintNotificationEnabled(final boolean isHintNotificationEnabled) {
		saveBoolean(KEY_HINT_NOTIFICATION, isHintNotificationEnabled);
	}

	public boolean isBonusNotificationEnabled() {
		return prefs.getBoolean(KEY_BONUS_NOTIFICATION, true);
	}

	public void setBonusNotificationEnabled(final boolean isBonusNotificationEnabled) {
		saveBoolean(KEY_BONUS_NOTIFICATION, isBonusNotificationEnabled);
	}

	public boolean isDuelNotificationEnabled() {
		return prefs.getBoolean(KEY_DUEL_NOTIFICATION, true);
	}

	public void setDuelNotificationEnabled(final boolean enabled) {
		saveBoolean(KEY_DUEL_NOTIFICATION, enabled);
	}

	public boolean hasBoughtCoins() {
		return prefs.getBoolean(KEY_HAS_BOUGHT_COINS, false);
	}

	public void setBoughtCoins(final boolean hasBoughtCoins) {
		saveBoolean(KEY_HAS_BOUGHT_COINS, hasBoughtCoins);
	}

	public boolean hasSeenSponsorPayInfo() {
		return prefs.getBoolean(KEY_HAS_SEEN_SPONSORPAY_INFO, false);
	}

	public void setSeenSponsorPayInfo(final boolean hasSeenSponsorPayInfo) {
		saveBoolean(KEY_HAS_SEEN_SPONSORPAY_INFO, hasSeenSponsorPayInfo);
	}

	public boolean hasSeenBonusPuzzleBriefing() {
		return prefs.getBoolean(KEY_HAS_SEEN_DAILY_PUZZLE_BRIEFING, false);
	}

	public void setSeenBonusPuzzleBriefing() {
		saveBoolean(KEY_HAS_SEEN_DAILY_PUZZLE_BRIEFING, true);
	}

	/**
	 * Only the last event id passed to setSeenEventBriefing is stored, so marking event B makes
	 * event A read as unseen again; a null eventId throws here.
	 */
	public boolean hasSeenEventBriefing(String eventId) {
		return eventId.equals(prefs.getString(KEY_HAS_SEEN_EVENT_BRIEFING, null));
	}

	public void setSeenEventBriefing(String eventId) {
		saveString(KEY_HAS_SEEN_EVENT_BRIEFING, eventId);
	}

	/**
	 * Stores wall-clock milliseconds; the getter returns 0 when nothing was saved yet.
	 */
	public void saveLastBonusImporterServiceTimestamp() {
		saveLong(KEY_LAST_BONUS_IMPORTER_SERVICE_TIMESTAMP, System.currentTimeMillis());
	}

	public long getLastBonusImporterServiceTimestamp() {
		return prefs.getLong(KEY_LAST_BONUS_IMPORTER_SERVICE_TIMESTAMP, 0);
	}

	public boolean hasSeenMigrationBriefing() {
		return prefs.getBoolean(KEY_HAS_SEEN_MIGRATION_BRIEFING, false);
	}

	public void setSeenMigrationBriefing() {
		saveBoolean(KEY_HAS_SEEN_MIGRATION_BRIEFING, true);
	}

	public boolean hasSeenDuelBriefing() {
		return prefs.getBoolean(KEY_HAS_SEEN_DUEL_BRIEFING, false);
	}

	public void setSeenDuelBriefing() {
		saveBoolean(KEY_HAS_SEEN_DUEL_BRIEFING, true);
	}

	public StartPlacementFragment.UserTestGroup getStartPlacementUserTestGroup(){
		int startPlacementUserTestGroup = prefs.getInt(KEY_START_PLACEMENT_USER_GROUP, -1);

		// -1 marks "not yet assigned": the first call picks a random ordinal and saves it, so
		// later calls and launches keep the same group.
		if(startPlacementUserTestGroup < 0){
			startPlacementUserTestGroup = StartPlacementFragment.UserTestGroup.getRandomizedOrdinal();
			saveInt(KEY_START_PLACEMENT_USER_GROUP, startPlacementUserTestGroup);
		}

		return StartPlacementFragment.UserTestGroup.fromOrdinal(startPlacementUserTestGroup);
	}

	public BooleanSetting premium() {
		return premiumSetting;
	}

	private void saveBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	private void saveInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	private void saveLong(String key, long value) {
		prefs.edit().putLong(key, value).apply();
	}

	private void saveString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	/**
	 * Reads through the premium Setting, so it uses the same key and default false as that
	 * wrapper.
	 */
	public boolean isPremium() {
		return premium().get();
	}

	public BooleanSetting soundEnabled() {
		return soundEnabledSetting;
	}

	public String getDeviceId() {
		String deviceId = prefs.getString(KEY_DEVICEID, null);

		// The id is generated only when none is stored, so it stays stable once written unless
		// setDeviceId replaces it.
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
			setDeviceId(deviceId);
		}

		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		saveString(KEY_DEVICEID, deviceId);
	}

	/**
	 * Read then write, e.g. a stored count of 4 becomes 5; with nothing stored the count starts
	 * from 0 and becomes 1.
	 */
	public void incStartCount(){
		saveInt(KEY_START_COUNT, getStartCount() + 1);
	}

	public int getStartCount(){
		return prefs.getInt(KEY_START_COUNT, 0);
	}

	/**
	 * Inner, non-static class, so get and setValue go through the enclosing storage's prefs and
	 * save helper; the private constructor leaves only SettingsStorage able to create them.
	 */
	public class BooleanSetting extends Setting<Boolean> {

		private BooleanSetting(String key, Boolean defaultValue) {
			super(key, defaultValue);
		}

		@Override
		public Boolean get() {
			return prefs.getBoolean(key, defaultValue);
		}

		@Override
		protected void setValue(Boolean value) {
			saveBoolean(key, value);
		}
	}

	/**
	 * Same pattern as BooleanSetting for int values, reading with getInt and writing through
	 * saveInt.
	 */
	public class IntSetting extends Setting<Integer> {
		private IntSetting(String key, Integer defaultValue) {
			super(key, defaultValue);
		}

		@Override
		public Integer get() {
			return prefs.getInt(key, defaultValue);
		}

		@Override
		protected void setValue(Integer value) {
			saveInt(key, value);
		}
	}

	/**
	 * Static base class that holds a key, a default and the notification lists; subclasses decide
	 * how the value is read and persisted.
	 */
	public abstract static class Setting<T> {

		/**
		 * There is no removal method, so listeners added here stay registered for the life of the
		 * setting.
		 */
		private final List<OnValueSetListener<T>> onValueSetListeners = new ArrayList<>();
		private final List<Subscriber<? super T>> onValueSetSubscribers = new ArrayList<>();
		/**
		 * Each subscriber first receives the current value, then every value passed to set, until
		 * its subscription is unsubscribed and removes it from the list.
		 */
		private final Observable<T> settingObservable = Observable.create(new Observable.OnSubscribe<T>() {
			@Override
			public void call(final Subscriber<? super T> subscriber) {
				subscriber.onNext(get());
				onValueSetSubscribers.add(subscriber);

				subscriber.add(Subscriptions.create(new Action0() {
					@Override
					public void call() {
						onValueSetSubscribers.remove(subscriber);
					}
				}));
			}
		});

		protected final String key;
		protected final T defaultValue;

		private Setting(String key, T defaultValue) {
			this.key = key;
			this.defaultValue = defaultValue;
		}

		public void addOnValueSetListener(OnValueSetListener<T> onValueSetListener) {
			onValueSetListeners.add(onValueSetListener);
		}

		/**
		 * The value is persisted before anyone is notified, and since apply() updates memory at
		 * once, a get() made inside a callback already returns the new value.
		 */
		public void set(T value) {
			setValue(value);

			for (OnValueSetListener<T> onValueSetListener : onValueSetListeners)
				onValueSetListener.onValueHasBeenSet(value);

			// Subscribers are not notified on any particular thread; a copy of the list is
			// iterated so a subscriber may unsubscribe from within onNext.
			for (Subscriber<? super T> onValueSetSubscriber : new ArrayList<>(onValueSetSubscribers))
				onValueSetSubscriber.onNext(value);
		}

		public Observable<T> asObservable() {
			return settingObservable;
		}

		/**
		 * Returns the stored value, or defaultValue when the key was never written.
		 */
		public abstract T get();

		/**
		 * Persists the value only; set wraps it with the notifications.
		 */
		protected abstract void setValue(T value);

		/**
		 * Callback that set runs synchronously, in registration order, after the value is saved.
		 */
		public interface OnValueSetListener<T> {

			void onValueHasBeenSet(T value);
		}
	}
}
