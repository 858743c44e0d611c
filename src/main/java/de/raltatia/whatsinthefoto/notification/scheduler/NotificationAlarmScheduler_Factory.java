/*
 * Supplies NotificationAlarmScheduler instances through Dagger's Factory interface. It stores one
 * Provider per constructor argument. On each get call it asks every provider for a value and
 * passes them to a new scheduler, so each call yields a separate scheduler with its own helper
 * objects and Random.
 */
package de.raltatia.whatsinthefoto.notification.scheduler;

import android.content.Context;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class NotificationAlarmScheduler_Factory implements Factory<NotificationAlarmScheduler> {

	private final Provider<Context> contextProvider;
	private final Provider<SettingsStorage> settingsStorageProvider;
	private final Provider<EventAdapter> eventAdapterProvider;
	private final Provider<DuelStorage> duelStorageProvider;
	private final Provider<Tracker> trackerProvider;

	public NotificationAlarmScheduler_Factory(Provider<Context> contextProvider, Provider<SettingsStorage> settingsStorageProvider,
			Provider<EventAdapter> eventAdapterProvider, Provider<DuelStorage> duelStorageProvider, Provider<Tracker> trackerProvider) {
		// These asserts run only when the JVM has assertions enabled; otherwise a null provider
		// surfaces later as a NullPointerException inside get.
		assert contextProvider != null;
		this.contextProvider = contextProvider;
		assert settingsStorageProvider != null;
		this.settingsStorageProvider = settingsStorageProvider;
		assert eventAdapterProvider != null;
		this.eventAdapterProvider = eventAdapterProvider;
		assert duelStorageProvider != null;
		this.duelStorageProvider = duelStorageProvider;
		assert trackerProvider != null;
		this.trackerProvider = trackerProvider;
	}

	@Override
	public NotificationAlarmScheduler get() {
		// Providers are queried on every call, left to right in constructor argument order.
		return new NotificationAlarmScheduler(contextProvider.get(), settingsStorageProvider.get(), eventAdapterProvider.get(), duelStorageProvider.get(), trackerProvider.get());
	}

	/**
	 * Static counterpart of the constructor that returns the instance typed as the Factory
	 * interface.
	 */
	public static Factory<NotificationAlarmScheduler> create(Provider<Context> contextProvider, Provider<SettingsStorage> settingsStorageProvider,
			Provider<EventAdapter> eventAdapterProvider, Provider<DuelStorage> duelStorageProvider, Provider<Tracker> trackerProvider) {
		return new NotificationAlarmScheduler_Factory(contextProvider, settingsStorageProvider, eventAdapterProvider, duelStorageProvider, trackerProvider);
	}
}
