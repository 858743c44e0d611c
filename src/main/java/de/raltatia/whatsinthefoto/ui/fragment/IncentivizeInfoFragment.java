/*
 * Builds a dark alert from the three parts the base class asks for: a green title, a single
 * content text and a footer. In the footer only the Yes button is given a listener here. It plays
 * a click, starts the Shop activity with the intent from Shop.obtainIntent, and then dismisses.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.activity.Shop;

/**
 * Shows a dialog with info about free coins.
 */
public final class IncentivizeInfoFragment extends DarkAlertFragment {

    public static IncentivizeInfoFragment newInstance() {
        return new IncentivizeInfoFragment();
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        TextView view = (TextView) li.inflate(R.layout.view_alert_title_green, container, false);
        view.setText(R.string.alertInfoTitle);
        return view;
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        TextView tvInfo = (TextView) li.inflate(R.layout.view_alert_content, container, false);
        tvInfo.setText(R.string.wantFreeCoins);
        return tvInfo;
    }

    @Nullable
    @Override
    protected View createButtonView(LayoutInflater li, FrameLayout container) {
        View view = li.inflate(R.layout.view_alert_incentivizeinfo_footer, container, false);
        view.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sound.click();
                // The activity is started before dismiss, while getActivity() still refers to the
                // host that builds the intent.
                startActivity(Shop.obtainIntent(getActivity(), false));
                dismiss();
            }
        });
        return view;
    }

}
