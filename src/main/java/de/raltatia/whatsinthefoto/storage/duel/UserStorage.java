/*
 * Keeps the current User as JSON in a private SharedPreferences file and exposes it as a value
 * that can be read, set and observed. The constructor loads the stored user, or a new one when
 * none is stored, into an ObservableValue and subscribes saveUser to it, so the user values that
 * observable emits are written back to storage. A named user may rename once per season: the first
 * rename sets a flag that blocks further renames until saveUser sees the season change. A set of
 * reported user names is kept for UserReporter.
 */
package de.raltatia.whatsinthefoto.storage.duel;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import de.raltatia.whatsinthefoto.entity.User;
import de.raltatia.whatsinthefoto.model.UserReporter;
import de.raltatia.whatsinthefoto.rx.ObservableValue;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Action1;

@Singleton
public final class UserStorage implements UserReporter.UserReportsStore {
	private static final String USER_STORAGE_PREFS = "user";
	private final SharedPreferences preferences;
	private final ObservableValue<User> observableUser;

	private static final String KEY_USER = "user";
	private static final String KEY_IS_RENAMED = "isRenamed";
	private static final String KEY_REPORT_USERS = "reportedUsers";

	@Inject
	public UserStorage(@Named("ApplicationContext") Context context, @Named("prefs-prefix") String prefsPrefix) {
		// The file name is the injected prefix followed by "user", so a prefix of "test-" opens
		// "test-user".
		preferences = context.getSharedPreferences(prefsPrefix + USER_STORAGE_PREFS, Context.MODE_PRIVATE);
		observableUser = new ObservableValue<>(loadUser());

		observableUser.observe().subscribe(new Action1<User>() {
			@Override
			public void call(User user) {
				saveUser(user);
			}
		});
	}

	public User getUser() {
		return observableUser.getValue();
	}

	public void setUser(User user) {
		observableUser.setValue(user);
	}

	public Observable<User> user() {
		return observableUser.observe();
	}

	/**
	 * Giving a name to a user without one always succeeds and leaves the flag alone; renaming a
	 * named user succeeds only while the flag is clear and then sets it; otherwise returns false
	 * and changes nothing.
	 */
	public boolean setName(String name) {
		if (!getUser().hasName()) {
			setUser(getUser().withName(name));
		} else if (isRenamingAllowed()) {
			setUser(getUser().withName(name));
			preferences.edit().putBoolean(KEY_IS_RENAMED, true).apply();
		} else {
			return false;
		}
		return true;
	}

	public boolean isRenamingAllowed() {
		return !preferences.getBoolean(KEY_IS_RENAMED, false);
	}

	private void allowRenaming() {
		preferences.edit().putBoolean(KEY_IS_RENAMED, false).apply();
	}

	private User loadUser() {
		String json = preferences.getString(KEY_USER, null);
		return json == null ? User.createNew() : new Gson().fromJson(json, UserDto.class).toUser();
	}

	private void saveUser(User user) {
		// loadUser still reads the previously stored user here because the putString below has not
		// run yet, so a season change between old and new user clears the rename flag.
		if (!loadUser().getSeason().equals(user.getSeason())) {
			allowRenaming();
		}
		preferences.edit().putString(KEY_USER, new Gson().toJson(UserDto.create(user))).apply();
	}

	/**
	 * Synchronized because this reads, extends and writes the stored set back, and two concurrent
	 * reports could otherwise each drop the other's name.
	 */
	@Override
	public synchronized void reportUserName(@Nullable String userName) {
		if (userName != null) {
			Set<String> reportedUsers = new HashSet<>();
			// The stored set is copied rather than edited in place, since SharedPreferences
			// requires the set returned by getStringSet to be left unmodified.
			reportedUsers.addAll(preferences.getStringSet(KEY_REPORT_USERS, new HashSet<String>()));
			reportedUsers.add(userName);
			preferences.edit().putStringSet(KEY_REPORT_USERS, reportedUsers).apply();
		}
	}

	@Override
	public boolean isUserNameReported(@Nullable String userName) {
		return userName != null &&
				preferences.getStringSet(KEY_REPORT_USERS, new HashSet<String>()).contains(userName);
	}
}
