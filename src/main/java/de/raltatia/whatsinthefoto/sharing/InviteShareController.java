/*
 * Builds and sends an invitation from a user over a chosen share channel. invite drops users
 * without an id, then createShare fills the channel's invite-link resource with the user id and an
 * encoded deep link. It wraps that link in localized text inside the Share type for the channel
 * and hands it to ShareManager. DeepLink both writes that deep-link URI and parses it back from
 * incoming URIs, using a fixed scheme and host with the user id as the first path segment.
 */
package de.raltatia.whatsinthefoto.sharing;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.User;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannel;
import de.raltatia.whatsinthefoto.sharing.dto.AppShare;
import de.raltatia.whatsinthefoto.sharing.dto.CustomShare;
import de.raltatia.whatsinthefoto.sharing.dto.EmailShare;
import de.raltatia.whatsinthefoto.sharing.dto.FacebookShare;
import de.raltatia.whatsinthefoto.sharing.dto.Share;

public class InviteShareController {

	private static final String TAG = "InviteShare";

	private final Context context;
	private final ShareManager shareManager;

	public InviteShareController(Activity context) {
		this.context = context;
		shareManager = new ShareManager(context);
	}

	public void invite(User fromUser, ShareChannel channel) {
		final String userId = fromUser.getId();
		// A user without an id gets no invite, and nothing is logged.
		if (userId == null) {
			return;
		}

		final Share share = createShare(fromUser, channel);
		// Null comes back for any channel the switch in createShare does not handle.
		if (share == null) {
			Log.e(TAG, "channel " + channel + " not implemented");
		} else {
			shareManager.share(share);
		}
	}

	@Nullable
	private Share createShare(User fromUser, ShareChannel channel) {
		// The deep link is URI-encoded so it can sit inside the invite link as a parameter; the
		// resource string decides where the id and the encoded link appear.
		final String encodedDeepLinkParam = Uri.encode(new DeepLink(fromUser.getId()).toString());
		final String link = context.getString(channel.getInviteLinkResource(), fromUser.getId(), encodedDeepLinkParam);

		Share share;
		switch (channel) {
		case FacebookMessenger:
			share = new FacebookShare.Messenger(
					context.getString(R.string.duelInviteShareMessengerTitle),
					context.getString(R.string.duelInviteShareMessengerText, fromUser.getDisplayName(context)),
					Uri.parse(link));
			break;
		case Email:
			share = new EmailShare(
					context.getString(R.string.duelInviteShareMailSubject),
					context.getString(R.string.duelInviteShareMailText, fromUser.getDisplayName(context), link));
			break;
		case CustomShare:
		case WhatsApp:
		case Mms:
			// create sharetext
			String shareText;
			switch (channel) {
			case WhatsApp:
				shareText = context.getString(R.string.duelInviteShareWhatsAppText, fromUser.getDisplayName(context), link);
				break;
			case Mms:
				shareText = context.getString(R.string.duelInviteShareMmsText, fromUser.getDisplayName(context), link);
				break;
			case CustomShare:
				shareText = context.getString(R.string.duelInviteShareCustomShareText, fromUser.getDisplayName(context), link);
				break;
			// Never reached for the three outer cases, but it lets shareText be definitely
			// assigned.
			default:
				return null;
			}

			final String packageName = channel.getPackageName();
			// A null or empty package name gives a titled CustomShare; otherwise the text goes to
			// that package through AppShare.
			if (packageName == null || packageName.length() == 0) {
				share = new CustomShare(context.getResources().getString(R.string.duelInviteShareCustomShareTitle), shareText);
			} else {
				share = new AppShare(shareText, packageName);
			}
			break;
		default:
			share = null;
			break;
		}
		return share;
	}


	public static final class DeepLink {

		private final String userId;

		public DeepLink(String userId) {
			this.userId = userId;
		}

		@Nullable
		public static DeepLink fromUri(@Nullable Uri uri) {
			// Accepts only URIs with the same scheme and host that toString writes and at least
			// one path segment; anything else, including null, yields null.
			if (uri != null
					&& "fourpicsfr".equals(uri.getScheme())
					&& "u".equals(uri.getHost())
					&& uri.getPathSegments().size() > 0) {
				return new DeepLink(uri.getPathSegments().get(0));
			} else {
				return null;
			}
		}

		public String getUserId() {
			return userId;
		}

		@Override
		public String toString() {
			return new Uri.Builder()
					.scheme("fourpicsfr")
					.authority("u")
					.path(userId)
					.build()
					.toString();
		}
	}
}
