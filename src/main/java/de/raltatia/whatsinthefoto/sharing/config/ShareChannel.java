/*
 * Enumerates the channels through which a puzzle invite link can be shared. Each one bundles a
 * tracking label, the target app's package, string and drawable resource ids for the share button
 * and the duel invite entry, and a Runnable that logs a share attempt. Resource ids are turned
 * into drawables and text on demand through the application's Resources. The MMS package is not
 * fixed: getPackageName detects it on use and caches it in a static field shared by all callers.
 * Each tracking runnable gets its Tracker injected from the application component when the enum
 * constants are created.
 */
package de.raltatia.whatsinthefoto.sharing.config;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import de.raltatia.photon.core.system.Device;
import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Inject;

/**
 * Defines all channels that are supported to share
 * a puzzle invite link.
 */
public enum ShareChannel {

	/**
	 * Zero marks a resource slot a channel does not use. Only channels with a nonzero invite icon
	 * and name should be passed to getInviteDrawable or getInviteName, and only channels with a
	 * nonzero share drawable to getShareDrawable.
	 */
	Facebook(
			"FB", 
			"com.facebook.katana", 
			R.string.fbShareLink, 
			0, 
			R.drawable.sel_btn_share_fb, 
			new FacebookTrackingRunnable(), 
			0, 0
		), 
	WhatsApp(
			"WhatsApp", 
			"com.whatsapp", 
			R.string.whatsAppShareLink, 
			R.string.duelInviteLinkWhatsApp, 
			R.drawable.sel_btn_share_whatsapp, 
			new WhatsAppTrackingRunnable(), 
			R.drawable.duel_invite_whatsapp, 
			R.string.duelInviteFriendWhatsApp
		),
	FacebookMessenger(
			"FbMessenger", 
			"com.facebook.orca", 
			R.string.fbMessengerShareLink, 
			R.string.duelInviteLinkMessenger, 
			R.drawable.sel_btn_share_fbmessenger, 
			new FacebookMessengerTrackingRunnable(), 
			R.drawable.duel_invite_fbmessenger, R.string.duelInviteFriendMessenger
		),
	Mms(
			"MMS", 
			null, // will be detected later during runtime! 
			R.string.androidMessageLink, 
			R.string.duelInviteLinkMessages, 
			R.drawable.sel_btn_share_message, 
			new MmsTrackingRunnable(), 
			R.drawable.duel_invite_nachrichten, 
			R.string.duelInviteFriendMessages
		),
	/**
	 * A null tracking runnable means getTrackingRunnable returns null for Email, so callers must
	 * check it before running it.
	 */
	Email(
			"Email", 
			null, // detection not neccessary, just use standard action  
			0, 
			R.string.duelInviteLinkMail, 
			0, // no share button needed, just use standard app 
			null, // no tracking needed for standard e-mail app  
			R.drawable.duel_invite_mail, 
			R.string.duelInviteFriendMail
		), 
	CustomShare(
			"CustomShare", 
			null, // detection not neccessary, just use chooser  
			R.string.customShareLink, 
			R.string.duelInviteLinkOther, 
			R.drawable.sel_btn_share_other, 
			new CustomShareTrackingRunnable(), 
			R.drawable.duel_invite_share, 
			R.string.duelInviteFriendOther
		), 
	VKontakte(
			"VK", 
			"com.vkontakte.android", 
			R.string.vkcomShareLink, 
			0, 
			R.drawable.sel_btn_share_vkontakte, 
			new VKontakteTrackingRunnable(), 
			0, 0
		), 
	Odnoklassniki(
			"Odnoklassniki", 
			"ru.ok.android", 
			R.string.okruShareLink,  
			0,
			R.drawable.sel_btn_share_odnoklassniki, 
			new OdnoklassnikiTrackingRunnable(), 
			0, 0
		);

	/**
	 * Holds the detected MMS package. It stays null while detection finds nothing, so
	 * getPackageName repeats the lookup on each call until one succeeds.
	 */
	private static String mmsPackageName = null;
	
	private final String shortcut;
	private final String packageName;
	private final int shareLinkResource;
	private final int inviteLinkResource;
	private final int drawableResource;
	private final Runnable trackingRunnable;
	private final int inviteIconResource;
	private final int inviteNameResource;

	private ShareChannel(String shortcut, String packageName, int shareLinkResource, int inviteLinkResource, int drawableResource, Runnable trackingRunnable, int inviteIconResource, int inviteNameResource) {
		this.shortcut = shortcut;
		this.packageName = packageName;
		this.shareLinkResource = shareLinkResource;
		this.inviteLinkResource = inviteLinkResource;
		this.drawableResource = drawableResource;
		this.trackingRunnable = trackingRunnable;
		this.inviteIconResource = inviteIconResource;
		this.inviteNameResource = inviteNameResource;
	}

	/**
	 * Every channel except Mms returns its declared package, which is null for Email and
	 * CustomShare. Mms ignores its declared null and uses the cached or freshly detected value
	 * instead.
	 */
	public String getPackageName() {
		if (this != Mms)
			return this.packageName;
		else { 
			// detect mms package name during runtime
			mmsPackageName = mmsPackageName == null ? getMmsPackagename() : mmsPackageName;
			return mmsPackageName;
		}
	}

	public int getShareLinkResource() {
		return shareLinkResource;
	}

	public int getInviteLinkResource() {
		return inviteLinkResource;
	}

	public Runnable getTrackingRunnable() {
		return trackingRunnable;
	}

	public String getShortcut() {
		return shortcut;
	}

	public Drawable getShareDrawable() {
		Resources resources = WhatsInTheFoto.getInstance().getResources();
		return resources.getDrawable(drawableResource);
	}

	public Drawable getInviteDrawable() {
		Resources resources = WhatsInTheFoto.getInstance().getResources();
		return resources.getDrawable(inviteIconResource);
	}

	public CharSequence getInviteName() {
		Resources resources = WhatsInTheFoto.getInstance().getResources();
		return resources.getText(inviteNameResource);
	}

	/**
	 * Asks the package manager which activity would handle a messaging intent. If a single app is
	 * the default, its package is returned. If nothing matches, or the system picker would appear,
	 * it falls back to com.android.mms when that is installed, and otherwise returns null.
	 */
	private static String getMmsPackagename() {
		String packagename = null;

		WhatsInTheFoto whatsInTheFoto = WhatsInTheFoto.getInstance();

		Intent sendIntent = new Intent();
		// old devices
		if (Build.VERSION.SDK_INT < 19) {
			sendIntent.setAction(Intent.ACTION_VIEW);
			sendIntent.setType("vnd.android-dir/mms-sms");
			sendIntent.putExtra("sms_body", "");
		}
		// new devices
		else {
			sendIntent.setAction(Intent.ACTION_SENDTO);
			sendIntent.setData(Uri.parse("mmsto:"));
			sendIntent.putExtra("sms_body", "");
		}

		// resolveActivity returns the single best match. That match is the ResolverActivity when
		// several apps qualify with no default, and null when none qualify.
		ResolveInfo resInfo = whatsInTheFoto.getPackageManager().resolveActivity(sendIntent, 0);
		// if not the ResolverActivity -> we got our packagename
		if (resInfo != null && !resInfo.activityInfo.name.equals("com.android.internal.app.ResolverActivity")) {
			packagename = resInfo.activityInfo.packageName;
		} 
		// otherwise the ResolverActivity appears and we have to check for com.android.mms
		else {
			boolean mmsInstalled = Device.isAppInstalled(whatsInTheFoto, "com.android.mms");
			if (mmsInstalled) {
				packagename = "com.android.mms";
			} 
		}

		return packagename;
	}

	/**
	 * The constructor injects the Tracker, so the application component must be ready before
	 * ShareChannel is first used, because the enum constants create these runnables during class
	 * initialization.
	 */
	public static abstract class TrackingRunnable implements Runnable {

		@Inject
		Tracker tracker;

		TrackingRunnable() {
			Components.getApplicationComponent().inject(this);
		}

	}

	/**
	 * Each subclass calls exactly one Tracker method for its channel.
	 */
	private static class OdnoklassnikiTrackingRunnable extends TrackingRunnable {
		@Override
		public void run() {
			tracker.logTryOdnoklassnikiShare();
		}
	}

	private static class VKontakteTrackingRunnable extends TrackingRunnable {
		@Override
		public void run() {
			tracker.logTryVkShare();
		}
	}

	private static class CustomShareTrackingRunnable extends TrackingRunnable {
		@Override
		public void run() {
			tracker.logTryCustomShare();
		}
	}

	private static class MmsTrackingRunnable extends TrackingRunnable {
		@Override
		public void run() {
			tracker.logTryMmsShare();
		}
	}

	private static class WhatsAppTrackingRunnable extends TrackingRunnable {
		@Override
		public void run() {
			tracker.logTryWhatsAppShare();
		}
	}

	private static class FacebookMessengerTrackingRunnable extends TrackingRunnable {
		@Override
		public void run() {
			tracker.logTryFacebookMessengerShare();
		}
	}

	private static class FacebookTrackingRunnable extends TrackingRunnable {
		@Override
		public void run() {
			tracker.logTryFacebookShare();
		}
	}

}
