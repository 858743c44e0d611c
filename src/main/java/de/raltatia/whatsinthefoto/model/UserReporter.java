/*
 * Hides the names of reported opponents. sanitized replaces a reported name with a substitution
 * string from resources, and observeSanitized emits the renamed opponent whenever that name is
 * reported later. report records the name in the store, queues the server request without waiting
 * for it, then pushes the name through a subject shared by all observers. Matching is by name, not
 * id, so every opponent with a reported name is hidden.
 */
package de.raltatia.whatsinthefoto.model;

import android.content.Context;

import de.raltatia.whatsinthefoto.entity.Opponent;
import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

@Singleton
public final class UserReporter {

    private final String substitutionName;
    private final UserReportsStore userReportsStore;
    private final ApiService api;
    /**
     * A PublishSubject only delivers to current subscribers, so a later subscriber misses earlier
     * reports and needs sanitized for the present state.
     */
    private final Subject<String, String> newReportSubject = PublishSubject.create();

    @Inject
    public UserReporter(@Named("ApplicationContext") Context context, UserStorage userReportsStore, ApiService api) {
        this(context.getString(de.raltatia.whatsinthefoto.R.string.reportedUsername), userReportsStore, api);
    }

    UserReporter(String substitutionName, UserReportsStore userReportsStore, ApiService api) {
        this.substitutionName = substitutionName;
        this.userReportsStore = userReportsStore;
        this.api = api;
    }

    public Opponent sanitized(Opponent opponent) {
        if (userReportsStore.isUserNameReported(opponent.getName())) {
            return opponent.withName(substitutionName);
        }
        return opponent;
    }

    /**
     * The returned stream emits only when this opponent's exact name is reported, and nothing here
     * ever completes it.
     */
    public Observable<Opponent> observeSanitized(final Opponent opponent) {
        return newReportSubject
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String username) {
                        return username.equals(opponent.getName());
                    }
                })
                .map(new Func1<String, Opponent>() {
                    @Override
                    public Opponent call(String username) {
                        // This check repeats the filter, so after the filter the map always
                        // returns the renamed opponent.
                        if (username.equals(opponent.getName())) {
                            return opponent.withName(substitutionName);
                        }
                        return opponent;
                    }
                });
    }

    /**
     * Reports the opponent: marks the name as reported, sends the report to the server and
     * notifies the observers of {@link #observeSanitized(Opponent)}.
     *
     * @param opponent opponent to report
     */
    public void report(Opponent opponent) {
        final String userName = opponent.getName();

        // The name is stored before the request is queued, so it stays hidden whatever the server
        // answers; both callbacks are empty, so the outcome is never checked.
        userReportsStore.reportUserName(userName);
        api.reportOpponent(opponent.getId()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
        // Emitted synchronously on the caller's thread to the subscribers present at that moment.
        newReportSubject.onNext(userName);
    }

    /**
     * An opponent with no id or name, one whose name already equals the substitution text, or one
     * already reported cannot be reported; e.g. a real user whose name matches the substitution
     * text is never reportable.
     */
    public boolean isReportable(Opponent opponent) {
        return opponent.getId() != null
                && opponent.getName() != null
                && !opponent.getName().equals(substitutionName)
                && !userReportsStore.isUserNameReported(opponent.getName());
    }

    public interface UserReportsStore {

        boolean isUserNameReported(String username);

        void reportUserName(String username);
    }
}
