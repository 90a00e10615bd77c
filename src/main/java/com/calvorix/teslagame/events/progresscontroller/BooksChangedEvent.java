/*
 * Reports a fractional books count and an integer limit, plus how many whole books still fit,
 * fixed at construction.
 */
package com.calvorix.teslagame.events.progresscontroller;

public class BooksChangedEvent {
    private float booksCount;
    private int booksLimit;
    private int maxBooksToBuy;

    public BooksChangedEvent(float booksCount, int booksLimit) {
        this.booksCount = booksCount;
        this.booksLimit = booksLimit;
        // The count rounds up: 7.2 with limit 10 gives 10 - 8 = 2; counts above the limit give
        // negatives.
        maxBooksToBuy = booksLimit - (int) Math.ceil(booksCount);
    }

    public float getBooksCount() {
        return booksCount;
    }

    public int getBooksLimit() {
        return booksLimit;
    }

    public int getMaxBooksToBuy() {
        return maxBooksToBuy;
    }
}
