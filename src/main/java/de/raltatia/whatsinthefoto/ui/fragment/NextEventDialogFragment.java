/*
 * Shows the upcoming event in a dark alert dialog. onCreate injects loader and eventAdapter and
 * loads the next event once into nextEvent. The title, content and button hooks then build their
 * views from that one object, so they rely on onCreate having run and on the event being present.
 * The title is a teaser image placed by the asset loader, the content is formatted text with a
 * date icon, and the footer is an OK button.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.graphics.drawable.IconSoonDrawable;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.ui.widget.RatioImageView;
import de.raltatia.whatsinthefoto.util.time.BonusDateIdentifier;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

/**
 * Preview of the next event: its teaser image, its name and the day it starts.
 */
public class NextEventDialogFragment extends DarkAlertFragment {

    @Inject
    EventAssetLoader loader;
    @Inject
    EventAdapter eventAdapter;

    /**
     * Loaded once per fragment instance in onCreate. It is not written to the saved state, so a
     * recreated fragment loads it again.
     */
    private Event nextEvent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before loadNextEvent, which uses the injected eventAdapter.
        Components.getApplicationComponent().inject(this);

        nextEvent = eventAdapter.loadNextEvent();
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        // Same teaser image and ratio as the event briefing.
        RatioImageView ratioImageView = new RatioImageView(container.getContext(), 0.47360483f);
        ratioImageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));
        // The event id and the TEASER type choose the image that the loader puts into this view.
        loader.loadInto(getContext(), nextEvent.getId(), EventAssetLoader.AssetType.TEASER, ratioImageView);
        return ratioImageView;
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        // The stored start date is parsed back into a Date, and that same Date feeds both the text
        // and the icon.
        Date startDate = BonusDateIdentifier.parse(nextEvent.getStartDate());
        String dateFmt = getContext().getString(R.string.dailyPuzzleEventSoonDateFormat);
        // Formats with the app-language locale rather than the device default, so any month or
        // weekday names follow the app's language setting.
        String startDateText = new SimpleDateFormat(dateFmt, WhatsInTheFoto.getInstance().getLocaleFromAppLanguage()).format(startDate);

        TextView view = (TextView) li.inflate(R.layout.view_alert_content, container, false);
        view.setText(getString(R.string.nextEventText, nextEvent.getName(), startDateText));
        view.setCompoundDrawablesWithIntrinsicBounds(null, new IconSoonDrawable(getContext(), startDate), null, null);
        return view;
    }

    @Nullable
    @Override
    protected View createButtonView(LayoutInflater li, FrameLayout container) {
        TextView view = (TextView) li.inflate(R.layout.view_alert_footer, container, false);
        view.setText(R.string.btnOk);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.click();
                dismiss();
            }
        });
        return view;
    }
}
