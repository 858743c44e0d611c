/*
 * Builds the ordered list of channels offered when inviting a friend to a duel, keeping only those
 * the device can serve. WhatsApp and Messenger appear only if their app is installed, and MMS only
 * if a messaging package was detected. Email and the chooser are always added last.
 */
package de.raltatia.whatsinthefoto.sharing.config;

import de.raltatia.photon.core.system.Device;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import java.util.ArrayList;
import java.util.List;

public class DuelFriendSocialChannelConfig extends ShareChannelConfig {

	@Override
	public List<ShareChannel> getShareChannels() {
		ArrayList<ShareChannel> shareChannels = new ArrayList<ShareChannel>(5);
		
		WhatsInTheFoto app = WhatsInTheFoto.getInstance();
		
		if (Device.isAppInstalled(app, ShareChannel.WhatsApp.getPackageName()))
			shareChannels.add(ShareChannel.WhatsApp);
		
		if (Device.isAppInstalled(app, ShareChannel.FacebookMessenger.getPackageName()))
			shareChannels.add(ShareChannel.FacebookMessenger);
		
		if (ShareChannel.Mms.getPackageName() != null)
			shareChannels.add(ShareChannel.Mms);
		
		shareChannels.add(ShareChannel.Email);
		shareChannels.add(ShareChannel.CustomShare);
		return shareChannels;
	}

}
