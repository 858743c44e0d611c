package de.raltatia.whatsinthefoto.entity;

import de.raltatia.whatsinthefoto.remote.EventAssetLoader;

/**
 * Reward goal 1 to 4 of an event, with the event's progress towards it.
 */
public class EventGoal {

    private final String eventId;
    private final int goalNr;
    private final int goal;
    private final int reward;
    private final int solvedPuzzles;

    private EventGoal(String eventId, int goalNr, int goal, int reward, int solvedPuzzles) {
        this.eventId = eventId;
        this.goalNr = goalNr;
        this.goal = goal;
        this.reward = reward;
        this.solvedPuzzles = solvedPuzzles;
    }

    /**
     * @param goalNr 1 to 4
     */
    public static EventGoal fromEvent(Event event, int goalNr) {
        // goalNr is 1-based and the rewards list 0-based, so goal 1 reads reward 0. A goalNr
        // outside 1 to 4 throws when the list holds four rewards.
        final Event.Reward reward = event.getReward(goalNr - 1);
        // The solved count is copied, so this goal does not follow later changes to the event.
        return new EventGoal(event.getId(), goalNr, reward.getGoal(), reward.getReward(), event.getSolvedPuzzles());
    }

    /**
     * A copy with one solved puzzle less, so the last step can be animated.
     */
    public static EventGoal createCloneWithPreviousProgress(EventGoal goal) {
        // Not clamped: 0 solved puzzles gives a copy with -1.
        return new EventGoal(goal.eventId, goal.goalNr, goal.goal, goal.reward, goal.solvedPuzzles - 1);
    }

    public String getEventId() {
        return eventId;
    }

    public int getGoalNr() {
        return goalNr;
    }

    /**
     * The number of solved puzzles that reaches this goal.
     */
    public int getGoal() {
        return goal;
    }

    /**
     * Coins granted when the goal is reached.
     */
    public int getReward() {
        return reward;
    }

    public int getSolvedPuzzles() {
        return solvedPuzzles;
    }

    public EventAssetLoader.AssetType getStickerAssetType() {
        return EventAssetLoader.AssetType.forSticker(goalNr);
    }
}
