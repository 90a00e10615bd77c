/*
 * Holds the figures a progress dialog shows: book count and limit, coins, level, experience with
 * its upper bound and percFill, upgrade points and xpPerBook. The constructor sets them and the
 * class has only getters, so a receiver reads a fixed snapshot.
 */
package com.calvorix.teslagame.events.dialogs;

public class ShowProgressDialogEvent {
    private float bookCount;
    private int coinsCount;
    private int level;
    private float experience;
    private int upperBound;
    private float percFill;
    private int upgradePointsCount;
    private int bookLimit;
    private int xpPerBook;

    /**
     * Many parameters share a type, so swapped floats or ints still compile; callers must keep
     * this order.
     */
    public ShowProgressDialogEvent(float bookCount, int coinsCount, int level, float experience, int upperBound,
                                   float percFill, int timeTillNextUpgrade, int upgradePointsCount, int bookLimit,
                                   int xpPerBook) {
        this.bookCount = bookCount;
        this.coinsCount = coinsCount;
        this.level = level;
        this.experience = experience;
        this.upperBound = upperBound;
        this.percFill = percFill;
        this.upgradePointsCount = upgradePointsCount;
        this.bookLimit = bookLimit;
        this.xpPerBook = xpPerBook;
    }

    public float getBookCount() {
        return bookCount;
    }

    public int getBookLimit() {
        return bookLimit;
    }

    public int getCoinsCount() {
        return coinsCount;
    }

    public float getExperience() {
        return experience;
    }

    public int getLevel() {
        return level;
    }

    public float getPercFill() {
        return percFill;
    }

    public int getUpgradePointsCount() {
        return upgradePointsCount;
    }

    public int getUpperBound() {
        return upperBound;
    }

    public int getXpPerBook() {
        return xpPerBook;
    }
}
