/*
 * An ImageView whose only addition, setEvent, passes the event's id, the CURRENCY asset type and
 * the view itself to the given EventAssetLoader and leaves loading and display to it. The view
 * keeps no reference to the event or the loader.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;

/**
 * Shows the currency icon of an event.
 */
public class EventCurrencyView extends ImageView {

    public EventCurrencyView(Context context) {
        this(context, null);
    }

    public EventCurrencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEvent(EventAssetLoader assetLoader, Event event) {
        assetLoader.loadInto(getContext(), event.getId(), EventAssetLoader.AssetType.CURRENCY, this);
    }
}
