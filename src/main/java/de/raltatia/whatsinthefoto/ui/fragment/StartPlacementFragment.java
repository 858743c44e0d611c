/*
 * Shows a MoPub native ad as a dialog. The host activity must implement NativeAdProvider. onCreate
 * fetches the host's ad, builds and renders the ad view, and wires the call-to-action and close
 * buttons. onCreateDialog wraps that view in an AlertDialog, and dismissing plays a sound and asks
 * the host to destroy the ad. getViewBinder and createNativeAdRenderer supply the layout binding
 * and a renderer that pads the ad view to a 2:3 area. UserTestGroup maps test groups to layouts
 * and placement id strings.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.ViewBinder;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

import javax.inject.Inject;

public class StartPlacementFragment extends DialogFragment {

    @Inject
    SoundAdapter sound;
    @Inject
    FlavorConfig flavorConfig;
    @Inject
    SettingsStorage settingsStorage;

    public static final String KEY_CPS_FULLSCREEN_IMG = "fullscreenImg";
    /**
     * Static, so the binder built by the first getViewBinder call is shared by every later
     * instance.
     */
    private static ViewBinder viewBinder;

    private View rootView;

    public static StartPlacementFragment createInstance() {
        return new StartPlacementFragment();
    }

    public StartPlacementFragment() {
        // Fields are injected in the constructor, so they are ready before any lifecycle callback.
        Components.getApplicationComponent().inject(this);
    }

    public ViewBinder getViewBinder() {
        if (viewBinder == null) {
            int layoutId;
            // For language "de" the layout comes from the stored test group; any other language
            // uses the v_1_3 layout.
            if (flavorConfig.getLanguage().equals("de")) {
                layoutId = getUserTestLayoutId();
            } else {
                layoutId = R.layout.fragment_start_placement_v_1_3;
            }
            // Maps the ad assets and the extra full-screen image to view ids, so every layout
            // chosen here must contain these ids.
            viewBinder = new ViewBinder.Builder(layoutId)
                .mainImageId(R.id.native_ad_main_image)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .callToActionId(R.id.btnCallToAction)
                .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                .addExtra(KEY_CPS_FULLSCREEN_IMG, R.id.ivFullscreenImg)
                .build();
        }
        return viewBinder;
    }

    private int getUserTestLayoutId() {
        // For the RANDOM group each call draws a layout anew.
        return settingsStorage.getStartPlacementUserTestGroup().getLayoutId();
    }

    public MoPubAdRenderer createNativeAdRenderer(ViewBinder viewBinder) {
        return new StartPlacementStaticNativeAdRenderer(viewBinder);
    }

    private static class StartPlacementStaticNativeAdRenderer extends MoPubStaticNativeAdRenderer {
        public StartPlacementStaticNativeAdRenderer(@NonNull ViewBinder viewBinder) {
            super(viewBinder);
        }

        @NonNull
        @Override
        public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
            View result = super.createAdView(context, parent);

            // Target width-to-height ratio of the padded ad area.
            final float desiredRatio = 2/3f;
            Point size = new Point();
            // An Activity reports the display size through its window manager; any other context
            // falls back to the resource display metrics.
            if (context instanceof Activity) {
                Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                display.getSize(size);
            } else {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                size.x = displayMetrics.widthPixels;
                size.y = displayMetrics.heightPixels;
            }
            // Pads whichever side is too long: a 1080x1920 screen gives paddingV = round((1920 -
            // 1620) / 2) = 150 and paddingH = max(0, -100) = 0, leaving a 1080x1620 area.
            int paddingV = Math.max(0, Math.round((size.y - size.x / desiredRatio) / 2f));
            int paddingH = Math.max(0, Math.round((size.x - size.y * desiredRatio) / 2f));
            result.setPadding(paddingH, paddingV,paddingH, paddingV);
            return result;
        }
    }

    public <TActivity extends WhatsInTheFotoActivity & NativeAdProvider> void showAllowingStateLoss(
            TActivity host, String tag) {
        // commitAllowingStateLoss lets the dialog be added even after the host saved its state, at
        // the cost of the transaction being lost if that state is restored.
        host.getSupportFragmentManager()
                .beginTransaction()
                .add(this, tag)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a provider, or when the provider has no ad, the fragment dismisses itself right
        // away.
        if (!(getActivity() instanceof NativeAdProvider)) {
            dismiss();
        } else {
            NativeAd nativeAd = ((NativeAdProvider) getActivity()).getNativeAd();
            if (nativeAd == null) {
                dismiss();
            } else {
                // Builds the view through the ad's renderer, fills it with ad data and registers
                // flClickRect as the view that handles ad clicks.
                rootView = nativeAd.createAdView(getActivity(), null);
                nativeAd.renderAdView(rootView);
                nativeAd.prepare(rootView.findViewById(R.id.flClickRect));
                View callToActionView = rootView.findViewById(R.id.btnCallToAction);
                // If rendering left the call-to-action without a listener, its taps are forwarded
                // as a click on flClickRect.
                if (!callToActionView.hasOnClickListeners()) {
                    callToActionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sound.click();
                            rootView.findViewById(R.id.flClickRect).performClick();
                        }
                    });
                }
                rootView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sound.click();
                        dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        sound.closeLayer();
        // The provider's ad is destroyed on every dismissal, including the early dismiss from
        // onCreate.
        if (getActivity() instanceof NativeAdProvider) {
            ((NativeAdProvider) getActivity()).destroyNativeAd();
        }
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the view built in onCreate as the dialog's content.
        return new AlertDialog.Builder(getActivity(), R.style.App_Dialog_StartPlacement).setView(rootView).create();
    }

    /**
     * Implemented by host activities that hold the native ad; destroyNativeAd is called when the
     * dialog closes.
     */
    public interface NativeAdProvider {
        void destroyNativeAd();
        NativeAd getNativeAd();
    }

    /**
     * Start placement test groups, each carrying a layout id and a placement id string; RANDOM has
     * no layout of its own (-1).
     */
    public enum UserTestGroup {
        OLD_DESIGN(R.layout.fragment_start_placement, "FB_PLACEMENT_ID_OLD_DESIGN"),
        NEW_DESIGN_BUTTON_NO(R.layout.fragment_start_placement_v_1_2, "FB_PLACEMENT_ID_NEW_DESIGN_BUTTON_NO"),
        NEW_DESIGN_BUTTON_X(R.layout.fragment_start_placement_v_1_3, "FB_PLACEMENT_ID_NEW_DESIGN_BUTTON_X"),
        RANDOM(-1, "FB_PLACEMENT_ID_RANDOM");

        /**
         * Values in declaration order, so ordinals 0..3 index this array directly.
         */
        private static final UserTestGroup[] VALUES = UserTestGroup.values();
        private final int layoutId;
        private final String fbPlacementId;

        UserTestGroup(int layoutId, String fbPlacementId) {
            this.layoutId = layoutId;
            this.fbPlacementId = fbPlacementId;
        }

        public int getLayoutId() {
            // RANDOM picks one of the first three groups' layouts with equal chance, since
            // (int)(Math.random()*3) is 0, 1 or 2.
            return this == RANDOM ? VALUES[(int)(Math.random()*3)].layoutId : layoutId;
        }

        public String getFbPlacementId() {
            return fbPlacementId;
        }

        public static UserTestGroup fromOrdinal(int ordinal) {
            // Any ordinal outside 0..3 throws ArrayIndexOutOfBoundsException.
            return VALUES[ordinal];
        }

        /**
         * Picks a value in 0..5 and clamps it to 3, so RANDOM is chosen half of the time.
         */
        public static int getRandomizedOrdinal() {
            return Math.min(3, (int) (Math.random()*6));
        }
    }
}
