/*
 * Shows a dialog listing the player's past season rankings in a duel lobby. Each time the fragment
 * resumes, the ranking history is fetched from the API on an IO thread, delivered on the main
 * thread, and mapped to season results that fill a ListView. A waiting indicator and an error
 * handler are composed into the same stream, which is tied to the lobby activity's lifecycle. The
 * content view must be built before the load runs, because the load writes into the views it
 * captures.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.SeasonResult;
import de.raltatia.whatsinthefoto.error.Errors;
import de.raltatia.whatsinthefoto.remote.api.ApiCallExecutor;
import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.remote.api.IndicatorTransformer;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.remote.api.dto.RankingHistoryResponseDto;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.DuelLobby;
import de.raltatia.whatsinthefoto.ui.widget.FittingTextView;
import de.raltatia.whatsinthefoto.ui.widget.RankingHistoryCell;
import de.raltatia.whatsinthefoto.ui.widget.WaitingView;
import de.raltatia.whatsinthefoto.util.Spannables;
import de.raltatia.whatsinthefoto.util.StringsKt;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RankingHistoryFragment extends DarkAlertFragment
{
    /**
     * Set in onAttach; it supplies the fragment manager, the lifecycle binding and the error
     * handler's context.
     */
    private DuelLobby duelLobby;
    @Inject ApiService apiService;
    @Inject Mapper mapper;
    @Inject Tracker tracker;
    private WaitingView waitingView;
    private ListView lvRankings;
    private LinearLayout llEmptyView;

    public static void show(DuelLobby duelLobby)
    {
        final RankingHistoryFragment fragment = new RankingHistoryFragment();
        fragment.show(duelLobby.getSupportFragmentManager(), null);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The cast fails with ClassCastException unless the fragment is attached to a DuelLobby,
        // which show guarantees for its own callers.
        duelLobby = (DuelLobby) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Inject fields.
        Components.getApplicationComponent().inject(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Loading here rather than in onCreate fetches the list again every time the dialog
        // returns to the foreground.
        loadRankingHistory();
    }

    private void loadRankingHistory()
    {
        // fromCallable defers the request until subscription, so the call itself runs on the IO
        // scheduler chosen below.
        final Observable<RankingHistoryResponseDto> rankingHistoryObservable = Observable.fromCallable(new Callable<RankingHistoryResponseDto>() {
            @Override
            public RankingHistoryResponseDto call() throws Exception {
                return (RankingHistoryResponseDto) ApiCallExecutor.execute(apiService.pvpRankingHistory()).body();
            }
        });

        rankingHistoryObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(duelLobby.<RankingHistoryResponseDto>bindToLifecycle())
                .compose(new IndicatorTransformer<RankingHistoryResponseDto>(waitingView))
                .compose(new Errors<>(duelLobby).<RankingHistoryResponseDto>createTransformer())
                .subscribe(new Action1<RankingHistoryResponseDto>() {
                    @Override
                    public void call(RankingHistoryResponseDto response) {

                        // Converts the DTO list into entities; the adapter gets a new list on
                        // every load rather than updating the old one.
                        final List<SeasonResult> seasonResults = mapper.mapSeasonResults(response.getSeasonResults());
                        lvRankings.setAdapter(new RankingAdapter(getContext(), seasonResults));
                        // Once an adapter is set, ListView shows llEmptyView in place of the list
                        // whenever the adapter has zero items.
                        lvRankings.setEmptyView(llEmptyView);
                    }
                });
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container)
    {
        return li.inflate(R.layout.view_alert_duel_ranking_history_title, container, true);
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container)
    {
        final View view = li.inflate(R.layout.view_alert_duel_ranking_history_content, container, false);
        // These views are kept in fields so loadRankingHistory can reach them later; it would
        // throw NullPointerException if it ran before this method.
        waitingView = UiHelper.findById(view, de.raltatia.whatsinthefoto.fr.R.id.waitingView);
        lvRankings = UiHelper.findById(view, R.id.lvRankings);
        llEmptyView = UiHelper.findById(view, R.id.llEmptyView);

        final FittingTextView ftvEmptyTitle = UiHelper.findById(view, R.id.ftvEmptyTitle);
        // The empty-state title is converted to upper case before display.
        ftvEmptyTitle.setText(StringsKt.getUpperCaseString(getContext(), R.string.duelRankingHistoryEmptyTitle));

        final FittingTextView ftvEmptyText = UiHelper.findById(view, R.id.ftvEmptyText);
        // The empty-state text gets the highlightBlue colour through Spannables.applyColor.
        ftvEmptyText.setText(Spannables.applyColor(
                getContext().getString(R.string.duelRankingHistoryEmptyText),
                getContext().getResources().getColor(R.color.highlightBlue)));

        return view;
    }

    @Override
    @Nullable
    protected View createButtonView(LayoutInflater li, FrameLayout container)
    {
        final View view = li.inflate(R.layout.view_alert_duel_ranking_history_footer, container, false);
        view.findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sound.click();
                // Only dismisses this dialog; the lobby activity stays open.
                RankingHistoryFragment.this.dismiss();
            }
        });
        return view;
    }

    private static class RankingAdapter extends BaseAdapter
    {
        private final Context context;
        private final List<SeasonResult> seasonResults;

        public RankingAdapter(Context context, List<SeasonResult> seasonResults)
        {
            this.context = context;
            this.seasonResults = seasonResults;
        }

        @Override
        public int getCount()
        {
            return seasonResults.size();
        }

        @Override
        public SeasonResult getItem(int position)
        {
            return seasonResults.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Positions serve as ids, which is why hasStableIds returns false: ids change whenever
            // the list contents change.
            return position;
        }

        @Override
        public boolean hasStableIds()
        {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final RankingHistoryCell cell;
            if (convertView != null)
            {
                // Recycled views are cast straight to RankingHistoryCell, which holds because
                // getView only ever returns cells.
                cell = (RankingHistoryCell) convertView;
            }
            else
            {
                cell = new RankingHistoryCell(context);
            }
            cell.setSeasonResult(getItem(position));
            return cell;
        }
    }
}
