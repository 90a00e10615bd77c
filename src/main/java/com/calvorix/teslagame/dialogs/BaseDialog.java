/*
 * Gives each dialog subclass a shared setup: it pulls the navigation and icon atlases and the
 * medium font from the asset manager, then styles the title in light yellow and lays out the title
 * and button tables. Those assets have to be available from the manager under these paths before
 * any dialog is built.
 */
package com.calvorix.teslagame.dialogs;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.helpers.ColorHelper;
import com.calvorix.teslagame.managers.NewAssetManager;

public class BaseDialog extends Dialog {

    protected TextureAtlas navigationTextureAtlas;
    protected TextureAtlas iconTextureAtlas;
    protected NewAssetManager assetManager;

    public BaseDialog(String title, Skin skin, NewAssetManager assetManager) {
        // The three leading spaces indent the title text; ConfirmationDialog.setTitleString adds
        // the same three spaces when it replaces the title.
        super("   " + title, skin);

        this.assetManager = assetManager;

        this.navigationTextureAtlas = this.assetManager.get("navigation/navigation.atlas", TextureAtlas.class);
        this.iconTextureAtlas = this.assetManager.get("icons/icons.atlas", TextureAtlas.class);

        getTitleTable().padTop(Constants.DIALOG_TITLE_BAR_HEIGHT);

        BitmapFont fontStyle = this.assetManager.get("styles/MEDIUM.ttf", BitmapFont.class);
        Label.LabelStyle labelStyle = new Label.LabelStyle(fontStyle, ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_YELLOW));

        getTitleLabel().setStyle(labelStyle);
        // The label's text block sits at the right while each line of it aligns to the bottom
        // left.
        getTitleLabel().setAlignment(Align.right, Align.bottom | Align.left);

        getButtonTable().align(Align.bottom);
        getButtonTable().pad(27f);
    }
}
