package de.raltatia.whatsinthefoto.entity;

/**
 * One challenge with the player's progress in it. The description is already formatted with the
 * goal; the progress format still holds its "%d" for the progress.
 */
public class Challenge {

    private final int id;
    private final ChallengeType type;
    private final String description;
    private final String progressFormat;
    private final int goal;
    private final int progress;

    public Challenge(int id, ChallengeType type, String description, String progressFormat, int goal, int progress) {
        this.id = id;
        this.type = type;
        this.description = description;
        this.progressFormat = progressFormat;
        this.goal = goal;
        this.progress = progress;
    }

    public int getId() {
        return id;
    }

    public ChallengeType getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getProgressFormatString() {
        return progressFormat;
    }

    /**
     * The progress format filled with the current progress, e.g. "3 of 10".
     */
    public String getProgressDescription() {
        // A format without a conversion ignores the progress; one with more conversions than the
        // single argument throws.
        return String.format(progressFormat, progress);
    }

    public int getGoal() {
        return goal;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isFinished() {
        // Also true past the goal, e.g. progress 12 with goal 10.
        return progress >= goal;
    }

    /**
     * A copy with one step less progress, so the last step can be animated.
     */
    public Challenge cloneWithPreviousProgress() {
        // Not clamped: progress 0 gives a copy with progress -1.
        return new Challenge(id, type, description, progressFormat, goal, progress - 1);
    }
}
