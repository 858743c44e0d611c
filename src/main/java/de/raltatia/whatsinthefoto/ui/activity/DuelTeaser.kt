/*
 * Shows an activity that announces duels, with an endlessly rotating rays image and highlighted
 * teaser text. The user can start the duel tutorial or continue with a single quiz. Each creation
 * records that the duel briefing was seen. When launched through the companion's briefing adapter,
 * an intent extra relabels the duel button to next and hides the next-puzzle button. Back presses
 * are ignored, so the user must leave through one of the buttons.
 */
package de.raltatia.whatsinthefoto.ui.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.model.DuelEntrance
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.controller.BriefingController
import de.raltatia.whatsinthefoto.ui.widget.FittingTextView
import de.raltatia.whatsinthefoto.ui.widget.IconButton
import de.raltatia.whatsinthefoto.util.Spannables
import javax.inject.Inject

class DuelTeaser : WhatsInTheFotoActivity() {
    @Inject lateinit var duelEntrance: DuelEntrance
    private lateinit var rayRotation: ObjectAnimator

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        setContentView(R.layout.activity_duel_teaser)

        // This extra is set only by startDuelTeaserAsBriefing; when it is absent, the activity was
        // launched normally.
        if (intent.getBooleanExtra(KEY_IS_BRIEFING, false)) {
            findViewById<IconButton>(R.id.btnDuel)!!.setText(R.string.next)
            findViewById<FittingTextView>(R.id.btnNextPuzzle)!!.visibility = View.GONE
        }

        // Both modes share this handler, so in briefing mode the relabelled button still starts
        // the duel tutorial.
        findViewById<IconButton>(R.id.btnDuel)!!.setOnClickListener {
            sound.click()
            Main.startWithDuelTutorial(this)
        }

        findViewById<FittingTextView>(R.id.btnNextPuzzle)!!.setOnClickListener {
            sound.click()
            startActivity(QuizSingle.obtainIntent(this, false))
        }

        // Recolors the layout's existing teaser text with highlight blue instead of setting new
        // text.
        findViewById<FittingTextView>(R.id.tvTeaserText)!!.setText(Spannables.applyColor(findViewById<FittingTextView>(R.id.tvTeaserText)!!.getText(), resources.getColor(R.color.highlightBlue)))
        // Makes one full turn per 10000 ms at constant speed and repeats until onDestroy cancels
        // it.
        rayRotation = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.ivRays), "rotation", 0f, 360f)
        rayRotation.setInterpolator(LinearInterpolator())
        rayRotation.setDuration(10000)
        rayRotation.repeatCount = ObjectAnimator.INFINITE
        rayRotation.start()

        // Recorded on each onCreate, in briefing mode or not.
        duelEntrance.setSeenDuelBriefing()
    }

    override fun onResume() {
        super.onResume()

        sound.mpDuelUnlocked()
    }

    override fun onDestroy() {
        // Cancelling stops the infinite animation before the activity is torn down.
        rayRotation.cancel()
        super.onDestroy()
    }

    /**
     * Connects the teaser to BriefingController. Prepare reports whether the migration briefing
     * should be shown, and show launches this activity in briefing mode without using the given
     * FragmentManager.
     */
    private class Briefing(private val duelEntrance: DuelEntrance, private val activity: Activity) : BriefingController.Briefing {

        override fun prepare(cb: BriefingController.BriefingCallback) {
            cb.onPrepared(duelEntrance.shouldShowMigrationBriefing())
        }

        override fun show(fm: FragmentManager) {
            startDuelTeaserAsBriefing(activity)
        }
    }

    override fun onBackPressed() {
        // Disable back button
    }

    companion object {
        private val KEY_IS_BRIEFING = "isBriefing"

        private fun startDuelTeaserAsBriefing(activity: Activity) {
            val teaserIntent = Intent(activity, DuelTeaser::class.java)
            // CLEAR_TOP together with SINGLE_TOP brings back an existing DuelTeaser on the stack
            // instead of stacking a second one.
            teaserIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            teaserIntent.putExtra(KEY_IS_BRIEFING, true)
            // Launched for a result with request code 1.
            activity.startActivityForResult(teaserIntent, 1)
        }

        fun createBriefing(duelEntrance: DuelEntrance, activity: Activity): BriefingController.BriefingAdapter {
            return BriefingController.BriefingAdapter(Briefing(duelEntrance, activity))
        }
    }
}
