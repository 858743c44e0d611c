/*
 * Assigns a DuelLobbyCell's view fields from views found under a source view, and sets them back
 * to null on unbind. Every lookup is required, so a missing id throws, and the quoted field name
 * identifies the failing field in the exception message. The two button ids are collected into one
 * list.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.raltatia.whatsinthefoto.R;

public class DuelLobbyCell_ViewBinding<T extends DuelLobbyCell> implements Unbinder {
    protected T target;

    @UiThread
    public DuelLobbyCell_ViewBinding(T target, View source) {
        this.target = target;

        target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
        target.tvOpponent = Utils.findRequiredViewAsType(source, R.id.tvOpponent, "field 'tvOpponent'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
        // Both ids feed a single list, in the order tvButton1, tvButton2.
        target.buttons = Utils.listOf(
                Utils.findRequiredView(source, R.id.tvButton1, "field 'buttons'"),
                Utils.findRequiredView(source, R.id.tvButton2, "field 'buttons'"));
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of doing nothing, because target is set to null at the
        // end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewSwitcher = null;
        target.tvOpponent = null;
        target.tvScore = null;
        target.buttons = null;

        this.target = null;
    }
}
