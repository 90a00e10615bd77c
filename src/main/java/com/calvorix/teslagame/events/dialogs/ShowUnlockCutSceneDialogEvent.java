package com.calvorix.teslagame.events.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ShowUnlockCutSceneDialogEvent {
    private Image image;
    private int id;
    private int levelRequired;
    private int coinAmount;
    /**
     * Public as well as returned by getCutSceneTittle, so it can change after construction.
     */
    public String cutSceneTittle;

    /**
     * Argument order differs from field order: id comes fourth, after levelRequired and
     * coinAmount.
     */
    public ShowUnlockCutSceneDialogEvent(Image image, int levelRequired, int coinAmount, int id, String cutSceneTittle){
        this.image = image;
        this.id = id;
        this.levelRequired = levelRequired;
        this.coinAmount = coinAmount;
        this.cutSceneTittle=cutSceneTittle;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public String getCutSceneTittle() {
        return cutSceneTittle;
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
