/*
 * Keeps the local bonus-puzzle store in step with the server. It downloads puzzle metadata for the
 * configured language, fetches the pictures of each puzzle worth importing, writes that puzzle's
 * row to the BonusPuzzle table, and then deletes the picture files of puzzles dated before today.
 * The RxJava chains have no scheduler of their own and run on the calling worker thread, with
 * blocking OkHttp calls. Pictures are fetched before the row is written, and a failed image
 * download carries its puzzle through the error so the subscriber can remove that puzzle's files
 * and row.
 */
package de.raltatia.whatsinthefoto.storage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.BonusPuzzle;
import de.raltatia.whatsinthefoto.entity.manager.BonusPuzzleManager;
import de.raltatia.whatsinthefoto.entity.manager.IPuzzleManager;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.util.IoHelper;
import de.raltatia.whatsinthefoto.util.ServerUrls;
import de.raltatia.whatsinthefoto.util.time.BonusDateIdentifier;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Func1;

public class BonusPuzzleImporter {
    private final DatabaseAdapter database;
    private final String language;
    private final Tracker tracker;

    @Inject
    public BonusPuzzleImporter(DatabaseAdapter da, FlavorConfig fc, Tracker tracker) {
        database = da;
        language = fc.getLanguage();
        this.tracker = tracker;
    }

    /**
     * Blocks while downloading; daysCount sets both the wanted number of playable puzzles and the
     * width of the accepted date window.
     */
    @WorkerThread
    public void importPuzzles(final Context c, final int daysCount) {
        final IPuzzleManager pm = database.getBonusPuzzleManager();
        // The download runs only when there are fewer than daysCount puzzles dated today or later,
        // the manager reports no puzzle, or that puzzle lacks local pictures. The cleanup of old
        // pictures below runs in every case.
        if(getPlayablePuzzleCount() < daysCount || !pm.hasPuzzle() || !pm.hasLocalPictures(c)) {
            downloadMetadata(language)
                    .filter(new IsWithinNextXDays(daysCount))
                    .filter(new Func1<BonusPuzzle, Boolean>() {
                        @Override
                        public Boolean call(BonusPuzzle p) {
                            // A stored puzzle for the same date with a different solution means
                            // the server replaced it, so it is imported again. Otherwise a puzzle
                            // is imported only if its id is absent from the database or its
                            // pictures are incomplete.
                            BonusPuzzle bp = database.findBonusPuzzleByDate(p.getDate());
                            if(bp != null && !bp.getSolution().equals(p.getSolution())) {
                                return true;
                            } else {
                                IPuzzleManager pm = new BonusPuzzleManager(p);
                                return !database.existsPuzzleWithSameId(pm) || !pm.hasLocalPictures(c);
                            }
                        }
                    })
                    .flatMap(new Func1<BonusPuzzle, Observable<BonusPuzzle>>() {
                        @Override
                        public Observable<BonusPuzzle> call(final BonusPuzzle p) {
                            // Waits for the single list of four written files, then passes the
                            // puzzle on, so the database step runs only after every picture is
                            // saved.
                            return downloadImages(p, c).flatMap(new Func1<List<File>, Observable<BonusPuzzle>>() {
                                @Override
                                public Observable<BonusPuzzle> call(List<File> files) {
                                    return Observable.just(p);
                                }
                            });
                        }
                    })
                    .map(new Func1<BonusPuzzle, Long>() {
                        @Override
                        public Long call(BonusPuzzle p) {
                            return addToDatabase(p);
                        }
                    })
                    .subscribe(new Subscriber<Long>() {
                // Imported ids are collected only for the completion log.
                private final List<Long> ids = new ArrayList<>();

                @Override
                public void onCompleted() {
                    Log.v("BonusPuzzleImporter", String.format("Added %d BonusPuzzles with ids [%s].",
                            ids.size(), TextUtils.join(",", ids)));
                }

                @Override
                public void onError(Throwable e) {
                    // The failed puzzle travels as the value attached in downloadImages; errors
                    // that carry no puzzle, such as a metadata failure, are only reported.
                    final OnErrorThrowable error = OnErrorThrowable.from(e);
                    tracker.logException(new RuntimeException("Failed to import puzzle with daysCount " + daysCount, error.getCause()));

                    if (error.getValue() instanceof BonusPuzzle) {
                        BonusPuzzle failed = (BonusPuzzle) error.getValue();
                        // Removes the partial files and any row with this id, so a later run finds
                        // the puzzle missing and tries again.
                        deleteImages(failed, c);
                        deleteFromDatabase(failed);
                        Log.v("BonusPuzzleImporter",
                                String.format("Failed during import of BonusPuzzle %d.", failed.getId()));
                    }
                }

                @Override
                public void onNext(Long id) {
                    ids.add(id);
                }
            });
        }

        // Puzzles dated before today lose their picture files but keep their rows.
        getOldBonusPuzzles()
                .filter(new Func1<BonusPuzzle, Boolean>() {
                    @Override
                    public Boolean call(BonusPuzzle bonusPuzzle) {
                        IPuzzleManager pm = new BonusPuzzleManager(bonusPuzzle);
                        return pm.hasLocalPictures(c);
                    }
                })
                .map(new Func1<BonusPuzzle, Boolean>() {
                    @Override
                    public Boolean call(BonusPuzzle bonusPuzzle) {
                        return deleteImages(bonusPuzzle, c);
                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    final List<Boolean> deleteResults = new ArrayList<>();

                    @Override
                    public void onCompleted() {
                        Log.v("BonusPuzzleImporter", String.format("Deleted %d BonusPuzzle images with results [%s].",
                                deleteResults.size(), TextUtils.join(",", deleteResults)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BonusPuzzleImporter", "onError", e);

                    }

                    @Override
                    public void onNext(Boolean result) {
                        deleteResults.add(result);
                    }
                });
    }

    @WorkerThread
    public void importPuzzles(final Context c) {
        importPuzzles(c, 5);
    }

    /**
     * Matches by date, not id, so a server puzzle for a day that is already stored overwrites that
     * row. An insert that hits a conflicting key is dropped silently, and the id is returned
     * either way.
     */
    private long addToDatabase(BonusPuzzle p) {
        final ContentValues values = DatabaseAdapter.createBonusPuzzleContentValues(p);
        if(database.existsBonusPuzzle(p.getDate())) {
            Log.v("BonusPuzzleImporter", String.format("BonusPuzzle from date %s replaced with with id %d.",
                    p.getDate(), p.getId()));
            database.update("BonusPuzzle", values, "date = ?", p.getDate());
        } else {
            Log.v("BonusPuzzleImporter", String.format("BonusPuzzle with id %d added.", p.getId()));
            database.insert("BonusPuzzle", values, SQLiteDatabase.CONFLICT_IGNORE);
        }
        return p.getId();
    }

    private int deleteFromDatabase(BonusPuzzle p) {
        Log.v("BonusPuzzleImporter", String.format("BonusPuzzle with id %d deleted.", p.getId()));
        return database.delete("BonusPuzzle", "id=?", String.valueOf(p.getId()));
    }

    /**
     * Counts puzzles dated today or later; the date comparison is textual, done by SQLite on the
     * stored strings.
     */
    private int getPlayablePuzzleCount() {
        return database.querySingleInt("SELECT COUNT(*) FROM BonusPuzzle WHERE date >= '" + BonusDateIdentifier.createForToday() + "'");
    }

    /**
     * Any status outside 200 to 299 becomes an IOException, so callers only ever receive
     * successful responses.
     */
    private Response request(String url) throws IOException {
        final Request request = new Request.Builder().url(ServerUrls.rewrite(url)).build();
        final Response response = (new OkHttpClient()).newCall(request).execute();

        if (!response.isSuccessful()) {
            throw new IOException("Request was not successfull for " + url);
        }

        return response;
    }

    /**
     * Reads the top-level JSON array one element at a time and maps each object to a BonusPuzzle
     * with Gson.
     */
    private List<BonusPuzzle> extractBonusPuzzles(Response r) throws IOException {
        final JsonReader reader = new JsonReader(new InputStreamReader(r.body().byteStream(), "UTF-8"));
        reader.beginArray();
        final Gson gson = new Gson();
        final List<BonusPuzzle> puzzles = new ArrayList<>();

        while (reader.hasNext()) {
            puzzles.add(gson.fromJson(reader, BonusPuzzle.class));
        }

        return puzzles;
    }

    private static File writeToFile(Response r, String path) throws IOException {
        return IoHelper.writeToFile(new BufferedInputStream(r.body().byteStream()), path);
    }

    private boolean deleteImages(BonusPuzzle p, Context c) {
        boolean allDeleted = true;
        IPuzzleManager pm = new BonusPuzzleManager(p);
        String[] paths = pm.getPicturePaths(c);

        for (String path : paths) {
            // The non-short-circuit &= makes sure each file's delete is attempted even after one
            // fails.
            allDeleted &= new File(URI.create(path)).delete();
        }

        // The single & again makes sure the notification file is deleted even when a picture
        // delete failed.
        return allDeleted & new File(URI.create(pm.getNotificationBitmapPath(c))).delete();
    }

    private Observable<BonusPuzzle> downloadMetadata(final String language) {
        return Observable.create(new Observable.OnSubscribe<BonusPuzzle>() {
            @Override
            public void call(Subscriber<? super BonusPuzzle> subscriber) {
                // One JSON document per language holds the puzzle list.
                final String url = String.format(Locale.US, "http://bonus.puzzles.example/bonuschallenges/bonusChallenges-%s.json", language);
                try {
                    final Response r = request(url);
                    for (BonusPuzzle p : extractBonusPuzzles(r)) {
                        subscriber.onNext(p);
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }
        });
    }

    private Observable<List<File>> downloadImages(final BonusPuzzle p, final Context c) {
        final IPuzzleManager pm = new BonusPuzzleManager(p);
        final String[] paths = pm.getPicturePaths(c);

        // The share picture is saved as the notification bitmap; a failure here is only logged and
        // never stops the import.
        try {
            final Response r = request(c.getString(R.string.fbSharePicture, String.valueOf(p.getId())));
            writeToFile(r, pm.getNotificationBitmapPath(c));
        } catch (Exception e) {
            Log.d("writeNotificationBitmap", e.getMessage());
        }

        // Indexes 0 to 3 fetch images 1 to 4 into the matching local paths. buffer(4) gathers the
        // files, so one list is emitted once all four are written, and any failure ends the stream
        // with an error instead.
        return Observable.range(0, 4)
                .flatMap(new Func1<Integer, Observable<File>>() {
                    @Override
                    public Observable<File> call(Integer index) {
                        try {
                            final Response r = request(String.format(Locale.US, "http://images.puzzles.example/%s/_%d_%d.jpg", language, p.getId(), index + 1));
                            return Observable.just(writeToFile(r, paths[index]));
                        } catch (IOException e) {
                            // Attaches the puzzle so the import subscriber can tell which puzzle
                            // to clean up.
                            return Observable.error(OnErrorThrowable.addValueAsLastCause(e, p));
                        }
                    }
                })
                .buffer(4);
    }

    private Observable<BonusPuzzle> getOldBonusPuzzles() {
        return Observable.create(new Observable.OnSubscribe<BonusPuzzle>() {
            @Override
            public void call(Subscriber<? super BonusPuzzle> subscriber) {
                // Selects rows dated before today; the cursor is closed only after every row has
                // been emitted.
                final Cursor c = database.query("SELECT * FROM BonusPuzzle WHERE date < '" + BonusDateIdentifier.createForToday() + "'");
                final CursorHelper ch = new CursorHelper(c);

                while(c.moveToNext()) {
                    subscriber.onNext(new BonusPuzzle(
                            ch.getInt("id"),
                            Arrays.asList(0, 1, 2, 3),
                            ch.getInt("poolId"),
                            ch.getString("copyright1"),
                            ch.getString("copyright2"),
                            ch.getString("copyright3"),
                            ch.getString("copyright4"),
                            ch.getString("solution"),
                            ch.getBoolean("isSolved"),
                            ch.getString("keyPermutation"),
                            ch.getString("description1"),
                            ch.getString("description2"),
                            ch.getString("description3"),
                            ch.getString("description4"),
                            ch.getString("date")
                    ));
                }

                c.close();
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Keeps puzzles dated from today, inclusive, up to today plus days, exclusive. Both bounds are
     * fixed at construction, so one import run applies one window.
     */
    private static class IsWithinNextXDays implements Func1<BonusPuzzle, Boolean> {
        private final String start;
        private final String end;

        public IsWithinNextXDays(int days) {
            start = BonusDateIdentifier.createForToday();
            end = BonusDateIdentifier.createForTodayPlus(days);
        }

        @Override
        public Boolean call(BonusPuzzle p) {
            return p.getDate().compareTo(start) >= 0 && p.getDate().compareTo(end) < 0;
        }
    }
}
