/*
 * Builds a dialog with a centred header label above a fixed-size scroll pane that holds a text
 * area filled with fixed text. All the work happens in the constructor. It registers the dialog
 * with the shared event bus and styles the text area from a separately loaded skin plus fonts from
 * the passed asset manager. It then lays the two widgets out in two rows of the content table.
 * After construction the only state kept is the text area field.
 */
package com.calvorix.teslagame.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.utils.Align;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.helpers.ColorHelper;
import com.calvorix.teslagame.managers.NewAssetManager;

public class ShareDialog extends BaseDialog {

    /**
     * Only the constructor writes this field; it keeps the text area reachable after construction.
     */
    TextArea textArea;

    public ShareDialog(final String title, final Skin skin, final NewAssetManager assetManager) {
        super(title, skin, assetManager);

        // Registers this instance with the game-wide bus, which from then on holds a reference to
        // the dialog.
        Game.bus.register(this);

        // The font is fetched from the asset manager by its path key, so it has to be available
        // there before this dialog is built.
        Label.LabelStyle labelStyle = new Label.LabelStyle(assetManager.get("styles/MEDIUM.ttf", BitmapFont.class),
                ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_BLACK));

        Label aboutLabelHeader = new Label("To jest testowy label", labelStyle);
        getContentTable().add(aboutLabelHeader).align(Align.center);

        // A fresh skin is loaded here instead of using the passed one. getStyle on the text area
        // then returns this new skin's text field style, so the edits below change that style
        // object and leave the skin passed to the constructor alone.
        Skin newSkin = new Skin(Gdx.files.internal("styles/uiskin.json"));
        textArea = new TextArea("", newSkin);

        // The background drawable wraps a texture loaded straight from the file, outside the asset
        // manager.
        textArea.getStyle().background = new Image(new Texture(Gdx.files.internal("styles/paperBackground.png"))).getDrawable();

        textArea.getStyle().font = assetManager.get("styles/XX_SMALL.ttf", BitmapFont.class);
        textArea.getStyle().fontColor = ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_BLACK);
        // Wrapping the text area in a scroll pane lets content taller than the cell scroll instead
        // of stretching the dialog.
        ScrollPane scroller = new ScrollPane(textArea);

        // Scroll bars stay drawn instead of fading out while the pane is idle.
        scroller.setFadeScrollBars(false);
        // With flick scrolling off, dragging inside the pane does not move the content, and
        // scrolling goes through the bars or the mouse wheel.
        scroller.setFlickScroll(false);

        // Ends the header's row, so the scroll pane is placed underneath the label and not beside
        // it.
        getContentTable().row();

        // The text area's preferred height follows its line count, and that height sets how far
        // the pane below can scroll.
        textArea.setText("\"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\"\n"
                + "                + \"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\\n\",");
        // Fixes the scroll pane's cell at 540 by 660, which is the visible window onto the text
        // however long it is.
        getContentTable().add(scroller).size(540,660);
    }
}
