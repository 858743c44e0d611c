/*
 * Shows one past season's result as a row in the duel ranking history. setSeasonResult splits a
 * SeasonResult into its Season and Ranking. It writes the season name and year into tvSeason, and
 * writes the rank text into tvRank with a shadow color that depends on whether the ranking is in
 * the legend league. It then hands the same Ranking to the RankingRewardView badge.
 * ButterKnife.bind in the constructor must fill the child fields before any setter runs.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.Ranking;
import de.raltatia.whatsinthefoto.entity.Season;
import de.raltatia.whatsinthefoto.entity.SeasonResult;
import de.raltatia.whatsinthefoto.util.StringsKt;

public class RankingHistoryCell extends RelativeLayout {

    @BindView(R.id.tvSeason) FittingTextView tvSeason;
    @BindView(R.id.tvRank) FittingTextView tvRank;
    @BindView(R.id.rrvReward) RankingRewardView rrvReward;

    public RankingHistoryCell(Context context) {
        super(context);
        inflate(context, R.layout.view_alert_duel_ranking_history_item, this);
        ButterKnife.bind(this);

        // In the layout editor preview only the rank text gets a sample ranking; the season text
        // and the badge stay unset.
        if (isInEditMode()){
            setTvRank(Ranking.createNonLegendRanking(10, 3));
        }
    }

    private void setTvRank(Ranking ranking) {
        final Context context = getContext();
        if (ranking.isLegendLeague()) {
            tvRank.setShadowColor(getResources().getColor(R.color.rankingHistoryLegendTextShadow));
            tvRank.setText(StringsKt.getUpperCaseString(context, R.string.duelRankingHistoryRank, ranking.getPosition()));
        }
        else {
            tvRank.setShadowColor(getResources().getColor(R.color.rankingHistoryNonLegendTextShadow));
            tvRank.setText(ranking.getDisplayName(context));
        }
    }

    private void setTvSeason(Season season) {
        tvSeason.setText(getContext().getString(R.string.duelRankingHistorySeason, season.getDisplayName(getContext()), season.getYear()));
    }

    public void setSeasonResult(SeasonResult seasonResult) {
        final Season season = seasonResult.getSeason();
        final Ranking ranking = seasonResult.getRanking();

        setTvSeason(season);
        setTvRank(ranking);
        rrvReward.setRanking(ranking);
    }
}
