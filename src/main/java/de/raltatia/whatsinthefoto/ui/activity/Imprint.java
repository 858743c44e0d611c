/*
 * Shows the imprint screen. It takes the imprint string resource, turns its support address into a
 * mailto link whose subject carries app and device details, turns its newlines into HTML breaks,
 * and appends terms-of-service and privacy-policy links. onCreate reads tvActionBarTitle and
 * tvImprint right after setContentView, so bindViews must have filled them by then.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

import java.util.Locale;

import javax.inject.Inject;

public class Imprint extends WhatsInTheFotoActivity {

    @Inject SettingsStorage settings;
    @Inject UserStorage userStorage;
    @Inject DatabaseAdapter database;

    private TextView tvImprint;
    private TextView tvActionBarTitle;

    public static Intent obtainIntent(Activity activity) {
        return new Intent(activity, Imprint.class);
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imprint);

        // Uses the activity title as the custom action bar title.
        tvActionBarTitle.setText(getTitle());

        // The current puzzle may be null, and the subject then carries 0 as its id.
        final Puzzle puzzle = database.getCurrentPuzzle();
        WhatsInTheFoto app = (WhatsInTheFoto) getApplicationContext();
        String userId = userStorage.getUser().getId();

        // Example subject before encoding: version 2.1, premium, country DE, model X1, release
        // 8.0, level 12, puzzle 345, user u7 gives "<appName> 2.1P DE X1 Android-8.0 L12_345
        // MP_u7". Non-premium gives "2.1 DE". With no user id the text ends in a trailing space.
        // Uri.encode then percent-encodes spaces and other reserved characters so the text fits in
        // the mailto query.
        String subject = Uri.encode(new StringBuilder()
                .append(getString(R.string.appName))
                .append(" ")
                .append(app.getVersionName())
                .append(settings.isPremium() ? "P " : " ")
                .append(Locale.getDefault().getCountry())
                .append(" ")
                .append(Build.MODEL)
                .append(" Android-")
                .append(Build.VERSION.RELEASE)
                .append(" L")
                .append(database.getLevel())
                .append("_")
                .append((puzzle != null) ? puzzle.getId() : 0)
                .append(" ")
                .append((userId == null) ? "" : "MP_" + userId)
                .toString());

        // Every occurrence of the support address is wrapped in a bold mailto link carrying the
        // encoded subject. Newlines become <br /> because Html.fromHtml treats plain line breaks
        // as whitespace.
        String imprint = getString(R.string.imprintHTML)
                .replace("support@puzzle-studio.example", "<b><a href=\"mailto:support@puzzle-studio.example?subject=" + subject + "\">support@puzzle-studio.example</a></b>")
                .replace("\n", "<br />");

        // The terms and privacy links are added after the newline replacement, so their markup is
        // not changed by it.
        imprint += "<br /><br /><b><a href=\"" + getString(R.string.termsOfServiceUrl) + "\">"
                + getString(R.string.termsOfServiceTitle) + "</a></b>"
                + " | <b><a href=\"" + getString(R.string.privacyPolicyUrl) + "\">"
                + getString(R.string.privacyPolicyTitle) + "</a></b>";

        tvImprint.setText(Html.fromHtml(imprint));
        // LinkMovementMethod makes the anchors in the Spanned text respond to taps. Without it the
        // links would show but not open.
        tvImprint.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the screen view on each resume, including a return from another app such as the
        // mail client.
        tracker.logScreenImprint();
    }

    @Override
    protected void bindViews() {
        // Fills the two text views and gives the home icon the shared default home listener.
        tvImprint = findById(R.id.tvImprint);
        tvActionBarTitle = findById(de.raltatia.whatsinthefoto.fr.R.id.tvActionBarTitle);
        findViewById(de.raltatia.whatsinthefoto.fr.R.id.ivHome).setOnClickListener(defaultOnClickHomeListener);
    }
}
