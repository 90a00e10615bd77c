/*
 * Platform hook to set up in-app purchases and start one by product id.
 */
package com.calvorix.teslagame.interfaces;

public interface MicrotransactionsInterface {
    void startMicrotransaction(String productId);
    void initialiseMicrotransactions();
}
