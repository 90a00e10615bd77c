/*
 * Builds a scrollable list of six challenge entries over a paper background taken from the HUD
 * atlas. The constructor creates the background, stacks the Challenge actors one per row in a
 * Table, and wraps the table in a ScrollPane sized and placed inside the background. Both go into
 * this group, with the background added first so the list draws on top of it.
 */
package com.calvorix.teslagame.states.mainScreenState.stages.backgroundStage.actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.managers.NewAssetManager;

public class ChallengeContainer extends Group {

    private TextureAtlas textureAtlas;

    public ChallengeContainer(NewAssetManager assetManager) {
        textureAtlas = assetManager.get("mainScreenState/hud/hud.atlas", TextureAtlas.class);

        Image paperBackground = new Image(new Sprite(textureAtlas.createSprite("paperBackground")));
        // The background is forced to 864 by 495 whatever the sprite's own size, and the group
        // takes exactly that size on the next line.
        paperBackground.setSize(864, 495);

        setSize(paperBackground.getWidth(), paperBackground.getHeight());

        // The background sits 138.6 up inside the group, and the group itself is also placed at y
        // 138.6, so the background lands at y 277.2 in the parent's coordinates.
        paperBackground.setPosition(0, 138.6f);

        Table table = new Table();
        table.padTop(36.55385f);

        Challenge c0 = new Challenge("Newbie", "Play for the first time!", "0/1", 1, "TestType", 1, assetManager);
        Challenge c1 = new Challenge("Immortal", "Get 500 highscore", "0/500", 0, "t", 2, assetManager);
        Challenge c2 = new Challenge("Advenced", "Pops 50 rectangles", "0/50", 0, "ter", 3, assetManager);
        Challenge c3 = new Challenge("Newbie", "Play for the first time!", "0/1", 1, "TestType", 1, assetManager);
        Challenge c4 = new Challenge("Immortal", "Get 500 highscore", "0/500", 0, "t", 2, assetManager);
        Challenge c5 = new Challenge("Advenced", "Pops 50 rectangles", "0/50", 0, "ter", 3, assetManager);

        Challenge challenges[] = new Challenge[6];

        challenges[0] = c0;
        challenges[1] = c1;
        challenges[2] = c2;
        challenges[3] = c4;
        challenges[4] = c3;
        challenges[5] = c5;

        for (int i = 0; i < challenges.length; i++) {
            // Each cell is sized to its challenge's own width and height with CHALLENGE_PADDING
            // below it, and row() ends the row, so the table holds one challenge per row.
            table.add(challenges[i]).size(challenges[i].getWidth(), challenges[i].getHeight()).padBottom(Constants.CHALLENGE_PADDING);
            table.row();
        }

        // Packing gives the table its preferred size, which is the content height the ScrollPane
        // scrolls over.
        table.pack();

        ScrollPane scroller = new ScrollPane(table);

        scroller.setSize(paperBackground.getWidth(), paperBackground.getHeight() * 0.9f);
        // The scroller shows 90% of the background height (495 * 0.9 = 445.5) of the table, pinned
        // to the top with a 30.46 inset: y = 138.6 + 495 - 445.5 - 30.46 ≈ 157.6.
        scroller.setPosition(paperBackground.getX() + 30.461538f, paperBackground.getY() + paperBackground.getHeight() - scroller.getHeight() - 30.461538f);

        // Children draw in the order they are added, so the background is drawn under the
        // scroller.
        addActor(paperBackground);
        addActor(scroller);

        setPosition(0, 138.6f);

    }

    /**
     * The atlas is fetched from the asset manager rather than created here, so this method
     * releases nothing.
     */
    public void dispose() {
    }
}
