/*
 * Routes a Share value to a delivery path chosen by its runtime type. The two Facebook variants
 * become SDK link content shown in the share or message dialog. App, email and custom shares
 * become ACTION_SEND intents built by createBaseIntent, carrying the text and an optional image
 * stream. App shares go to one named package, email shares use a mail MIME type, and custom shares
 * go through a chooser built from the installed send targets. Both SDK dialogs are created once in
 * the constructor and exposed so a caller can register result callbacks on them.
 */
package de.raltatia.whatsinthefoto.sharing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;

import de.raltatia.whatsinthefoto.sharing.dto.AppShare;
import de.raltatia.whatsinthefoto.sharing.dto.CustomShare;
import de.raltatia.whatsinthefoto.sharing.dto.EmailShare;
import de.raltatia.whatsinthefoto.sharing.dto.FacebookShare;
import de.raltatia.whatsinthefoto.sharing.dto.Share;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShareManager {

    private final Context context;
    private final ShareDialog facebookShareDialog;
    private final MessageDialog facebookMessageDialog;
    
    /**
     * Takes an Activity because the SDK dialogs are built on one, but keeps it only as a Context
     * for starting intents and granting URI permissions.
     */
    public ShareManager(Activity context) {
        this.context = context;
        
        facebookShareDialog = new ShareDialog(context);
        facebookMessageDialog = new MessageDialog(context);
    }
    
    public ShareDialog getFacebookShareDialog()
    {
        return facebookShareDialog;
    }
    
    public MessageDialog getFacebookMessageDialog()
    {
        return facebookMessageDialog;
    }
    
    /**
     * The instanceof checks run in order, and a share matching none of the five types is ignored.
     * A Facebook share is dropped without any feedback when canShow returns false.
     */
    public void share(Share share) {
        if (share instanceof FacebookShare.Facebook) {
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                facebookShareDialog.show(createFacebookSdkShareLinkContent((FacebookShare) share));
            }    
        }
        else if (share instanceof FacebookShare.Messenger) {
            if (MessageDialog.canShow(ShareLinkContent.class)) {
                facebookMessageDialog.show(createFacebookSdkShareLinkContent((FacebookShare) share));
            }
        }
        else if (share instanceof AppShare) {
            openShareApp((AppShare) share);
        }
        else if (share instanceof EmailShare) {
            openEmailApp((EmailShare) share);
        }
        else if (share instanceof CustomShare) {
            openCustomShare((CustomShare)share);
        }
    }
    
    /**
     * Replaces the base MIME type with message/rfc822 so that mail handlers are offered, while the
     * image extra stays attached. When no activity can handle the intent, the exception is caught
     * and nothing happens.
     */
    private void openEmailApp(EmailShare share) {
        Intent sendIntent = createBaseIntent(share);
        
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, share.getSubject());
            
        sendIntent.setType("message/rfc822");
        
        try {
            context.startActivity(sendIntent);
        } catch (ActivityNotFoundException e) { }
    }
    
    private void openShareApp(AppShare share) {
        String messengerPackageName = share.getAppPackageName();
        if (share.getImage() != null) {
            // Grants the target package read access to the image URI before the intent is sent.
            // setPackage then limits delivery to that one package.
            context.grantUriPermission(messengerPackageName, share.getImage(), Intent.FLAG_GRANT_READ_URI_PERMISSION);    
        }
        
        Intent sendIntent = createBaseIntent(share);
        sendIntent.setPackage(messengerPackageName);
        
        context.startActivity(sendIntent);
    }
    
    /**
     * Lists explicit intents, one per resolved activity, instead of sending one generic send
     * intent, so that chosen packages can be left out of the chooser.
     */
    private void openCustomShare(CustomShare share) {
        final PackageManager packageManager = context.getPackageManager();
        
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // This probe intent uses the same MIME rule as createBaseIntent, so the query finds the
        // handlers that will receive the real intent.
        if (share.getImage() != null) sendIntent.setType("image/jpg");
        else sendIntent.setType("text/plain");
        
        List<ResolveInfo> resInfos = packageManager.queryIntentActivities(sendIntent, 0);
        if (!resInfos.isEmpty()){
            List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();   
            for (int i = 0; i < resInfos.size(); i++) {
                ResolveInfo ri = resInfos.get(i);
                String packageName = ri.activityInfo.packageName;
                // A fixed set of package names is skipped, so those targets never appear in the
                // chooser.
                if(packageName.equals("com.android.bluetooth")
                    || packageName.equals("com.facebook.katana")
                    || packageName.equals("com.facebook.orca")
                    || packageName.equals("com.sec.android.app.FileShareClient")
                    || packageName.equals("com.sec.chaton")
                    || packageName.equals("com.sec.pcw"))
                    continue;
                // Each listed target gets read access to the image separately, because every
                // chooser entry is an explicit component.
                if (share.getImage() != null) context.grantUriPermission(packageName, share.getImage(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent intent = createBaseIntent(share);
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                // LabeledIntent carries the resolved label and icon, so each entry in the chooser
                // shows as the installed activity.
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(packageManager), ri.icon));
            }

            // every resolved target may have been filtered out above
            if (intentList.isEmpty()) return;

            // Sorts the entries alphabetically by label. The labels are loaded again from the
            // PackageManager on each comparison.
            Collections.sort(intentList, new Comparator<LabeledIntent>() {
                @Override
                public int compare(LabeledIntent lhs, LabeledIntent rhs) {
                    final PackageManager pm = context.getPackageManager();
                    return lhs.loadLabel(pm).toString().compareTo(rhs.loadLabel(pm).toString());
                } 
            });
            
            // createChooser needs one base intent, so the last sorted entry is removed and used as
            // the base, and the rest go in as initial intents. For example, labels [A, B, C] give
            // C as the base and A and B as extras. Removing the base keeps it from showing twice.
            Intent openInChooser = Intent.createChooser(intentList.remove(intentList.size()-1), share.getChooserTitle());
    
            LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
    
            openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
            context.startActivity(openInChooser); 
        }
    }
    
    /**
     * The text goes into both sms_body and EXTRA_TEXT, so SMS-style handlers and generic send
     * targets both receive it. The read-URI flag passes read access to the stream URI on to the
     * receiving activity.
     */
    private Intent createBaseIntent(Share share){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("sms_body", share.getText());
        intent.putExtra(Intent.EXTRA_TEXT, share.getText());
        if (share.getImage() != null) {
            intent.putExtra(Intent.EXTRA_STREAM, share.getImage());
            intent.setType("image/jpg");
        }
        else intent.setType("text/plain");
        return intent;
    }
    
    /**
     * Title, link and text are passed as given, and the image URL is set only when the share has
     * an image.
     */
    private static ShareLinkContent createFacebookSdkShareLinkContent(FacebookShare share )
    {
        ShareLinkContent.Builder contentBuilder = new ShareLinkContent.Builder();
        contentBuilder.setContentTitle(share.getTitle());
        contentBuilder.setContentUrl(share.getLink());
        contentBuilder.setContentDescription(share.getText());
        
        if (share.getImage() != null) contentBuilder.setImageUrl(share.getImage());
        
        return contentBuilder.build();
    }
}
