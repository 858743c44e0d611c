/*
 * Activity-scoped Dagger subcomponent built from ActivityModule. It fills the @Inject fields of
 * each listed screen and of the FriendGamesBadge widget. Overloads are chosen by the argument's
 * static type, so a class needs its own entry here before it can call component.inject(this).
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.Subcomponent;

import de.raltatia.whatsinthefoto.ui.widget.FriendGamesBadge;

@Subcomponent(modules = ActivityModule.class)
@ActivityScope
public interface ActivityComponent {
    void inject(BonusPuzzleTeaser activity);
    void inject(BonusPuzzleTutorialCongratulation activity);
    void inject(DuelFriendInvite activity);
    void inject(DuelFriendScore activity);
    void inject(DuelIntro activity);
    void inject(DuelLobby activity);
    void inject(DuelOutcome activity);
    void inject(DuelSeasonChange activity);
    void inject(DuelTeaser activity);
    void inject(Imprint activity);
    void inject(Main activity);
    void inject(Premium activity);
    void inject(QuizDuel activity);
    void inject(QuizSingle activity);
    void inject(Settings activity);
    void inject(Shop activity);
    void inject(Splash activity);
    void inject(FriendGamesBadge friendGamesBadge);
}
