/*
 * Sets up gdx-pay in-app purchases for four consumable money packs on Google Play or the Apple
 * store, then forwards purchase and restore requests. A platform entry method resets
 * PurchaseSystem, builds that store's config and installs it together with the observer that
 * receives results. Installation happens only if a platform manager is already registered with
 * PurchaseSystem, so that registration must come first. Purchase and restore requests do nothing
 * unless a manager is present.
 */
package com.calvorix.teslagame.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;

public class PurchaseManager {

    public final String TAG = PurchaseManager.class.getSimpleName();

    /**
     * These identifiers must match the products defined in each store's catalogue, or the store
     * will not find them.
     */
    public static final String ITEM_TEN_THOUSAND_MONEY = "com.calvorix.teslagame.addmoney.10000";
    public static final String ITEM_FOUR_THOUSAND_MONEY = "com.calvorix.teslagame.addmoney.4000";
    public static final String ITEM_ONE_THOUSAND_MONEY = "com.calvorix.teslagame.addmoney.1000";
    public static final String ITEM_TWENTY_FIVE_THOUSAND_MONEY = "com.calvorix.teslagame.addmoney.25000";


    private PurchaseManagerConfig getConfigForAndroid(String googleApiKey) {
        PurchaseManagerConfig config = new PurchaseManagerConfig();
        // CONSUMABLE lets each pack be bought again and again.
        config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(ITEM_TEN_THOUSAND_MONEY));
        config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(ITEM_FOUR_THOUSAND_MONEY));
        config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(ITEM_ONE_THOUSAND_MONEY));
        config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(ITEM_TWENTY_FIVE_THOUSAND_MONEY));
        // The Google Play public key is passed under the "GooglePlay" store parameter.
        config.addStoreParam("GooglePlay", googleApiKey);
        return config;
    }

    private PurchaseManagerConfig getConfigForIOS() {
        PurchaseManagerConfig config = new PurchaseManagerConfig();
        config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(ITEM_TEN_THOUSAND_MONEY));
        config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(ITEM_FOUR_THOUSAND_MONEY));
        config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(ITEM_ONE_THOUSAND_MONEY));
        config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(ITEM_TWENTY_FIVE_THOUSAND_MONEY));
        config.addStoreParam("AppleiOS", "NoKeyNeeded");
        return config;
    }

    private void installIAP(PurchaseObserver purchaseObserver, PurchaseManagerConfig purchaseManagerConfig) {
        // initialize IAP system
        String managerString = "";
        Gdx.app.log(TAG, "gdx-pay: initializeIAP(): purchaseManager == null => call PurchaseSystem.hasManager()");
        if (PurchaseSystem.hasManager()) {
            try {
                // The manager is fetched before install only so it can be named in the log.
                com.badlogic.gdx.pay.PurchaseManager manager = PurchaseSystem.getManager();

                // The final false turns off the automatic fetch of offer information during
                // install.
                PurchaseSystem.install(purchaseObserver, purchaseManagerConfig, false);

                if (manager != null) {
                    managerString = manager.toString();
                }

                Gdx.app.log(TAG, "gdx-pay: installed manager: " + managerString);
            } catch (Exception e) {
                // Install failures are logged and swallowed, so the game keeps running without
                // purchases.
                Gdx.app.error(TAG, "There was an exception while installing purchase system " + e.getMessage());
            }
        }
    }

    public void initializeIAPForAndroid(PurchaseObserver purchaseObserver, String googleApiKey) {
        // onAppRestarted clears install state left in static fields, so the install can run again.
        PurchaseSystem.onAppRestarted();
        // GooglePlay
        installIAP(purchaseObserver, getConfigForAndroid(googleApiKey));
    }

    public void initializeIAPForIOS(PurchaseObserver purchaseObserver) {
        PurchaseSystem.onAppRestarted();
        // Apple
        installIAP(purchaseObserver, getConfigForIOS());
    }

    public void requestPurchase(String productID) {
        // With no manager present, the request is dropped without any log.
        if (PurchaseSystem.hasManager()) {
            com.badlogic.gdx.pay.PurchaseManager manager = PurchaseSystem.getManager();
            if (manager == null) {
                Gdx.app.log(TAG, "gdx-pay: requestPurchase(): purchaseManager == null");
            } else {
                // The outcome arrives later through the observer given at initialisation, not from
                // this call.
                PurchaseSystem.purchase(productID);
                Gdx.app.log(TAG, "PurchaseSystem.purchase");
            }
        }
    }

    public void requestPurchaseRestore() {
        if (PurchaseSystem.hasManager()) {
            com.badlogic.gdx.pay.PurchaseManager manager = PurchaseSystem.getManager();
            if (manager == null) {
                Gdx.app.log(TAG, "gdx-pay: requestPurchaseRestore(): purchaseManager == null");
            } else {
                PurchaseSystem.purchaseRestore();
            }
        }
    }
}
