/*
 * Tracks the player's books, coins, level, experience and upgrade points, and keeps each value
 * saved through PreferencesHelper. Books bought with coins are read over time and turn into
 * experience, and experience crossing level bounds raises the level and grants upgrade points. A
 * single lazily created instance registers on the event bus. A one-second timer task and the
 * onPause/onResume hooks all call updateExperience, which credits the time since the saved last
 * timeout and then stamps the current time. Every change posts an event on the bus so listeners
 * can refresh.
 */
package com.calvorix.teslagame.helpers;

import com.badlogic.gdx.utils.Timer;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.dialogs.ShowProgressDialogEvent;
import com.calvorix.teslagame.events.progresscontroller.AddExpEvent;
import com.calvorix.teslagame.events.progresscontroller.AddMoneyEvent;
import com.calvorix.teslagame.events.progresscontroller.BooksChangedEvent;
import com.calvorix.teslagame.events.progresscontroller.CoinsChangedEvent;
import com.calvorix.teslagame.events.progresscontroller.ExperienceChangedEvent;
import com.calvorix.teslagame.events.progresscontroller.LevelChangedEvent;
import com.calvorix.teslagame.events.progresscontroller.PerBookExperienceChangedEvent;
import com.calvorix.teslagame.events.progresscontroller.UpgradePointsChangedEvent;
import com.squareup.otto.Subscribe;

/**
 * Controller for books, coins, level and experience
 */
public class GameProgressController {
    private static final String TAG = GameProgressController.class.getSimpleName();
    private static final int UPDATE_INTERVAL = 10;
    /**
     * Lazily created by getInstance; it stays null until the first call.
     */
    private static GameProgressController gameProgressController = null;

    /**
     * A float, because elapsed time can finish only part of a book, leaving values such as 2.3.
     */
    private float books;
    private int coins;
    private int level;
    private float experience;
    /**
     * experienceLowerBound and experienceUpperBound bracket the current level: the level starts at
     * the lower bound and ends at the upper bound.
     */
    private int experienceUpperBound;
    private int experienceLowerBound;
    private int upgradePoints;
    private int bookLimit;
    private int perBookExperience;

    /**
     * Counts timer ticks so that experience is recalculated only on every UPDATE_INTERVAL-th tick,
     * not every second.
     */
    private int timerTime;

    private Timer.Task updateProgressTimer = new Timer.Task() {
        @Override
        public void run() {
            timerTime++;

            // updateExperience resets the counter to 1, so after an update the next multiple of 10
            // comes nine ticks later.
            if (timerTime % UPDATE_INTERVAL == 0) {
                updateExperience();
            }
        }
    };

    private GameProgressController() {
        // Registering here lets the @Subscribe methods below receive AddExpEvent and
        // AddMoneyEvent.
        Game.bus.register(this);

        books = PreferencesHelper.getBooks();
        coins = PreferencesHelper.getMoney();
        experience = PreferencesHelper.getExp();
        level = PreferencesHelper.getLevel();
        experienceUpperBound = getExperienceUpperBound(level);
        experienceLowerBound = getExperienceLowerBound(level);
        upgradePoints = PreferencesHelper.getUpgradePoints();
        bookLimit = PreferencesHelper.getMaxBookCount();
        perBookExperience = PreferencesHelper.getPerBookExperience();
    }

    /**
     * Sums the experience needed for every level below the given one. Level 3 sums new(2) + new(1)
     * + new(0) = 200 + 200 + 0 = 400, so it equals the upper bound of the level before.
     */
    private int getExperienceLowerBound(int level) {
        int lower = 0;
        while (level > 0) {
            level--;
            lower += newLevelExperienceForLevel(level);
        }
        return lower;
    }

    private int getExperienceUpperBound(int level) {
        // Level 1 gives 0 + 200 = 200, and level 2 gives 200 + 200 = 400.
        return getExperienceLowerBound(level) + newLevelExperienceForLevel(level);
    }

    public static GameProgressController getInstance() {
        if (gameProgressController == null) {
            gameProgressController = new GameProgressController();
        }
        return gameProgressController;
    }

    private float getProgressBarFillPerc(float exp, float lower, float upper) {
        // Gives the percentage of the current level band already earned: 450 experience in the
        // band 400..600 gives 50 / 200 * 100 = 25.
        return ((exp - lower) / (upper - lower)) * 100;
    }

    /**
     * Reloads the saved values, but not bookLimit or perBookExperience, which keep their in-memory
     * values.
     */
    private void loadAllProgressItems() {
        books = PreferencesHelper.getBooks();
        coins = PreferencesHelper.getMoney();
        level = PreferencesHelper.getLevel();
        experience = PreferencesHelper.getExp();
        experienceUpperBound = getExperienceUpperBound(level);
        experienceLowerBound = getExperienceLowerBound(level);
        upgradePoints = PreferencesHelper.getUpgradePoints();
    }

    /**
     * Returns the experience needed for the given level, rounded down to a multiple of 100.
     */
    private int newLevelExperienceForLevel(int level) {
        double levelExperience = (Math.pow(level - 1, 1.5) * 35 + 200);
        levelExperience = levelExperience / 100;
        // The cast applies before the multiplication, so the result rounds down to hundreds. Level
        // 4 gives 3^1.5 * 35 + 200 ≈ 381.9, then 3.819, then 3 * 100 = 300.
        return (int) levelExperience * 100;
    }

    /**
     * Returns -1 when the books left cannot reach the upper bound. Otherwise it divides the
     * remaining experience by the experience earned per unit of reading time.
     */
    private int timeTillNextUpgrade() {
        float upgradeIn = (experienceUpperBound - experience);
        if (books * perBookExperience > upgradeIn) {
            return (int) ((double) upgradeIn / (perBookExperience / Constants.TIME_TO_READ_ONE_BOOK));
        }
        return -1;
    }

    private void updateExperience() {
        // We have one timeout, so lets read it.
        timerTime = 1; // take first time into account

        long lastTimeout = PreferencesHelper.getLastTimeout();
        // Set last timeout to now.
        long now = System.currentTimeMillis() / 1000;
        // The current time is saved before the credit is computed, so the same interval is never
        // credited twice.
        PreferencesHelper.saveLastTimeout(now);

        float readyBooks = (now - lastTimeout) / Constants.TIME_TO_READ_ONE_BOOK;
        // Experience is capped at the books actually owned, so a long absence cannot read more
        // books than were bought.
        if (readyBooks > books) {
            readyBooks = books;
        }

        // Reads the per-book value from preferences rather than the perBookExperience field.
        float gainedExperience = PreferencesHelper.getPerBookExperience() * readyBooks;

        books = books - readyBooks;
        PreferencesHelper.saveBooks(books);
        Game.bus.post(new BooksChangedEvent(books, bookLimit));

        experience = experience + gainedExperience;
        // Passes the new total, not the gain, because addExperience replaces experience with its
        // argument.
        addExperience(experience);
    }

    /**
     * Sets the total experience and updates level, upgrade points and progress.
     */
    public void addExperience(float exp) {
        experience = exp;
        PreferencesHelper.saveExp(experience);
        // Example: at level 1 with 450 experience, the first bump gives level 2 with bounds
        // 200..400. The loop then moves to level 3 with bounds 400..600, so the player gets two
        // upgrade points.
        if (experienceUpperBound <= experience) {
            upgradePoints = PreferencesHelper.getUpgradePoints();

            int endLevel = level;

            // Increase level and get experience bounds
            experienceUpperBound = getExperienceUpperBound(++endLevel);
            experienceLowerBound = getExperienceLowerBound(endLevel);

            // Increase upgradePoints
            upgradePoints++;

            // Add excess experience
            while (experienceUpperBound <= experience) {
                // The next level starts where the previous one ended, so the old upper bound
                // becomes the new lower bound.
                experienceLowerBound = experienceUpperBound;
                experienceUpperBound = getExperienceUpperBound(++endLevel);
                upgradePoints++;
            }
            PreferencesHelper.saveUpgradePoints(upgradePoints);
            Game.bus.post(new UpgradePointsChangedEvent(upgradePoints));

            level = endLevel;
            PreferencesHelper.saveLevel(level);
            Game.bus.post(new LevelChangedEvent(level));
        }
        // Save progress
        final float barFillPerc = getProgressBarFillPerc(experience, experienceLowerBound, experienceUpperBound);
        PreferencesHelper.saveProgress(barFillPerc);
        Game.bus.post(new ExperienceChangedEvent(experience, experienceLowerBound, experienceUpperBound, barFillPerc, timeTillNextUpgrade()));
    }

    public void addMoney(int money) {
        // Reads the saved amount before adding, so the field follows the preferences.
        coins = PreferencesHelper.getMoney();
        coins = coins + money;
        PreferencesHelper.saveMoney(coins);
        Game.bus.post(new CoinsChangedEvent(coins));
    }

    public boolean buyBooks(int number) {
        int price = priceForBooks(number);

        // Do we have enough money?
        coins = PreferencesHelper.getMoney();
        if (price > coins)
            return false;

        // Credit the reading time so far before the new books join; this also sets the last timeout to now.
        updateExperience();
        books = books + number;
        PreferencesHelper.saveBooks(books);
        Game.bus.post(new BooksChangedEvent(books, bookLimit));

        coins = coins - price;
        PreferencesHelper.saveMoney(coins);
        Game.bus.post(new CoinsChangedEvent(coins));

        // Starts the one-second timer only once, so buying more books does not schedule it twice.
        if (!updateProgressTimer.isScheduled()) {
            Timer.schedule(updateProgressTimer, 1, 1);
        }

        return true;
    }

    @Subscribe
    public void getExp(final AddExpEvent event) {
        // AddExpEvent carries an increment, so it is added to the current total before being
        // passed on.
        addExperience(experience + event.getExp());
    }

    @Subscribe
    public void getMoney(final AddMoneyEvent event) {
        addMoney(event.getMoney());
    }

    public ShowProgressDialogEvent getShowProgressDialogEvent() {
        loadAllProgressItems();

        return new ShowProgressDialogEvent(
                books,
                coins,
                level,
                experience,
                experienceUpperBound,
                getProgressBarFillPerc(experience, experienceLowerBound, experienceUpperBound),
                timeTillNextUpgrade(),
                upgradePoints,
                bookLimit,
                perBookExperience
        );
    }

    public void increaseBookLimit() {
        // Each upgrade costs one point and does nothing when no points are left. The same rule
        // applies in increaseXpPerBook.
        if (upgradePoints > 0) {
            upgradePoints--;
            PreferencesHelper.saveUpgradePoints(upgradePoints);
            Game.bus.post(new UpgradePointsChangedEvent(upgradePoints));

            bookLimit++;
            PreferencesHelper.saveMaxBookCount(bookLimit);
            Game.bus.post(new BooksChangedEvent(books, bookLimit));
        }
    }

    public void increaseXpPerBook() {
        if (upgradePoints > 0) {
            upgradePoints--;
            PreferencesHelper.saveUpgradePoints(upgradePoints);
            Game.bus.post(new UpgradePointsChangedEvent(upgradePoints));

            perBookExperience += 10;
            PreferencesHelper.savePerBookExperience(perBookExperience);
            Game.bus.post(new PerBookExperienceChangedEvent(perBookExperience, upgradePoints));
        }
    }

    public void onPause() {
        // The timer stops first, so it cannot tick again after the final credit below.
        if (updateProgressTimer.isScheduled()) {
            updateProgressTimer.cancel();
        }

        // credit the reading time so far and save last timeout
        updateExperience();
    }

    public void onResume() {
        timerTime = 0;
        // Calculate experience
        updateExperience();

        // The timer is restarted only when saved books remain to be read.
        if (!updateProgressTimer.isScheduled() && PreferencesHelper.getBooks() > 0) {
            Timer.schedule(updateProgressTimer, 1, 1);
        }
    }

    public int priceForBooks(int count) {
        return count * Constants.BOOK_PRICE;
    }

    public int returnMaxAmountOfBooksToBuy() {
        // A partly read book still takes a slot: a limit of 5 with 2.3 books allows 5 - 3 = 2.
        return bookLimit - (int) Math.ceil(books);
    }
}
