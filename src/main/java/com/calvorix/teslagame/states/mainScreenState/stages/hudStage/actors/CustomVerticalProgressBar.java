/*
 * Wraps a libGDX ProgressBar, built with vertical set to false, in a scaled Container, next to a
 * score label and an optional icon that share one row. The range starts at zero to the saved
 * maximum book count. Callers move the bar at once through setProgress and fillProgress, or over
 * 1.5 seconds through setProgressWithAnimation. Icon and label positions come from iconX and rowY,
 * which are computed once.
 */
package com.calvorix.teslagame.states.mainScreenState.stages.hudStage.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.helpers.ColorHelper;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.managers.NewAssetManager;

public class CustomVerticalProgressBar extends Group
{

    ShapeRenderer renderer;
    /**
     * A step of 0.1 makes setValue snap values to tenths.
     */
    private static final float STEP_SIZE = 0.1f;
    private static final float PROGRESS_BAR_SCALE_WIDTH = 1f;
    private static final float PROGRESS_BAR_SCALE_HEIGHT = 1.15f;
    private Container<ProgressBar> progressBarContainer;
    private TextureAtlas verticalProgressBarTextureAtlas;
    public ProgressBar progressBar;
    private Label scoreLabel;
    private float iconX;
    private float rowY;
    private float iconSize;
    private float width;

    public CustomVerticalProgressBar(float width, NewAssetManager assetManager)
    {
        this.width = width;
        renderer = new ShapeRenderer();

        verticalProgressBarTextureAtlas = assetManager.get("styles/progressBar/progressBarsIdenticall.atlas", TextureAtlas.class);

        Label.LabelStyle bookProgressStyle = new Label.LabelStyle(assetManager.get("styles/X_SMALL.ttf", BitmapFont.class), ColorHelper.getFontColor(ColorHelper.ColorType.ORANGE));
        scoreLabel = new Label("", bookProgressStyle);

        int defaultBookMaxValue = PreferencesHelper.getMaxBookCount();

        ProgressBar.ProgressBarStyle style = new ProgressBar.ProgressBarStyle();
        style.background = new Image(verticalProgressBarTextureAtlas.findRegion("background")).getDrawable();

        TiledDrawable fillDrawable = new TiledDrawable(new TextureRegionDrawable(new TextureRegion(assetManager.get("styles/progressBar/fill2.png", Texture.class))));
        // A minimum width of zero lets the tiled fill shrink to nothing, so a value of 0 shows no
        // fill.
        fillDrawable.setMinWidth(0);

        style.knobBefore = fillDrawable;
        progressBar = new ProgressBar(0, defaultBookMaxValue, STEP_SIZE, false, style);

        progressBarContainer = new Container<ProgressBar>(progressBar);

        progressBarContainer.setDebug(true);
        // Transform must be on for the Container's scale to apply; the scale stretches the bar
        // 1.15 times vertically and leaves its width as it is.
        progressBarContainer.setTransform(true);
        progressBarContainer.width(width).height(Constants.PROGRESS_BAR_HEIGHT);
        progressBarContainer.setScale(PROGRESS_BAR_SCALE_WIDTH, PROGRESS_BAR_SCALE_HEIGHT);

        invalidateProgressBar(0, defaultBookMaxValue);
        // The bar starts empty, with no animation, whatever progress was saved.
        setProgress(0);

        this.addActor(progressBarContainer);
        this.addActor(scoreLabel);
        this.setSize(width, Constants.PROGRESS_BAR_HEIGHT);

        // These values are read once, while the group still sits at x 0, so moving or resizing the
        // group later does not shift the icon or the label.
        rowY = progressBar.getY() + 0.575f - (scoreLabel.getHeight() + progressBar.getHeight() / 4f);
        iconSize = progressBar.getHeight() / 2f;
        // With width 200 and iconSize 20, iconX is -100 + 7 = -93, to the left of the group's
        // origin.
        iconX = getX() - width / 2f + iconSize * 0.35f;
    }
    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);
    }

    public void fillProgress()
    {
        // The duration is set before each setValue because ProgressBar keeps the last one; without
        // this, a call made after setProgressWithAnimation would also animate.
        progressBar.setAnimateDuration(0);
        progressBar.setValue(progressBar.getMaxValue());
    }

    public void invalidateProgressBar(int min, int max)
    {
        progressBar.setRange(min, max);
    }

    public void setIcon(Image image)
    {
        // Each call adds the given image as a child at the shared icon spot.
        image.setSize(iconSize, iconSize);
        image.setPosition(iconX, rowY);
        this.addActor(image);
    }

    public void setProgress(float progress)
    {
        progressBar.setAnimateDuration(0);
        progressBar.setValue(progress);
    }

    public void setProgressBarNumberCounter(String text)
    {
        scoreLabel.setText(text);
        scoreLabel.pack();
        // The counter's left edge sits 0.7 of the width past iconX; with width 200 and iconX -93
        // that is x 47.
        scoreLabel.setPosition(iconX + width * 0.7f, rowY);
    }

    public void setProgressCashBarLabel(String text)
    {
        scoreLabel.setText(text);
        scoreLabel.pack();
        // Subtracting the packed width puts the label's right edge at iconX plus 0.75 of the
        // width, which is x 57 in the same example.
        scoreLabel.setPosition(iconX + width * 0.75f - scoreLabel.getWidth(), rowY);
    }

    public void setProgressWithAnimation(float newProgress)
    {
        progressBar.setAnimateDuration(1.5f);
        progressBar.setValue(newProgress);
    }
}
