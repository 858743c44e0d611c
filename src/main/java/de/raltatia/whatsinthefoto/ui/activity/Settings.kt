/*
 * Builds the settings screen. After injection, onCreate fills the header with the title, the app
 * version and, when the stored user has an id, that id. It then binds a list adapter and fills it
 * with rows. Each switch row reads its state through a get lambda and writes the new checked state
 * straight into SettingsStorage. The challenge toggle and the duel rows appear only when the
 * flavor config enables those features, and a confirmed rename refreshes the list.
 */
package de.raltatia.whatsinthefoto.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig
import de.raltatia.whatsinthefoto.remote.api.ApiService
import de.raltatia.whatsinthefoto.storage.duel.UserStorage
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.fragment.UsernameFragment
import de.raltatia.whatsinthefoto.ui.widget.SettingsItemAdapter
import de.raltatia.whatsinthefoto.ui.widget.SettingsItemAdapter.Item
import de.raltatia.whatsinthefoto.ui.widget.SettingsItemAdapter.Item.Switch
import de.raltatia.whatsinthefoto.ui.widget.SettingsItemAdapter.Item.Text
import de.raltatia.whatsinthefoto.util.Toasts

import kotlinx.android.synthetic.main.activity_settings.*

import javax.inject.Inject

class Settings : WhatsInTheFotoActivity(), ErrorDialogFragment.Listener, UsernameFragment.Listener {

  @Inject
  internal lateinit var api: ApiService
  @Inject
  internal lateinit var userStorage: UserStorage
  @Inject
  internal lateinit var settings: SettingsStorage
  @Inject
  internal lateinit var flavorConfig: FlavorConfig

  /**
   * The adapter is created on first access, which happens in onCreate when the list is bound.
   */
  private val settingsItemAdapter by lazy {
    SettingsItemAdapter(this, sound)
  }

  override fun inject(component: ActivityComponent) {
    component.inject(this)
  }

  @SuppressLint("SetTextI18n")
  override fun onCreate(savedInstance: Bundle?) {
    super.onCreate(savedInstance)

    setContentView(R.layout.activity_settings)
    tvActionBarTitle.text = title
    tvVersion.text = applicationContext.getVersionName()

    // Label and value are shown or hidden together, so the label never appears without a user id
    // beside it.
    val userId = userStorage.user.id
    if (userId != null) {
      tvUser.text = userId
      tvUser.visibility = View.VISIBLE
      tvUserLabel.visibility = View.VISIBLE
    } else {
      tvUser.visibility = View.GONE
      tvUserLabel.visibility = View.GONE
    }

    // Rows appear in the order they are added: sound, daily hint, the optional challenge toggle,
    // the optional duel rows, and imprint last.
    lvSettings.adapter = settingsItemAdapter
    addItems()
  }

  private fun addItems() {
    with (settingsItemAdapter) {
      addAll(
          Switch(R.string.soundEnabled,
              get = { settings.soundEnabled().get() },
              onChecked = { checkedView -> settings.soundEnabled().set(checkedView.isChecked) }),
          Switch(R.string.dailyHintNotificationSetting,
              get = { settings.isHintNotificationEnabled },
              onChecked = { checkedView -> settings.isHintNotificationEnabled = checkedView.isChecked })
      )
      if (flavorConfig.isDailyPuzzleTime) {
        add(Switch(R.string.challengeNotificationSetting,
            get = { settings.isBonusNotificationEnabled },
            onChecked = { checkedView -> settings.isBonusNotificationEnabled = checkedView.isChecked }))
      }
      if (flavorConfig.isDuelEnabled) {
        addAll(createDuelItems())
      }
      add(Text(R.string.imprint,
          onClick = { _ -> startActivity(Imprint.obtainIntent(this@Settings)) }))
    }
  }

  /**
   * Tapping rename opens UsernameFragment only when userStorage allows renaming; otherwise it
   * shows a long toast and nothing changes.
   */
  private fun createDuelItems() = listOf<Item>(
      Switch(R.string.duelNotificationSetting,
          get = { settings.isDuelNotificationEnabled },
          onChecked = { checkedView -> settings.isDuelNotificationEnabled = checkedView.isChecked }),
      Text(R.string.duelRename,
          onClick = {
            if (userStorage.isRenamingAllowed) {
              UsernameFragment.start(this, false)
            } else {
              Toasts.showLong(this, R.string.duelNoRenamingAllowed)
            }
          })
  )

  override fun bindViews() {
    ivHome.setOnClickListener(defaultOnClickHomeListener)
  }

  override fun onResume() {
    super.onResume()
    tracker.logScreenSettings()
  }

  /**
   * Confirming an error dialog needs no follow-up action on this screen.
   */
  override fun onConfirmError() {}

  /**
   * Redraws the rows after UsernameFragment reports a confirmed name.
   */
  override fun onConfirmedName() {
    settingsItemAdapter.notifyDataSetChanged()
  }

  companion object {

    /**
     * Builds a plain intent for this screen with no extras attached.
     */
    fun obtainIntent(a: Activity): Intent =
        Intent(a, Settings::class.java)
  }
}
