/*
 * Presents a light alert with no title, two colored paragraphs and a Next button, and it cannot be
 * closed by back press or outside touch. onCreate injects the flavor config and tracker, then logs
 * a play-through for the configured language. savedInstanceState is not checked, so a recreated
 * fragment logs again. The base class calls createContentView while building the dialog, and the
 * binding there must run before the paragraph texts are set.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.util.Spannables;

import javax.inject.Inject;

public class FinalSuccessFragment extends LightAlertFragment {

    public static FinalSuccessFragment newInstance() {
        return new FinalSuccessFragment();
    }

    @Inject
    FlavorConfig flavorConfig;
    @Inject
    Tracker tracker;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the dialog exists, while the base class's close button is still null.
        // The base reapplies isCancelable() in onCreateDialog, and that call hides the button.
        setCancelable(false);

        Components.getApplicationComponent().inject(this);
        tracker.logPlayThrough(flavorConfig.getLanguage());
    }

    @Nullable
    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        // A null title makes the base class hide the header container.
        return null;
    }

    @BindView(R.id.tvParagraph1)
    TextView tvParagraph1;
    @BindView(R.id.tvParagraph2)
    TextView tvParagraph2;

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        View view = li.inflate(R.layout.view_alert_finalsuccess_content, container, false);
        ButterKnife.bind(this, view);

        Resources res = getActivity().getResources();
        tvParagraph1.setText(Spannables.applyColor(res.getString(R.string.completeInfo), res.getColor(R.color.finalSuccessDailyPuzzle)));
        tvParagraph2.setText(Spannables.applyColor(res.getString(R.string.completeInfoDailyPuzzle), res.getColor(R.color.finalSuccessDailyPuzzle)));

        return view;
    }

    @OnClick(R.id.btnNext)
    void onNextButtonClick() {
        sound.click();
        dismiss();
    }
}
