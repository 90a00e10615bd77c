/*
 * Builds a circular level badge: a background image, a filled arc that uncovers it as progress
 * grows, a second image with the level number centred on it, and a particle burst. The constructor
 * reads the saved level and progress from PreferencesHelper and shows that state at once.
 * setProgress passes values on to ProgressCircleLayer. levelUp starts the burst and stores the new
 * level, which act copies into the label on every frame.
 */
package com.calvorix.teslagame.states.mainScreenState.stages.hudStage.actors.CircleProgressDialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.states.mainScreenState.stages.hudStage.actors.LevelUpEffect;

public class ProgressCircle extends Group
{
    private TextureAtlas atlas;
    private int level = 1;
    private float progress;
    private float startProgress;
    private ProgressCircleLayer progressCircleLayer;
    private Image downBackground;
    private Image labelBackground;
    private LevelUpEffect effect;
    private Label label;
    private boolean performProgress;
    private float progressVal;
    public ProgressCircle(float x, float y, float size, NewAssetManager assetManager)
    {
        level = PreferencesHelper.getLevel();
        startProgress = PreferencesHelper.getProgress();

        atlas = assetManager.get("mainScreenState/hud/progressCircle.atlas", TextureAtlas.class);

        downBackground = new Image(atlas.findRegion("1"));
        downBackground.setSize(size, size);
        // The y argument is the top edge, because the background is placed size below it: y 500
        // with size 100 gives a bottom edge at 400.
        downBackground.setPosition(x, y - size);

        // The arc layer takes the background's corner and size, so its circle is centred on the
        // background image.
        progressCircleLayer = new ProgressCircleLayer(size, downBackground.getX(), downBackground.getY());

        labelBackground = new Image(atlas.findRegion("3"));
        labelBackground.setSize(downBackground.getWidth(), downBackground.getHeight());
        labelBackground.setPosition(downBackground.getX(), downBackground.getY());

        Label.LabelStyle labelStyle = new Label.LabelStyle(assetManager.get("styles/LARGE.ttf", BitmapFont.class), Color.WHITE);
        label = new Label(String.valueOf(level), labelStyle);
        label.setSize(labelBackground.getWidth() * 0.8f, labelBackground.getHeight() * 0.8f);
        label.setAlignment(Align.center);

        // The label is sized to 80 percent of the background and centred on it; with a 100 by 100
        // background at (0, 400), its 80 by 80 box starts at (10, 410).
        label.setPosition(labelBackground.getX() + labelBackground.getWidth() / 2f - label.getWidth() / 2f, labelBackground.getY() + labelBackground.getHeight() / 2f - label.getHeight() / 2f);

        // Add order is draw order: background, then arc, then the label background and number,
        // with the effect added last so it draws on top.
        this.addActor(downBackground);
        this.addActor(progressCircleLayer);
        this.addActor(labelBackground);
        this.addActor(label);

        progress = startProgress;
        // Both the field and the layer start from the saved progress, so the ring shows it before
        // any setProgress call.
        progressCircleLayer.setPercentage(startProgress);

        effect = new LevelUpEffect(downBackground.getX() + downBackground.getWidth() / 2f, downBackground.getY() + downBackground.getHeight() / 2f );
        addActor(effect);

        this.setSize(size, size);
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        // Label is refreshed every frame, so levelUp only needs to set the field and the new text
        // shows on the next act.
        setLevelLabel(level);
    }

    public float getHorizontalBottomCoordinates()
    {
        return downBackground.getY();
    }

    public float getProgressCircleHeight()
    {
        return downBackground.getHeight();
    }

    public float getProgressCircleWidth()
    {
        return downBackground.getWidth();
    }

    public void levelUp(int newLevel)
    {
        effect.showEffect();
        level = newLevel;
    }

    // shows the current level field; the argument is not used
    public void setLevelLabel(int newLevel)
    {
        label.setText(String.valueOf(level));
        // pack shrinks the label to fit its text, so it must be recentred on every call; the first
        // act replaces the constructor's 80 percent box in this way.
        label.pack();
        label.setAlignment(Align.center);
        label.setPosition(labelBackground.getX() + labelBackground.getWidth() / 2f - label.getWidth() / 2f, labelBackground.getY() + labelBackground.getHeight() / 2f - label.getHeight() / 2f);
    }

    public void setProgress(float percentage)
    {
        // The value is stored and passed on unchanged, and ProgressCircleLayer reads it as degrees
        // of arc.
        progress = percentage;
        progressCircleLayer.setPercentage(progress);
    }
}
