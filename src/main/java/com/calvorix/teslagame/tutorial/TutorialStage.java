/*
 * A scene2d stage for the tutorial layer. initQuestionLabel builds a fresh bubble group, and
 * showQuestionBubble fills it with the text of TutorialHelper's current step and places it. The
 * square and rectangle lights are built from their atlases on first use, then moved, scaled and
 * re-added; the hide methods only remove actors, so anything can be shown again. actualStep is
 * this stage's own step number, set from outside.
 */
package com.calvorix.teslagame.tutorial;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.TutorialEvent;
import com.calvorix.teslagame.helpers.ColorHelper;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.minigame.utils.Globals;

/**
 * Stage drawn over another one during the tutorial: the question bubble of a step and the
 * highlights around what the player should press. While the current step's bubble is not
 * answered, a touch answers it and goes no further.
 */
public class TutorialStage extends Stage {

    /**
     * All tutorial stages draw with one batch, so a stage disposed when the tutorial finishes can
     * still be drawn, empty, by the state that holds it.
     */
    private static SpriteBatch batch;

    private NewAssetManager assetManager;
    private int actualStep;
    private Group questionBubble;
    private Label questionLabel;
    private Image squareEffect;
    private Image rectangleEffect;

    /**
     * SMALL narrows the bubble; NORMAL and DANE_DIALOG share the default width, and DANE_DIALOG
     * also adds the head image.
     */
    public enum TutorialBubbleSize {
        NORMAL,
        SMALL,
        DANE_DIALOG
    }

    public TutorialStage(Viewport viewport, String name, NewAssetManager assetManager) {
        // A stage given a batch does not dispose it, which keeps the shared one alive for other
        // stages.
        super(viewport, sharedBatch());
        this.assetManager = assetManager;
    }

    private static SpriteBatch sharedBatch() {
        if (batch == null) {
            // Created on the first construction, which therefore needs a GL context; later stages
            // reuse it.
            batch = new SpriteBatch();
        }
        return batch;
    }

    private Image createEffect(String atlasPath) {
        TextureAtlas atlas = assetManager.getSync(atlasPath, TextureAtlas.class);
        Image effect = new Image(atlas.getRegions().first());
        effect.setOrigin(Align.center);
        // Touches pass through the light instead of landing on it.
        effect.setTouchable(Touchable.disabled);
        return effect;
    }

    private void showEffect(Image effect, float x, float y, float scaleX, float scaleY) {
        effect.setScale(scaleX, scaleY);
        // With the origin at the centre, scaling keeps the effect centred on x, y; adding an actor
        // already on the stage moves it to the top rather than duplicating it.
        effect.setPosition(x, y, Align.center);
        addActor(effect);
    }

    public int getCurrentStepNumber() {
        return actualStep;
    }

    public TutorialStep getTutorialStep() {
        return TutorialHelper.getStep(actualStep);
    }

    public void hideQuestionBubble() {
        if (questionBubble != null) {
            questionBubble.remove();
        }
    }

    public void hideRectangleEffect() {
        if (rectangleEffect != null) {
            rectangleEffect.remove();
        }
    }

    public void hideSquareEffect() {
        if (squareEffect != null) {
            squareEffect.remove();
        }
    }

    public void initQuestionLabel(TutorialBubbleSize size) {
        // The old bubble is removed and a new group is built on each call, so nothing from an
        // earlier size carries over.
        hideQuestionBubble();
        float width = size == TutorialBubbleSize.SMALL ? Constants.SMALL_TUTORIAL_QUEST_BUBBLE_WIDTH : Constants.DEFAULT_TUTORIAL_QUEST_BUBBLE_WIDTH;
        float height = Constants.DEFAULT_TUTORIAL_QUEST_BUBBLE_HEIGHT;

        questionBubble = new Group();
        Image bubbleImage = new Image(assetManager.getSync(Globals.TUTORIAL_QUESTION_BUBBLE_PATH, Texture.class));
        bubbleImage.setSize(width, height);
        questionBubble.addActor(bubbleImage);

        BitmapFont font = assetManager.getSync("styles/XX_SMALL.ttf", BitmapFont.class);
        questionLabel = new Label("", new Label.LabelStyle(font, ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_BLACK)));
        questionLabel.setWrap(true);
        // The label fills the inner 80% with a 10% margin: a 500 by 200 bubble gives a label at
        // 50, 20 sized 400 by 160.
        questionLabel.setBounds(width * 0.1f, height * 0.1f, width * 0.8f, height * 0.8f);
        questionBubble.addActor(questionLabel);

        if (size == TutorialBubbleSize.DANE_DIALOG) {
            Image daneHead = new Image(assetManager.getSync(Globals.TUTORIAL_DANE_HEAD_PATH, Texture.class));
            daneHead.setSize(Constants.DANE_ICON_HEIGHT, Constants.DANE_ICON_HEIGHT);
            // Placed one icon size left of the group's origin, outside its bounds.
            daneHead.setPosition(-Constants.DANE_ICON_HEIGHT, 0);
            questionBubble.addActor(daneHead);
        }
        questionBubble.setSize(width, height);
    }

    public void setActualStep(int actualStep) {
        this.actualStep = actualStep;
    }

    /**
     * initQuestionLabel must have run first, or the label and bubble are null. The text follows
     * TutorialHelper's current step, not actualStep, and is empty past the last step; x, y place
     * the bubble's bottom-left corner.
     */
    public void showQuestionBubble(float x, float y, int align) {
        TutorialStep step = TutorialHelper.getStep(TutorialHelper.getCurrentStep());
        questionLabel.setText(step != null ? step.getText() : "");
        questionLabel.setAlignment(align);
        questionBubble.setPosition(x, y);
        addActor(questionBubble);
    }

    public void showRectangleEffect(float x, float y, float scaleX, float scaleY) {
        if (rectangleEffect == null) {
            rectangleEffect = createEffect(Globals.TUTORIAL_RECTANGLE_LIGHT_ATLAS_PATH);
        }
        showEffect(rectangleEffect, x, y, scaleX, scaleY);
    }

    public void showSquareEffect(float x, float y, float scaleX, float scaleY) {
        if (squareEffect == null) {
            squareEffect = createEffect(Globals.TUTORIAL_SQUARE_LIGHTS_ATLAS_PATH);
        }
        showEffect(squareEffect, x, y, scaleX, scaleY);
    }

    /**
     * Any touch while the current step is unanswered counts, whether or not the bubble is on
     * screen. It marks the step answered, posts DIALOG_END with the step number and returns true,
     * so neither scene2d actors nor later processors in an InputMultiplexer get it.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        TutorialStep step = TutorialHelper.getStep(TutorialHelper.getCurrentStep());
        if (step != null && !step.isDialogFinished()) {
            step.finishDialog();
            Game.bus.post(new TutorialEvent(TutorialEvent.TutorialStates.DIALOG_END, TutorialHelper.getCurrentStep()));
            return true;
        }
        return super.touchDown(screenX, screenY, pointer, button);
    }
}
