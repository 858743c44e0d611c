/*
 * Shows the duel lobby, which is a list of friend games under a header holding the rank button,
 * the friend-invite button, a tutorial hint, a waiting view and the season countdown. Each time
 * fragments resume, lobbyLoader runs on an IO thread. Its result fills the adapter, stores the
 * playable count and the season end, and then either hands off to the season-change screen or
 * saves the user and the pending download pools. Competition, invite and friend-game starts go
 * through the sealed Start type, which waits in pendingStart until a username is confirmed when
 * one is required. The countdown is a Handler loop that onPause stops through an abort flag.
 */
package de.raltatia.whatsinthefoto.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import butterknife.ButterKnife
import com.trello.rxlifecycle.android.ActivityEvent
import com.trello.rxlifecycle.kotlin.bindToLifecycle
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.entity.Duel
import de.raltatia.whatsinthefoto.entity.FriendGame
import de.raltatia.whatsinthefoto.entity.Ranking
import de.raltatia.whatsinthefoto.entity.SeasonEnd
import de.raltatia.whatsinthefoto.entity.SeasonResult
import de.raltatia.whatsinthefoto.entity.User
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment
import de.raltatia.whatsinthefoto.error.Errors
import de.raltatia.whatsinthefoto.model.DuelEntrance
import de.raltatia.whatsinthefoto.model.loader.ContentAwareResponse
import de.raltatia.whatsinthefoto.model.loader.LobbyLoader
import de.raltatia.whatsinthefoto.model.loader.LobbyResponse
import de.raltatia.whatsinthefoto.remote.api.IndicatorTransformer
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage
import de.raltatia.whatsinthefoto.storage.duel.FriendGameStorage
import de.raltatia.whatsinthefoto.storage.duel.UserStorage
import de.raltatia.whatsinthefoto.ui.Indicator
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController
import de.raltatia.whatsinthefoto.ui.fragment.DownloadFragment
import de.raltatia.whatsinthefoto.ui.fragment.RankingHistoryFragment
import de.raltatia.whatsinthefoto.ui.fragment.SimpleAlertFragment
import de.raltatia.whatsinthefoto.ui.fragment.UsernameFragment
import de.raltatia.whatsinthefoto.ui.widget.CompetitionRankButton
import de.raltatia.whatsinthefoto.ui.widget.DuelLobbyCell
import de.raltatia.whatsinthefoto.ui.widget.FittingTextView
import de.raltatia.whatsinthefoto.ui.widget.IconButton
import de.raltatia.whatsinthefoto.ui.widget.TutorialHintView
import de.raltatia.whatsinthefoto.ui.widget.WaitingView
import de.raltatia.whatsinthefoto.util.DebouncingOnClickListener
import de.raltatia.whatsinthefoto.util.Spannables
import de.raltatia.whatsinthefoto.util.Toasts
import de.raltatia.whatsinthefoto.util.time.TimeSpan
import kotlinx.android.synthetic.main.activity_lobby.*
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Implements the three dialog listeners: a confirmed username resumes pendingStart, a confirmed
 * error finishes the lobby, and a dismissed download dialog reloads it.
 */
class DuelLobby : WhatsInTheFotoActivity(), UsernameFragment.Listener, ErrorDialogFragment.Listener, DownloadFragment.Listener {

    companion object {
        /**
         * Intent extra keys written by createIntent and read in onNewIntent and
         * handleNewFriendMessage; KEY_NEW_FRIEND_MESSAGE_SHOWN is a saved-instance-state key
         * instead.
         */
        private val EXTRA_NEW_USER = "newUser"
        private val EXTRA_SEASON_RESULT = "seasonResult"
        private val EXTRA_POOLS_TO_DOWNLOAD = "poolsToDownload"
        private val EXTRA_NEW_FRIEND_NAME = "newFriendName"
        private val KEY_NEW_FRIEND_MESSAGE_SHOWN = "newFriendMessageShown"

        fun start(origin: Context) {
            origin.startActivity(createIntent(origin))
        }

        fun start(origin: Context, lastSeasonResult: SeasonResult, newUser: User) {
            origin.startActivity(createIntent(origin, lastSeasonResult, newUser))
        }

        fun start(origin: Context, poolsToDownload: Set<Int>) {
            origin.startActivity(createIntent(origin, poolsToDownload = poolsToDownload))
        }

        fun start(origin: Context, newFriendName: String) {
            origin.startActivity(createIntent(origin, newFriendName = newFriendName))
        }

        /**
         * The named argument makes this resolve to the private overload; a bare
         * createIntent(origin) would pick this same method again.
         */
        fun createIntent(origin: Context): Intent {
            return createIntent(origin, lastSeasonResult = null)
        }

        private fun createIntent(origin: Context, lastSeasonResult: SeasonResult? = null, newUser: User? = null,
                                 poolsToDownload: Set<Int> = setOf(), newFriendName: String? = null): Intent {

            return Intent(origin, DuelLobby::class.java).apply {
                // With CLEAR_TOP and SINGLE_TOP, an existing lobby in the task has the activities
                // above it cleared and gets the intent in onNewIntent instead of a new instance
                // being created.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                if (newUser != null) {
                    putExtra(EXTRA_NEW_USER, newUser)
                }
                if (lastSeasonResult != null) {
                    putExtra(EXTRA_SEASON_RESULT, lastSeasonResult)
                }
                // An empty set adds no extra, so onNewIntent's hasExtra check stays false and no
                // download dialog opens.
                if (poolsToDownload.isNotEmpty()) {
                    // The set is copied into an ArrayList and read back in onNewIntent with
                    // getIntegerArrayListExtra.
                    putExtra(EXTRA_POOLS_TO_DOWNLOAD, ArrayList(poolsToDownload))
                }
                if (newFriendName != null) {
                    putExtra(EXTRA_NEW_FRIEND_NAME, newFriendName)
                }
            }
        }
    }

    @Inject internal lateinit var lobbyLoader: LobbyLoader
    @Inject internal lateinit var duelEntrance: DuelEntrance
    @Inject internal lateinit var userStorage: UserStorage
    @Inject internal lateinit var duelStorage: DuelStorage
    @Inject internal lateinit var friendGameStorage: FriendGameStorage

    /**
     * Inflated against lvDuel for its layout params but not attached here; initDuelList adds it as
     * the list header, and the other init methods look up their views inside it.
     */
    private val headView by lazy {
        LayoutInflater.from(this@DuelLobby).inflate(R.layout.view_duel_lobby_head, lvDuel, false)
    }
    /**
     * Created on the main thread with the activity, so posted countdown ticks run on the UI thread
     * and may touch tvCountdown.
     */
    private val countdownToNextSeasonHandler = Handler()
    /**
     * Read by a countdown tick before it reposts itself, so a tick that is already running stops
     * after abortCountdownToNextSeason.
     */
    private var isCountdownToNextSeasonAborted = false
    private val friendGameAdapter by lazy { FriendGameAdapter(this@DuelLobby) }
    /**
     * Kept so onConfirmedName can run the start that was waiting for a username; each call to
     * start() overwrites it.
     */
    private var pendingStart: Start? = null
    /**
     * Saved in onSaveInstanceState so the accepted-invitation alert is not shown again after the
     * activity is recreated.
     */
    private var newFriendMessageShown = false
    /**
     * While non-empty, tapping the rank button or a game opens the download dialog instead of
     * starting; each lobby load without a season result replaces it.
     */
    var poolsToDownload: HashSet<Int> = hashSetOf()

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lobby)
        ButterKnife.bind(this)

        // On the first launch nothing is restored, so the flag stays false.
        if (savedInstanceState != null) {
            newFriendMessageShown = savedInstanceState.getBoolean(KEY_NEW_FRIEND_MESSAGE_SHOWN, false)
        }

        // initDuelList runs first so that the header and footer are added before the adapter is
        // set on the list.
        initDuelList()
        initLeagueStartView()
        initFriendMatchButton()

        ivHome.setOnClickListener {
            sound.click()
            finish()
        }

        ivRankingHistory.setOnClickListener {
            sound.click()
            RankingHistoryFragment.show(this@DuelLobby)
        }

        // Pushes each game the controller hands over into the list at once, without waiting for
        // the next lobby load.
        playableFriendGameController.applyConsumer(object : PlayableFriendGameController.Consumer {
            override fun consume(friendGame: FriendGame): PlayableFriendGameController.Consumed {
                // the consumed game replaces its old entry and moves to the top of the list
                friendGameAdapter.games = listOf(friendGame) + friendGameAdapter.games.filter { it.id != friendGame.id }
                return PlayableFriendGameController.Consumed.SHOW
            }
        })
    }

    /**
     * The button gets the rank button's text size and shrinks its text to fit in at most two
     * centered lines.
     */
    private fun initFriendMatchButton() {
        val button = headView.findViewById<IconButton>(R.id.icbtnPlayWithFriends)!!
        button.setMaxLines(2)
        button.setGravity(Gravity.CENTER)
        button.setFittingMode(FittingTextView.FittingMode.SHRINK)
        button.setTextSizePx(headView.findViewById<CompetitionRankButton>(R.id.userRankView)!!.getTextSize())
        button.setOnClickListener {
            sound.click()
            // A user without an ID cannot start a friend invite.
            if (userStorage.user.id == null) {
                ErrorDialogFragment.showMessage(this@DuelLobby, getString(R.string.duelErrorUnknown))
            } else {
                start(Start.Invite())
            }
        }
    }

    private fun initLeagueStartView() {
        val rankView = headView.findViewById<CompetitionRankButton>(R.id.userRankView)!!

        // Bound to the activity lifecycle; each emitted user updates the rank view and the season
        // headline on the main thread.
        userStorage.user().observeOn(AndroidSchedulers.mainThread()).bindToLifecycle(this).subscribe { user ->
            rankView.setPlayer(user)
            val headline = headView.findViewById<FittingTextView>(R.id.tvHeadline)!!
            headline.text = user.season.getDisplayName(this@DuelLobby)
        }

        // When the duel entrance is disabled, the rank view is disabled and gets only a debounced
        // listener that toasts the required minimum level.
        if (duelEntrance.isEnabled) {
            rankView.isEnabled = true
            rankView.setOnClickListener {
                sound.click()
                // Outstanding pools must be downloaded first; starting is deferred to the dialog,
                // and its dismissal reloads the lobby.
                if (poolsToDownload.isNotEmpty()) {
                    DownloadFragment.newDuelInstance(poolsToDownload)
                            .show(supportFragmentManager, null)
                } else {
                    start(Start.Competition(userStorage.user))
                }
            }
        } else {
            rankView.isEnabled = false
            rankView.setOnClickListener(object : DebouncingOnClickListener() {
                override fun onDebouncedClick(v: View?) {
                    sound.click()
                    Toasts.showLong(this@DuelLobby, R.string.duelLobbyCompetitionMinLevelInfo, duelEntrance.duelMinLevel)
                }
            })
        }
    }

    private fun initDuelList() {
        // The header and footer are added as non-selectable, so item clicks come only from game
        // rows. getItemAtPosition accounts for the header offset, which makes the cast to
        // FriendGame hold.
        lvDuel.addHeaderView(headView, null, false)
        lvDuel.addFooterView(View(this), null, false)
        lvDuel.adapter = friendGameAdapter
        lvDuel.setOnItemClickListener { adapterView, _, i, _ -> onGameClicked(adapterView.getItemAtPosition(i) as FriendGame) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.putBoolean(KEY_NEW_FRIEND_MESSAGE_SHOWN, newFriendMessageShown)
    }

    /**
     * A locally stored friend duel for a different match blocks starting another game. If the
     * server list shows that match as unplayable, the local duel is discarded first. For example,
     * with a stored match 7 and a tap on game 9, the stored duel is dropped and game 9 starts when
     * game 7 is listed as not playable. If game 7 is absent from the list, the user is told to
     * finish it first.
     */
    private fun onGameClicked(friendGame: FriendGame) {
        sound.click()
        if (poolsToDownload.isNotEmpty()) {
            DownloadFragment.newDuelInstance(poolsToDownload).show(supportFragmentManager, null)
            return
        }

        var resumeableDuel = duelStorage.loadCurrentDuel(Duel.Mode.FRIEND)
        if (resumeableDuel != null && resumeableDuel.matchId != friendGame.id) {
            val resumeableDuelFromServer = friendGameAdapter.games.firstOrNull { it.id == resumeableDuel?.matchId }
            if (resumeableDuelFromServer != null && !resumeableDuelFromServer.isPlayable) {
                // a duel is stored locally, but no longer playable on the server -> discard local duel
                duelStorage.discardDuel(Duel.Mode.FRIEND)
                resumeableDuel = null
            }
        }

        if (resumeableDuel != null && resumeableDuel.matchId != friendGame.id) {
            Toasts.showLong(this@DuelLobby, R.string.duelLobbyFinishRunningMatch, resumeableDuel.opponent.getDisplayName(this))
        } else {
            // Interstitial suppression applies only when the list holds exactly one game with
            // exactly one match that the user has not finished.
            val suppressInterstitial = (friendGameAdapter.count == 1 && friendGame.matches.size == 1 && !friendGame.lastMatch.isFinishedByUser)
            start(Start.Friend(friendGame, suppressInterstitial))
        }
    }

    /**
     * The stored season end shows the countdown right away, before refreshLobby's fresh value
     * arrives.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()

        val seasonEnd = duelStorage.loadSeasonEnd()
        if (seasonEnd != null) {
            handleCountdownToNextSeason(seasonEnd.date)
        }

        refreshLobby()
    }

    /**
     * Stopping the countdown pairs with refreshLobby's subscription, which also ends at PAUSE.
     */
    override fun onPause() {
        super.onPause()
        abortCountdownToNextSeason()
    }

    /**
     * Loads the lobby off the main thread. While loading, the waiting view is shown, the tutorial
     * hint is hidden and the list is cleared by the inline indicator. Errors go through the Errors
     * transformer, and a result that arrives after onPause is dropped.
     */
    private fun refreshLobby() {
        Observable
                .fromCallable { lobbyLoader.load(this@DuelLobby) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(IndicatorTransformer(headView.findViewById<WaitingView>(R.id.waitingView)))
                .compose(IndicatorTransformer(object : Indicator {
                    override fun show() {
                        headView.findViewById<TutorialHintView>(R.id.hintPlayDuel)!!.visibility = View.GONE
                        friendGameAdapter.games = listOf()
                    }

                    override fun hide() {
                    }
                }))
                .compose(Errors<Any>(this@DuelLobby).createTransformer<ContentAwareResponse<LobbyResponse>>())
                .compose(bindUntilEvent<ContentAwareResponse<LobbyResponse>>(ActivityEvent.PAUSE)).subscribe { result ->
                    val lobbyResponse = result.response
                    val user = lobbyResponse.user
                    val nextSeasonStartTime = lobbyResponse.nextSeasonStartTime
                    val friendGames = lobbyResponse.friendGames

                    friendGameAdapter.games = friendGames
                    // The stored count includes games that are playable and games that still need
                    // evaluation.
                    friendGameStorage.setPlayableCount(friendGames.count { it.isPlayable || it.needsEvaluation() })

                    // Persisted so the next onResumeFragments can show the countdown before this
                    // load finishes.
                    duelStorage.saveSeasonEnd(SeasonEnd(user.season, nextSeasonStartTime))
                    handleCountdownToNextSeason(nextSeasonStartTime)

                    handleHintDisplay(user.ranking, lobbyResponse.friendGames)

                    val lastSeasonResult = lobbyResponse.lastSeasonResult
                    // With a pending season result, control passes to the season-change screen,
                    // and the user, the pools and the friend alert are left untouched.
                    if (lastSeasonResult != null) {
                        DuelSeasonChange.start(this@DuelLobby, lastSeasonResult, user)
                    } else {
                        userStorage.user = user
                        poolsToDownload = result.poolsToDownload.toHashSet()
                        handleNewFriendMessage()
                    }
                }
    }

    /**
     * Only shows the hint, for a user in the worst league with no friend games. It never hides the
     * hint here; the loading indicator in refreshLobby does that.
     */
    private fun handleHintDisplay(ranking: Ranking, friendGames: List<FriendGame>) {
        if (ranking.isWorstLeague && friendGames.isEmpty()) {
            val hint = headView.findViewById<TutorialHintView>(R.id.hintPlayDuel)!!

            if (duelEntrance.isEnabled) {
                hint.setHint(R.string.duelLobbyTutorialHint)
            } else {
                hint.setHint(resources.getString(R.string.duelLobbyTutorialHintLocked, duelEntrance.duelMinLevel))
            }

            hint.visibility = View.VISIBLE
        }
    }

    /**
     * The countdown is shown only when the next season starts within 72 hours and has not started
     * yet. For example, 60 hours shows the three-day text and 30 hours shows the two-day text. Ten
     * hours shows a live HH:mm:ss clock in the larger text size, updated once per second. At 72
     * hours or more, or once the start has passed, any running loop is aborted and the view is
     * hidden.
     */
    private fun handleCountdownToNextSeason(nextSeasonStart: Date) {
        if (!duelEntrance.isEnabled) {
            return
        }

        val timeSpan = TimeSpan.until(nextSeasonStart)
        val hoursUntilNextSeason = timeSpan.toDuration(TimeUnit.HOURS)
        val showCountdown = duelEntrance.isEnabled && hoursUntilNextSeason < 72 && timeSpan.toDuration(TimeUnit.MILLISECONDS) > 0
        if (showCountdown) {
            tvCountdown.setPxTextSize(resources.getDimensionPixelSize(R.dimen.textSizeFrom40pt))
            if (hoursUntilNextSeason > 48) {
                tvCountdown.text = getString(R.string.duelSeasonTimeLeft, 3)
            } else if (hoursUntilNextSeason > 24) {
                tvCountdown.text = getString(R.string.duelSeasonTimeLeft, 2)
            } else {
                tvCountdown.setPxTextSize(resources.getDimensionPixelSize(R.dimen.textSizeFrom60pt))
                // The flag is reset before posting so that an abort from an earlier pause does not
                // stop this new loop.
                isCountdownToNextSeasonAborted = false
                tvCountdown.text = TimeSpan.until(nextSeasonStart).format("HH:mm:ss")
                countdownToNextSeasonHandler.postDelayed(object : Runnable {
                    override fun run() {
                        val updatedTimeSpan = TimeSpan.until(nextSeasonStart)
                        // At zero, the loop stops reposting and reloads the lobby; that load calls
                        // this method again with the next season start.
                        if (updatedTimeSpan.toDuration(TimeUnit.MILLISECONDS) <= 0) {
                            refreshLobby()
                        } else {
                            tvCountdown.text = updatedTimeSpan.format("HH:mm:ss")
                            if (!isCountdownToNextSeasonAborted) {
                                countdownToNextSeasonHandler.postDelayed(this, 1000L)
                            }
                        }
                    }
                }, 1000L)
            }

            tvCountdown.visibility = View.VISIBLE
        } else {
            abortCountdownToNextSeason()
            tvCountdown.visibility = View.GONE
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending tick on this handler, and the flag
     * stops a tick that is already running from reposting.
     */
    private fun abortCountdownToNextSeason() {
        isCountdownToNextSeasonAborted = true
        countdownToNextSeasonHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs only after a lobby load without a season result. The flag limits the alert to one
     * showing per intent carrying a friend name, and onNewIntent resets it.
     */
    private fun handleNewFriendMessage() {
        val name = intent.getStringExtra(EXTRA_NEW_FRIEND_NAME)
        if (name != null && !newFriendMessageShown) {
            newFriendMessageShown = true
            val message: Spanned = Spannables.applyColor(getString(R.string.duelInvitationAcceptedText, name),
                    resources.getColor(R.color.duelHighlightOpponentName))
            SimpleAlertFragment.newInstance(
                    getString(R.string.duelInvitationAcceptedTitle),
                    message,
                    getString(R.string.duelInvitationAcceptedButton))
                    .show(supportFragmentManager, null)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new friend's name replaces the intent, so the next lobby load shows its alert once.
        if (intent != null && intent.hasExtra(EXTRA_NEW_FRIEND_NAME)) {
            setIntent(intent)
            newFriendMessageShown = false
        }
        // A season change takes precedence over a download request when both extras are present.
        if (intent != null && intent.hasExtra(EXTRA_NEW_USER) && intent.hasExtra(EXTRA_SEASON_RESULT)) {
            val newUser = intent.getParcelableExtra<User>(EXTRA_NEW_USER)
            val seasonResult = intent.getParcelableExtra<SeasonResult>(EXTRA_SEASON_RESULT)
            DuelSeasonChange.start(this, seasonResult, newUser)
        } else if (intent != null && intent.hasExtra(EXTRA_POOLS_TO_DOWNLOAD)) {
            // The dialog opens directly; the poolsToDownload field is only set again by the next
            // lobby load.
            val poolsToDownload = intent.getIntegerArrayListExtra(EXTRA_POOLS_TO_DOWNLOAD)!!.toHashSet()
            DownloadFragment.newDuelInstance(poolsToDownload).show(supportFragmentManager, null)
        }
    }

    override fun onConfirmError() {
        finish()
    }

    /**
     * The start is stored even when it executes right away, so pendingStart always holds the
     * latest request.
     */
    private fun start(start: Start) {
        pendingStart = start
        if (start.requiresUsername() && !userStorage.user.hasName()) {
            UsernameFragment.start(this, start is Start.Competition)
        } else {
            start.execute(this, false)
        }
    }

    /**
     * A start resumed after name entry always passes true for suppressInterstitial.
     */
    override fun onConfirmedName() {
        val start = pendingStart
        start?.execute(this, true)
    }

    override fun onDownloadFragmentDismissed() {
        refreshLobby()
    }

    /**
     * Each subtype says whether it needs a username and which screen to open; a Competition needs
     * a name only outside the tutorial league.
     */
    private sealed class Start {
        abstract fun execute(activity: Activity, suppressInterstitial: Boolean)
        abstract fun requiresUsername(): Boolean

        class Competition(val user: User) : Start() {
            override fun execute(activity: Activity, suppressInterstitial: Boolean) {
                DuelIntro.start(activity, suppressInterstitial)
            }

            override fun requiresUsername(): Boolean {
                return !user.isInTutorialLeague
            }
        }

        class Invite : Start() {
            override fun execute(activity: Activity, suppressInterstitial: Boolean) {
                DuelFriendInvite.start(activity)
            }

            override fun requiresUsername(): Boolean {
                return true
            }
        }

        class Friend(val game: FriendGame, val suppressInterstitial: Boolean) : Start() {
            override fun execute(activity: Activity, suppressInterstitial: Boolean) {
                // The game's own flag from onGameClicked is ORed with the caller's, so either one
                // suppresses the interstitial.
                DuelFriendScore.start(activity, game, this.suppressInterstitial || suppressInterstitial)
            }

            override fun requiresUsername(): Boolean {
                return true
            }
        }
    }

    /**
     * Setting games notifies the list, so every assignment in the lobby redraws the rows
     * immediately.
     */
    private class FriendGameAdapter(private val context: Context) : BaseAdapter() {
        var games: List<FriendGame> = ArrayList()
            set(games) {
                field = games
                notifyDataSetChanged()
            }

        override fun getItem(position: Int): FriendGame {
            return games[position]
        }

        /**
         * Ids are positions and hasStableIds is false, because rows are reordered when a consumed
         * game moves to the top.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A recycled view is reused only if it is a DuelLobbyCell; otherwise a new cell is
            // created.
            val cell = convertView as? DuelLobbyCell ?: DuelLobbyCell(context)

            val friendGame = getItem(position)
            cell.setFriendGame(friendGame)
            return cell
        }

        override fun getCount(): Int {
            return games.size
        }

        override fun hasStableIds(): Boolean {
            return false
        }
    }
}
