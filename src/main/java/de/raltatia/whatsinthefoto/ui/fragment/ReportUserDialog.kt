/*
 * Fills the title, content and button slots of a DarkAlertFragment for a yes/no question about one
 * opponent. show puts the opponent into the arguments Bundle and shows the dialog; onCreate
 * injects userReporter and reads the opponent back. createContentView and the yes listener read
 * opponent, so they rely on onCreate having run. Both buttons play the click sound and dismiss;
 * only yes calls report first.
 */
package de.raltatia.whatsinthefoto.ui.fragment

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.entity.Opponent
import de.raltatia.whatsinthefoto.model.UserReporter
import javax.inject.Inject

/**
 * Asks whether the opponent's name should be reported as offensive; "yes" reports it.
 */
class ReportUserDialog : DarkAlertFragment() {
    @Inject lateinit var userReporter: UserReporter

    private lateinit var opponent: Opponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // userReporter is lateinit, so it has to be injected here before the yes button can use
        // it.
        Components.getApplicationComponent().inject(this)
        // Both !! throw if the dialog was created without show: the arguments Bundle or its
        // opponent entry would be null.
        opponent = arguments!!.getParcelable(ARG_OPPONENT)!!
    }

    override fun createTitleView(li: LayoutInflater, container: FrameLayout): View {
        val view = li.inflate(R.layout.view_alert_title_green, container, false) as TextView
        view.setText(R.string.reportUserTitle)
        return view
    }

    override fun createContentView(li: LayoutInflater, container: FrameLayout): View {
        val view = li.inflate(R.layout.view_alert_content, container, false) as TextView
        // The display name is the format argument of the reportUserText string.
        view.text = getString(R.string.reportUserText, opponent.getDisplayName(context))
        return view
    }

    override fun createButtonView(li: LayoutInflater, container: FrameLayout): View? {
        val view = li.inflate(R.layout.view_alert_no_yes_footer, container, false)
        view.findViewById<View>(R.id.btnNo)!!.setOnClickListener {
            sound.click()
            dismiss()
        }
        view.findViewById<View>(R.id.btnYes)!!.setOnClickListener {
            sound.click()
            // report runs before dismiss, so the dialog stays open until report returns.
            userReporter.report(opponent)
            dismiss()
        }
        return view
    }

    companion object {
        private const val ARG_OPPONENT = "opponent"

        fun show(activity: FragmentActivity, opponent: Opponent) {
            val dialog = ReportUserDialog()
            // Capacity 1, since the opponent is the only argument.
            val args = Bundle(1)
            args.putParcelable(ARG_OPPONENT, opponent)
            dialog.arguments = args
            // With a null tag, the fragment manager cannot look this dialog up by tag later.
            dialog.show(activity.supportFragmentManager, null)
        }
    }
}
