/*
 * Connects the share buttons on a single-puzzle quiz screen to ShareManager. The constructor
 * injects sound, channel config and tracker, then subscribes to puzzle changes to keep the current
 * puzzle and letter permutation. It also registers the Facebook dialog callbacks and fills the
 * ShareView. On a click, the channel's link resource is formatted with the puzzle id. The two
 * Facebook channels build SDK link content, and every other channel renders a share image on a new
 * thread and sends it to a named package or to a chooser. Activity results must be passed to
 * onActivityResult for the SDK callbacks to fire.
 */
package de.raltatia.whatsinthefoto.sharing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import de.raltatia.photon.core.system.Device;
import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ads.DefaultActivityLifecycleListener;
import de.raltatia.whatsinthefoto.entity.manager.IPuzzleManager;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannel;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig;
import de.raltatia.whatsinthefoto.sharing.dto.AppShare;
import de.raltatia.whatsinthefoto.sharing.dto.CustomShare;
import de.raltatia.whatsinthefoto.sharing.dto.FacebookShare;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.QuizSingle;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SingleShareController extends DefaultActivityLifecycleListener {

    private final ShareManager shareManager;
    private final CallbackManager facebookCallbackManager;
    private final Context context;
    /**
     * These fields are package-visible so the generated members injector can set them. They are
     * filled by the inject call in the constructor.
     */
    @Inject SoundAdapter sound;
    @Inject ShareChannelConfig shareChannelConfig;
    @Inject Tracker tracker;
    /**
     * Set only by onPuzzleChanged. Clicks and share text building read it, so a puzzle must have
     * been emitted first.
     */
    private IPuzzleManager puzzleManager;
    private String letterPermutation;
    /**
     * While this is true, a click plays only the wrong-word sound and shares nothing.
     */
    private boolean isInputBlocked;

    public SingleShareController(final QuizSingle quizSingle, final ShareView shareView) {
        super();
        context = quizSingle;
        // Injection has to happen before setShareChannelConfig further down, which reads the
        // injected shareChannelConfig.
        quizSingle.getApplicationComponent().inject(this);
        quizSingle.puzzleChanged().subscribe(new Action1<IPuzzleManager>() {
            @Override
            public void call(IPuzzleManager iPuzzleManager) {
                onPuzzleChanged(iPuzzleManager);
            }
        });

        shareManager = new ShareManager(quizSingle);

        facebookCallbackManager = CallbackManager.Factory.create();

        shareManager.getFacebookShareDialog().registerCallback(facebookCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.v("QuizSingle", "onSuccess result: " + result);
                // A successful share is tracked only when the Facebook app is installed or the
                // result carries a post id.
                if (Device.isAppInstalled(context, ShareChannel.Facebook.getPackageName()) || result.getPostId() != null) {
                    tracker.logDidFacebookShare();
                }
            }

            @Override
            public void onCancel() {
                Log.v("QuizSingle", "onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("QuizSingle", "onError", error);
            }
        });

        // The message dialog callbacks only log, and nothing is tracked for them.
        shareManager.getFacebookMessageDialog().registerCallback(facebookCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.v("QuizSingle", "onSuccess result: " + result);
            }

            @Override
            public void onCancel() {
                Log.v("QuizSingle", "onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("QuizSingle", "onError", error);
            }
        });

        shareView.setShareChannelConfig(shareChannelConfig);
        shareView.setListener(new ShareView.OnShareClickListener() {
            @Override
            public void onShareButtonClick(ShareChannel channel) {
                if (isInputBlocked) {
                    sound.wrongWord();
                    return;
                }
                // The channel's tracking runs once the blocked check passes, before any share is
                // built or shown.
                channel.getTrackingRunnable().run();

                sound.click();
                // The channel's link resource is formatted with the current puzzle id as its one
                // argument.
                String link = context.getString(channel.getShareLinkResource(), puzzleManager.getPuzzleId());

                if (channel == ShareChannel.Facebook) {
                    shareManager.share(createFacebookShareLinkContent(link));
                } else if (channel == ShareChannel.FacebookMessenger) {
                    shareManager.share(createFacebookMessengerShareLinkContent(link));
                } else {
                    // Every channel other than the two Facebook ones lands here. Its package name
                    // may be null or empty, and that case is handled by the chooser branch below.
                    shareOnMessenger(channel.getPackageName(), link);
                }
            }
        });
    }

    public void setInputBlocked(boolean isBlocked) {
        this.isInputBlocked = isBlocked;
    }

    /**
     * The share image is rendered on a new thread, and the URI and share are built on the main
     * thread. A render IOException is logged and goes to onError, which shares nothing.
     */
    private void shareOnMessenger(final String messengerPackageName, final String shareLink) {
        Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            subscriber.onNext(ShareBitmapRenderer.saveShareBitmap(context, puzzleManager, letterPermutation));
                        } catch (IOException e) {
                            Log.e("SingleShareController", "shareOnMessenger", e);
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String shareFilename) {
                        // The authority is the app package plus ".fileprovider", and it has to
                        // match the FileProvider authority the app declares.
                        Uri shareUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(shareFilename));
                        String shareText = context.getString(R.string.whatsappShareText) + " " + shareLink;
                        // A non-empty package name, such as a messenger's package, gives an
                        // AppShare sent straight to that app. A null or "" name gives a
                        // CustomShare chooser titled with fbShareTitle.
                        if (messengerPackageName != null && messengerPackageName.length() != 0) {
                            shareManager.share(new AppShare(shareText, shareUri, messengerPackageName));
                        } else {
                            String chooserTitle = context.getResources().getString(R.string.fbShareTitle);
                            shareManager.share(new CustomShare(chooserTitle, shareText, shareUri));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Logged where the render failed; nothing is shared.
                    }
                });
    }

    private String createFacebookMessengerShareText() {
        return createFacebookSdkShareText(R.string.fbMessengerShareText);
    }

    private String createFacebookShareText() {
        return createFacebookSdkShareText(R.string.fbShareText);
    }

    /**
     * The template receives two arguments: the solution length as a string and the cached letter
     * permutation. For example, a solution "APPLE" passes "5".
     */
    private String createFacebookSdkShareText(int templateStringId) {
        return context.getString(
                templateStringId,
                String.valueOf(puzzleManager.getSolution().length()),
                this.letterPermutation
        );
    }

    /**
     * Apps whose package starts with the fixed prefix share a store link built from their own
     * package name instead of the channel link. The picture URI comes from fbSharePicture filled
     * with the puzzle id.
     */
    private FacebookShare createFacebookMessengerShareLinkContent(String defaultShareLink) {
        String packageName = context.getPackageName();
        String linkToShare;
        if (!packageName.startsWith("de.raltatia.whatsinthefoto.amzn.")) {
            linkToShare = defaultShareLink;
        } else {
            linkToShare = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
        }

        Uri pictureUri = Uri.parse(context.getString(R.string.fbSharePicture, String.valueOf(puzzleManager.getPuzzleId())));

        return new FacebookShare.Messenger(
                context.getString(R.string.fbMessengerShareTitle),
                createFacebookMessengerShareText(),
                Uri.parse(linkToShare),
                pictureUri);
    }

    /**
     * Mirrors the Messenger variant but uses the fbShareTitle and fbShareText strings and builds a
     * FacebookShare.Facebook.
     */
    private FacebookShare createFacebookShareLinkContent(String defaultShareLink) {
        String packageName = context.getPackageName();
        String linkToShare;
        if (!packageName.startsWith("de.raltatia.whatsinthefoto.amzn.")) {
            linkToShare = defaultShareLink;
        } else {
            linkToShare = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
        }

        Uri pictureUri = Uri.parse(context.getString(R.string.fbSharePicture, String.valueOf(puzzleManager.getPuzzleId())));

        return new FacebookShare.Facebook(
                context.getString(R.string.fbShareTitle),
                createFacebookShareText(),
                Uri.parse(linkToShare),
                pictureUri);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result to the SDK callback manager, which dispatches to the dialog
        // callbacks registered in the constructor. This method always returns false.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        return false;
    }

    private void onPuzzleChanged(IPuzzleManager puzzleManager) {
        this.puzzleManager = puzzleManager;
        // The permutation is cached at the moment the puzzle changes, and later share texts use
        // this cached value.
        letterPermutation = puzzleManager.getKeyPermutation();
    }
}
