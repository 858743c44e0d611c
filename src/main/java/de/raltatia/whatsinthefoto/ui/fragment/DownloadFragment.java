/*
 * Dialog that downloads puzzle pools, either a given set for a duel or every pool from the current
 * puzzle's pool through the last one. Pressing download runs PoolDownloader on an IO thread inside
 * a replayed observable, so the single result can be delivered again when onResume subscribes
 * after the activity returns. Progress callbacks arrive on the worker thread and are posted
 * through a Handler to the UI. The outcome dismisses the dialog or, for duels, switches to a
 * completed view with a continue button; dismissal unsubscribes the download and notifies the
 * hosting Listener.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.model.PoolDownloader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.Main;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.util.Connectivity;
import de.raltatia.whatsinthefoto.util.HttpClient;
import de.raltatia.whatsinthefoto.util.Toasts;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

public class DownloadFragment extends LightAlertFragment implements PoolDownloader.Listener {

    private static final String ARG_POOLS_TO_DOWNLOAD = "poolsToDownload";
    private static final String ARG_IS_DUEL_DOWNLOAD = "isDuelDownload";

    public interface Listener {
        void onDownloadFragmentDismissed();
    }

    public static DownloadFragment newInstance() {
        DownloadFragment fragment = new DownloadFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_IS_DUEL_DOWNLOAD, false);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The set is copied into an ArrayList because Bundle stores only ArrayList<Integer>; the order
     * follows the set's iteration order.
     */
    public static DownloadFragment newDuelInstance(@NonNull Set<Integer> poolsToDownload) {
        DownloadFragment fragment = new DownloadFragment();

        Bundle bundle = new Bundle();
        ArrayList<Integer> array = new ArrayList<>(poolsToDownload.size());
        for (int poolId : poolsToDownload) {
            array.add(poolId);
        }
        bundle.putIntegerArrayList(ARG_POOLS_TO_DOWNLOAD, array);
        bundle.putBoolean(ARG_IS_DUEL_DOWNLOAD, true);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Inject DatabaseAdapter database;
    @Inject FlavorConfig flavorConfig;
    @Inject Tracker tracker;

    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvInfo) TextView tvInfo;
    @BindView(R.id.viewSwitcherDownload) ViewSwitcher viewSwitcherDownload;
    @BindView(R.id.viewSwitcherContinue) ViewSwitcher viewSwitcherContinue;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.tvProgressPackage) TextView tvProgressPackage;
    @BindView(R.id.tvProgressCount) TextView tvProgressCount;

    private List<Integer> poolsToDownload;
    private String title;
    private String info;
    private int totalDownloadPackagesCount;

    /**
     * Atomic because the worker thread increments it while the main thread reads it for the
     * remaining count and the failure toast.
     */
    private final AtomicInteger downloadedPackagesCount = new AtomicInteger(0);
    private boolean isDuelDownload;

    private Listener listener;

    @Nullable private Subscription downloadConnection;
    @Nullable private ConnectableObservable<PoolDownloader.Result> downloadResultObservable;
    /**
     * Created in onCreate on the main thread so posted runnables update views there; set to null
     * in onDestroy to stop further posts.
     */
    @Nullable private Handler progressHandler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context must implement Listener or the cast throws.
        listener = (Listener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Components.getApplicationComponent().inject(this);
        progressHandler = new Handler();

        isDuelDownload = getArguments().getBoolean(ARG_IS_DUEL_DOWNLOAD);

        if (isDuelDownload) {
            poolsToDownload = getArguments().getIntegerArrayList(ARG_POOLS_TO_DOWNLOAD);

            // Each pool counts as one package in the remaining-packages text.
            totalDownloadPackagesCount = poolsToDownload.size();
            title = getString(R.string.duelDownloadTitle);
            info = getString(R.string.duelDownloadInfo);
        } else {
            Puzzle currentPuzzle = database.getCurrentPuzzle();

            // Without a current puzzle there is nothing to download for, so the fragment returns
            // to Main and closes.
            if (currentPuzzle == null) {
                Main.start(getActivity(), true);
                dismiss();
                return;
            }

            int currentPool = currentPuzzle.getPoolId();
            int lastPool = database.getLastPoolId();

            // Inclusive range: current pool 3 and last pool 5 give [3, 4, 5], so 3 packages. The
            // capacity needs lastPool >= currentPool - 1; a smaller value makes it negative and
            // the ArrayList constructor throws.
            poolsToDownload = new ArrayList<>(lastPool - currentPool + 1);
            for (int i = currentPool; i <= lastPool; i++) {
                poolsToDownload.add(i);
            }

            totalDownloadPackagesCount = poolsToDownload.size();
            // Puzzles left to play, shown in the info text.
            int leftOver = database.getPuzzleCount() - database.getLevel();

            info = getString(R.string.downloadInfoShort, leftOver);
            title = getString(R.string.downloadHeadline);
        }

        setCancelable(false);
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        View view = li.inflate(R.layout.view_fragment_download, container, false);
        ButterKnife.bind(this, view);

        tvTitle.setText(title);
        tvInfo.setText(info);
        tvProgressCount.setText(getString(R.string.downloadRemainingPackages, totalDownloadPackagesCount));

        return view;
    }

    @OnClick(R.id.btnDownload)
    void onDownloadClick() {
        sound.click();

        // When offline the download button stays in place so the user can try again.
        if (Connectivity.isOnline(getActivity())) {
            viewSwitcherDownload.showNext();
            startDownload();
        } else {
            Toasts.showLong(getActivity(), R.string.noInternet);
        }
    }

    @OnClick({R.id.btnContinueExclamation, R.id.btnContinue})
    void onContinueClick() {
        sound.click();
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        tracker.logScreenDownload();
        subscribeToDownloadResult();
    }

    private void startDownload() {
        PoolDownloader downloader = new PoolDownloader(getActivity(), flavorConfig.getLanguage());

        // replay() caches the result, so subscribers added after completion, such as the one in
        // onResume, still receive it; connect() starts the download at once, independent of any
        // subscriber.
        downloadResultObservable = Observable.fromCallable(new Callable<PoolDownloader.Result>() {
            @Override
            public PoolDownloader.Result call() throws Exception {
                return downloader.download(poolsToDownload, DownloadFragment.this);
            }
        }).subscribeOn(Schedulers.io()).replay();

        downloadConnection = downloadResultObservable.connect();

        subscribeToDownloadResult();
    }

    private void subscribeToDownloadResult() {
        // Before the first download click the observable is null and nothing is subscribed.
        // bindToLifecycle ends the subscription with the activity's lifecycle.
        WhatsInTheFotoActivity activity = (WhatsInTheFotoActivity) getActivity();

        if (downloadResultObservable != null) {
            downloadResultObservable.observeOn(AndroidSchedulers.mainThread()).compose(activity.bindToLifecycle()).subscribe(new Action1<PoolDownloader.Result>() {
                @Override
                public void call(PoolDownloader.Result downloadResult) {
                    // An exception takes precedence over the abort flag; only a result with
                    // neither counts as success.
                    if (downloadResult.getException() != null) {
                        handleDownloadException(downloadResult.getException());
                    } else if (downloadResult.isAbort()) {
                        dismiss();
                    } else {
                        handleDownloadSuccess();
                    }
                }
            });
        }
    }

    private void handleDownloadSuccess() {
        if (isDuelDownload) {
            setDuelCompleteStatus();
        } else {
            dismiss();
        }
    }

    private void handleDownloadException(Exception exception) {
        // Every exception is logged except HTTP client errors marked as remote.
        if (!(exception instanceof HttpClient.HttpClientException) || !((HttpClient.HttpClientException) exception).isRemoteException()) {
            tracker.logException(exception);
        }

        // A non-duel download that finished at least one package closes without a toast; duels and
        // downloads with no finished package show the failure toast.
        if (isDuelDownload || downloadedPackagesCount.get() == 0) {
            Toasts.showLong(getActivity(), R.string.downloadFailed);
        }

        dismiss();
    }

    private void setDuelCompleteStatus() {
        progressBar.setProgress(100);
        tvProgressCount.setText(getString(R.string.downloadRemainingPackages, 0));
        tvTitle.setText(getString(R.string.duelDownloadCompleteTitle));
        tvInfo.setText(getString(R.string.duelDownloadCompleteInfo));
        viewSwitcherContinue.showNext();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Disconnects the replayed source from the download subscription started by connect().
        if (downloadConnection != null) {
            downloadConnection.unsubscribe();
        }

        listener.onDownloadFragmentDismissed();
    }

    @Override
    public void onDestroy() {
        cancelProgressUpdate();
        super.onDestroy();
    }

    /**
     * Synchronized with onPackageProgress so a worker post cannot slip in between clearing the
     * callbacks and nulling the handler.
     */
    private synchronized void cancelProgressUpdate() {
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }

        progressHandler = null;
    }

    @Override
    public @WorkerThread void onPackageDownloaded() {
        // Runs on the downloader's thread, hence the atomic counter.
        downloadedPackagesCount.incrementAndGet();
    }

    @Override
    @WorkerThread
    public synchronized void onPackageProgress(final float percent, final int fileSize) {
        if (progressHandler != null) {
            progressHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A size of 0 or less is treated as unknown, so the bar becomes indeterminate
                    // and the byte text is blank.
                    if (fileSize <= 0) {
                        progressBar.setIndeterminate(true);
                        tvProgressPackage.setText("");

                    } else {
                        progressBar.setIndeterminate(false);
                        // percent is a fraction: 0.25 with a max of 100 gives 25.
                        progressBar.setProgress(Math.round(percent * progressBar.getMax()));
                        if (!isDuelDownload) {
                            // Uses 1000 × 1000 bytes per MB: 0.5 of 3,000,000 reads "1.50 MB /
                            // 3.00 MB", with the default locale's decimal mark.
                            tvProgressPackage.setText(String.format(Locale.getDefault(), "%1$.2f MB / %2$.2f MB", percent * fileSize / (1000f * 1000f), fileSize / (1000f * 1000f)));
                        }
                    }

                    // Example: 3 pools with 1 finished shows 2 remaining.
                    tvProgressCount.setText(getString(R.string.downloadRemainingPackages, totalDownloadPackagesCount - downloadedPackagesCount.get()));
                }
            });
        }
    }
}
