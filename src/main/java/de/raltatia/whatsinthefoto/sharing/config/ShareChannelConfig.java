package de.raltatia.whatsinthefoto.sharing.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The share channels a flavor offers, in the order their buttons appear.
 */
public abstract class ShareChannelConfig {

	public abstract List<ShareChannel> getShareChannels();

	/**
	 * Logged as the share config of the player: the shortcuts of the offered channels, e.g.
	 * "FB,WhatsApp,CustomShare".
	 */
	@Override
	public String toString() {
		List<String> shortcuts = new ArrayList<String>();
		for (ShareChannel shareChannel : getShareChannels())
			shortcuts.add(shareChannel.getShortcut());
		// An empty channel list gives an empty string. The shortcuts keep the order of the
		// buttons.
		return TextUtils.join(",", shortcuts);
	}

}
