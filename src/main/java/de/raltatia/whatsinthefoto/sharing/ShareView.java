/*
 * A LinearLayout that holds one inflated image button for each configured share channel and passes
 * clicks to a single listener along with that channel. Each button stores its ShareChannel as its
 * tag, and one shared internal click listener reads the tag back.
 */
package de.raltatia.whatsinthefoto.sharing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannel;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig;

import java.util.List;

public class ShareView extends LinearLayout {

    private final LayoutInflater inflater;

    public interface OnShareClickListener {
        void onShareButtonClick(ShareChannel channel);
    }

    private OnShareClickListener listener;

    public ShareView(Context context) {
        this(context, null);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends buttons in the order the config lists them. Calling this again adds another set of
     * buttons, because the existing views are not removed.
     */
    public void setShareChannelConfig(ShareChannelConfig shareChannelConfig) {
        List<ShareChannel> shareChannels = shareChannelConfig.getShareChannels();
        for (int i=0; i<shareChannels.size(); i++) {
            addNewShareButton(shareChannels.get(i));
        }
    }

    private void addNewShareButton(ShareChannel shareChannel) {
        // Inflating with attachToRoot false returns the button itself for the cast, while the
        // parent still supplies its layout params. addView then attaches it.
        final ImageButton view = (ImageButton) inflater.inflate(R.layout.view_btn_share, this, false);
        view.setTag(shareChannel);
        view.setOnClickListener(internalListener);
        view.setImageDrawable(shareChannel.getShareDrawable());
        addView(view);
    }

    public void setListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clicks that happen before setListener, or after it is set to null, are dropped.
     */
    private final OnClickListener internalListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onShareButtonClick((ShareChannel) v.getTag());
            }
        }
    };

}
