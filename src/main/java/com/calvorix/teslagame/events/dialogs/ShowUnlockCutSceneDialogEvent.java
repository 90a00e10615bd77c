/*
 * Bundles a scene2d Image with three ints (id, levelRequired, coinAmount) and a title. The Image
 * is kept by reference, and only cutSceneTitle is public; the other fields are private with
 * getters only.
 */
package com.calvorix.teslagame.events.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ShowUnlockCutSceneDialogEvent {
    private Image image;
    private int id;
    private int levelRequired;
    private int coinAmount;
    /**
     * Public as well as returned by getCutSceneTitle, so it can change after construction.
     */
    public String cutSceneTitle;

    /**
     * Parameter order is image, levelRequired, coinAmount, id, title, which differs from the field
     * order, so the three ints are easy to swap.
     */
    public ShowUnlockCutSceneDialogEvent(Image image, int levelRequired, int coinAmount, int id, String cutSceneTitle){
        this.image = image;
        this.id = id;
        this.levelRequired = levelRequired;
        this.coinAmount = coinAmount;
        this.cutSceneTitle=cutSceneTitle;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public String getCutSceneTitle() {
        return cutSceneTitle;
    }

    public int getId() {
        return id;
    }

    public Image getImage() {
        return image;
    }

    public int getLevelRequired() {
        return levelRequired;
    }
}
