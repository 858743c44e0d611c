package de.raltatia.whatsinthefoto.ui.widget

import android.content.Context
import android.support.annotation.StringRes
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.TextView

import de.raltatia.whatsinthefoto.media.SoundAdapter
import de.raltatia.whatsinthefoto.util.UiHelper

/**
 * Rows of the settings list: switches that show and change a stored value, and text rows that run
 * an action. Each tap plays the click sound.
 */
class SettingsItemAdapter(context: Context, private val sound: SoundAdapter) : ArrayAdapter<SettingsItemAdapter.Item>(context, 0) {

  /**
   * Title is a string resource id. The subclass decides whether the row is a switch or a text row.
   */
  sealed class Item(@StringRes val title: Int) {

    class Switch(@StringRes title: Int, val get: () -> Boolean, val onChecked: (CompoundButton) -> Unit) : Item(title)

    class Text(@StringRes title: Int, val onClick: (View) -> Unit) : Item(title)
  }

  /**
   * Two view types mean the list hands back as convertView only a row of the same kind. The casts
   * below still fall back to a new row if it is not.
   */
  override fun getViewTypeCount() = 2

  override fun getItemViewType(position: Int) = if (getItem(position) is Item.Switch) 0 else 1

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    // getItem is non-null for every position below getCount, which is the only range the list asks
    // for.
    val item = getItem(position)!!
    return when (item) {
      is Item.Switch -> {
        val view = convertView as? android.widget.Switch ?: createRow(android.widget.Switch(context))
        view.setText(item.title)
        // The listener is cleared first, so showing the stored value does not count as a change.
        view.setOnCheckedChangeListener(null)
        view.isChecked = item.get()
        // Set only after isChecked, so only a change by the user plays the click and calls
        // onChecked.
        view.setOnCheckedChangeListener { button, _ ->
          sound.click()
          item.onChecked(button)
        }
        view
      }
      is Item.Text -> {
        val view = convertView as? TextView ?: createRow(TextView(context))
        view.setText(item.title)
        // The listener is replaced on every bind, so a recycled row runs only the action of the
        // item it now shows.
        view.setOnClickListener { v ->
          sound.click()
          item.onClick(v)
        }
        view
      }
    }
  }

  /**
   * The 16dp padding on all sides is set only when a row is created. Recycled rows keep it.
   */
  private fun <V : TextView> createRow(view: V): V {
    val padding = UiHelper.dpToPx(context.resources.displayMetrics, 16f)
    view.setPadding(padding, padding, padding, padding)
    return view
  }
}
