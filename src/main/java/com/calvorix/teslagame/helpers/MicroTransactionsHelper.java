/*
 * Connects in-app purchases to the game's coins. Each initialize method creates a PurchaseManager
 * and a purchase observer, and the flag passed in makes the Android path request a restore of past
 * purchases once billing installs. Completed and restored transactions go through
 * checkTransaction, which maps a product identifier to a coin amount and posts an AddMoneyEvent on
 * the bus. Cancellations and purchase errors show a one-button dialog, while install and restore
 * errors are only logged.
 */
package com.calvorix.teslagame.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.progresscontroller.AddMoneyEvent;
import com.calvorix.teslagame.managers.DialogManager;
import com.calvorix.teslagame.managers.PurchaseManager;

public class MicroTransactionsHelper {
    /**
     * Stays null until one of the initialize methods runs, and handleInstall relies on it being
     * set.
     */
    private PurchaseManager purchaseManager;
    private final String TAG = MicroTransactionsHelper.class.getSimpleName();

    private PurchaseObserver createPurchaseObserver(final boolean restorePurchaseAfterInstall) {
        // This registers the helper on the bus every time an observer is created.
        Game.bus.register(this);
        return new PurchaseObserver() {
            @Override
            public void handleInstall() {
                Gdx.app.log(TAG, "handleInstall successfully..");
                if (restorePurchaseAfterInstall) {
                    // Restoring sends previously bought items back through handleRestore.
                    purchaseManager.requestPurchaseRestore();
                }
            }

            @Override
            public void handleInstallError(Throwable e) {
                String msg = "PurchaseObserver: handleInstallError!: " + e.getMessage();
                Gdx.app.error(TAG, msg);
            }

            @Override
            public void handlePurchase(Transaction transaction) {
                Gdx.app.log(TAG, "Purchasing: " + transaction.toString());
                checkTransaction(transaction.getIdentifier());
            }

            @Override
            public void handlePurchaseCanceled() {
                Gdx.app.error(TAG, "Purchase canceled by the user");
                DialogManager.showSingleButtonDialog("Purchase canceled", "ok");
            }

            @Override
            public void handlePurchaseError(Throwable e) {
                String msg = "Handle purchase error: " + e.getMessage();
                Gdx.app.error(TAG, msg);
                DialogManager.showSingleButtonDialog("Error: \"" + e.getMessage() + "\" Please try again", "ok");
            }

            @Override
            public void handleRestore(Transaction[] transactions) {
                Gdx.app.log(TAG, "Restoring transactions - length: " + transactions.length);
                for (int i = 0; i < transactions.length; i++) {
                    // Each restored transaction is passed to checkTransaction in the same way as a
                    // new purchase.
                    checkTransaction(transactions[i].getIdentifier());
                }
            }

            @Override
            public void handleRestoreError(Throwable e) {
                String msg = "PurchaseObserver: handleRestoreError!: " + e.getMessage();
                Gdx.app.error(TAG, msg);
            }
        };
    }

    protected boolean checkTransaction(String identifier) {
        // Each known product identifier posts its coin amount; for example, the 4000 identifier
        // adds 4000 coins. Unknown identifiers post nothing, and the method returns true in every
        // case.
        switch (identifier) {
            case "com.calvorix.teslagame.addmoney.1000":
                Game.bus.post(new AddMoneyEvent(1000));
                break;

            case "com.calvorix.teslagame.addmoney.4000":
                Game.bus.post(new AddMoneyEvent(4000));
                break;

            case "com.calvorix.teslagame.addmoney.10000":
                Game.bus.post(new AddMoneyEvent(10000));
                break;

            case "com.calvorix.teslagame.addmoney.25000":
                Game.bus.post(new AddMoneyEvent(25000));
                break;

            default:
                return true;
        }
        return true;
    }


    public PurchaseManager getPurchaseManager() {
        return purchaseManager;
    }

    public void initializeInAppBillingForAndroid(final String base64) {
        purchaseManager = new PurchaseManager();
        PurchaseObserver observer = createPurchaseObserver(true);
        // The base64 string is passed on to the Android setup unchanged.
        purchaseManager.initializeIAPForAndroid(observer, base64);
    }

    public void initializeInAppBillingForIOS() {
        purchaseManager = new PurchaseManager();
        PurchaseObserver observer = createPurchaseObserver(false);
        purchaseManager.initializeIAPForIOS(observer);
    }
}
