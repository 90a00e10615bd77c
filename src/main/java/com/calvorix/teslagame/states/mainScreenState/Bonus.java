/*
 * Holds the display data for one bonus: the normal and pressed image asset names, an action
 * string, a price kept as text and a reward type, all fixed at construction and exposed only
 * through getters.
 */
package com.calvorix.teslagame.states.mainScreenState;

import com.calvorix.teslagame.Constants;

public class Bonus {

    private String imagePressedAssetName;
    private String imageAssetName;
    private String bonusAction;
    private String price;
    private Constants.RewardType type;

    /**
     * The pressed-image name is the third argument but is assigned first, so callers must pass
     * arguments in the parameter order, not the field order.
     */
    public Bonus(String imageAssetName, String bonusAction, String imagePressedAssetName, String price, Constants.RewardType type) {
        this.imagePressedAssetName = imagePressedAssetName;
        this.imageAssetName = imageAssetName;
        this.bonusAction = bonusAction;
        this.price = price;
        this.type = type;
    }

    public String getBonusAction() {
        return bonusAction;
    }

    public String getImageAssetName() {
        return imageAssetName;
    }

    public String getImagePressedAssetName() {
        return imagePressedAssetName;
    }

    public String getPrice() {
        return price;
    }

    public Constants.RewardType getType() {
        return type;
    }
}
