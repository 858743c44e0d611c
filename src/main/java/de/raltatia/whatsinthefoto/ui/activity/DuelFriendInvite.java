/*
 * Lets the player invite a friend to a duel through one of the share channels listed by
 * DuelFriendSocialChannelConfig. onCreate builds a list adapter over those channels and an item
 * listener that sends the current user's invite through InviteShareController and raises
 * wasClickedOnButton. When the activity comes back to the foreground, onResumeFragments sees the
 * raised flag, lowers it and shows the feedback dialog once. The flag is written to saved state
 * and read back in onCreate, so a screen recreated while the share target was open still shows the
 * dialog. The home icon plays a click and closes the screen.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.raltatia.whatsinthefoto.fr.R;
import de.raltatia.whatsinthefoto.sharing.InviteShareController;
import de.raltatia.whatsinthefoto.sharing.config.DuelFriendSocialChannelConfig;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannel;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.fragment.DuelFriendInviteFeedbackFragment;
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView;

import java.util.List;

import javax.inject.Inject;

public class DuelFriendInvite extends WhatsInTheFotoActivity
{
    public static void start(Activity from)
    {
        Intent i = new Intent(from, DuelFriendInvite.class);
        from.startActivity(i);
    }

    @Inject/* package */ UserStorage userStorage;

    private static final String WAS_CLICKED_ON_BUTTON = "wasClickedOnButton";
    /**
     * True from an invite tap until the next onResumeFragments shows the feedback dialog.
     */
    private boolean wasClickedOnButton = false;

    @BindView(de.raltatia.whatsinthefoto.R.id.lvShareButtons)/* package */ ListView lvShareButtons;
    @BindView(R.id.ivHome)/* package */ ImageView ivHome;

    private ShareButtonAdapter adapter;

    @Override
    protected void inject(ActivityComponent component)
    {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);

        setContentView(de.raltatia.whatsinthefoto.R.layout.activity_duel_friend_invite);
        ButterKnife.bind(this);

        final InviteShareController inviteShareController = new InviteShareController(this);
        final List<ShareChannel> shareChannels = new DuelFriendSocialChannelConfig().getShareChannels();
        adapter = new ShareButtonAdapter(this, shareChannels);
        lvShareButtons.setAdapter(adapter);
        setItemListener(inviteShareController);

        // Restored at the end of onCreate, before onResumeFragments can run, so the dialog
        // decision uses the saved value.
        if (savedInstance != null)
            wasClickedOnButton = savedInstance.getBoolean(WAS_CLICKED_ON_BUTTON, false);
    }

    private void setItemListener(final InviteShareController inviteShareController)
    {
        lvShareButtons.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                sound.click();
                final ShareChannel shareChannel = adapter.getItem(i);
                // Raised before invite so that, if the invite opens another app, coming back here
                // triggers the feedback in onResumeFragments.
                wasClickedOnButton = true;
                inviteShareController.invite(userStorage.getUser(), shareChannel);
            }
        });
    }

    @Override
    protected void onResumeFragments()
    {
        super.onResumeFragments();

        // The support fragment manager has finished restoring its state at this point, so showing
        // a DialogFragment is allowed; lowering the flag first keeps the dialog from coming back
        // on the next resume.
        if (wasClickedOnButton)
        {
            wasClickedOnButton = false;
            DuelFriendInviteFeedbackFragment.newInstance().show(getSupportFragmentManager(), null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean(WAS_CLICKED_ON_BUTTON, wasClickedOnButton);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ivHome)/* package */ void onClickBack()
    {
        sound.click();
        finish();
    }

    /**
     * Serves the channel list to the ListView, one row per channel in list order.
     */
    private static class ShareButtonAdapter extends BaseAdapter
    {
        List<ShareChannel> shareChannels;
        LayoutInflater inflater;

        ShareButtonAdapter(Context context, List<ShareChannel> shareChannels)
        {
            this.shareChannels = shareChannels;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount()
        {
            return shareChannels.size();
        }

        @Override
        public ShareChannel getItem(int i)
        {
            return shareChannels.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            // Ids are just positions, which is why hasStableIds reports false.
            return i;
        }

        @Override
        public boolean hasStableIds()
        {
            return false;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            // A recycled row is reused as is; only a missing one is inflated, and the ListView
            // attaches it rather than inflate.
            if (view == null)
                view = inflater.inflate(de.raltatia.whatsinthefoto.R.layout.view_invite_friend_cell, viewGroup, false);

            final ImageView ivShareOptionIcon = (ImageView) view.findViewById(de.raltatia.whatsinthefoto.R.id.ivShareOptionIcon);
            final ShadowTextView shadowTextView = (ShadowTextView) view.findViewById(de.raltatia.whatsinthefoto.R.id.btnOption);

            // Icon and text are set on every call because a recycled row still shows the channel
            // it last displayed.
            ivShareOptionIcon.setImageDrawable(shareChannels.get(i).getInviteDrawable());
            shadowTextView.setText(shareChannels.get(i).getInviteName());

            return view;
        }
    }
}
