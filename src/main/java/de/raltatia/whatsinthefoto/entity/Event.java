package de.raltatia.whatsinthefoto.entity;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * A daily puzzle event: solving bonus puzzles between the start and end date (yyyy-MM-dd, both
 * inclusive) reaches its four reward goals. The field names are also the keys of the event list
 * JSON.
 */
public class Event {

    private String id;
    private String name;
    private String startDate;
    private String endDate;
    private List<String> notificationTexts;
    private List<Reward> rewards;
    private Colors colors;
    private Briefing briefing;
    private String teaser;
    private int solvedPuzzles;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setNotificationTexts(List<String> notificationTexts) {
        this.notificationTexts = notificationTexts;
    }

    public int getCountNotificationTexts() {
        // Throws a NullPointerException while no list has been set.
        return notificationTexts.size();
    }

    /**
     * Text i is sent i days after the start. Null when there is no such text.
     */
    @Nullable
    public String getNotificationText(int index) {
        // Only the upper end is checked: with two texts, index 2 gives null, while a negative
        // index throws.
        return index < notificationTexts.size() ? notificationTexts.get(index) : null;
    }

    @Nullable
    public String getNotificationText1() {
        return getNotificationText(0);
    }

    @Nullable
    public String getNotificationText2() {
        return getNotificationText(1);
    }

    @Nullable
    public String getNotificationText3() {
        return getNotificationText(2);
    }

    /**
     * Rewards by goal, index 0 to 3.
     */
    public Reward getReward(int index) {
        // No bounds check: an index outside the list throws, as does a call before rewards are
        // set.
        return rewards.get(index);
    }

    public void setRewards(List<Reward> rewards) {
        this.rewards = rewards;
    }

    public Colors getColors() {
        return colors;
    }

    public void setColors(Colors colors) {
        this.colors = colors;
    }

    public Briefing getBriefing() {
        return briefing;
    }

    public void setBriefing(Briefing briefing) {
        this.briefing = briefing;
    }

    public String getTeaser() {
        return teaser;
    }

    public void setTeaser(String teaser) {
        this.teaser = teaser;
    }

    public int getSolvedPuzzles() {
        return solvedPuzzles;
    }

    public void setSolvedPuzzles(int solvedPuzzles) {
        this.solvedPuzzles = solvedPuzzles;
    }

    /**
     * The number of goals the solved puzzles have reached, 0 to 4.
     */
    public int getReachedGoals() {
        int reached = 0;
        for (Reward reward : rewards) {
            // A goal equal to the solved count counts as reached, e.g. goals 5, 10, 20, 40 with 10
            // solved give 2.
            if (reward.getGoal() <= solvedPuzzles) {
                reached++;
            }
        }
        return reached;
    }

    /**
     * Puzzles still to solve for the next goal; 0 once every goal is reached.
     */
    public int getCountNeededPuzzlesToReachNextGoal() {
        for (Reward reward : rewards) {
            // Takes the first goal in list order above the solved count, so the rewards must be in
            // ascending order. With goals 5, 10, 20, 40 and 12 solved this gives 20 - 12 = 8.
            if (reward.getGoal() > solvedPuzzles) {
                return reward.getGoal() - solvedPuzzles;
            }
        }
        return 0;
    }

    /**
     * The coins granted when the number of solved puzzles reaches the goal.
     */
    public static class Reward {

        private final int goal;
        private final int reward;

        public Reward(int goal, int reward) {
            this.goal = goal;
            this.reward = reward;
        }

        public int getGoal() {
            return goal;
        }

        public int getReward() {
            return reward;
        }
    }

    /**
     * Colours as hex without "#", e.g. "ff8800".
     */
    public static class Colors {

        private final String halo;
        private final String star;
        private final String font;

        public Colors(String halo, String star, String font) {
            this.halo = halo;
            this.star = star;
            this.font = font;
        }

        public String getHalo() {
            return halo;
        }

        public String getStar() {
            return star;
        }

        public String getFont() {
            return font;
        }
    }

    public static class Briefing {

        private final String title;
        private final String subtitle;
        private final List<String> texts;

        public Briefing(String title, String subtitle, List<String> texts) {
            this.title = title;
            this.subtitle = subtitle;
            this.texts = texts;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        /**
         * Null when the briefing has fewer texts than index + 1.
         */
        @Nullable
        public String getText(int index) {
            // Only the upper end is checked; a negative index throws.
            return index < texts.size() ? texts.get(index) : null;
        }
    }
}
