/*
 * Draws the in-game heads-up display: a scoreboard image with a centred score label over it, and a
 * pause button on the opposite edge. The score is pushed in from outside through setScore, and the
 * pause button reports a click by posting events on the shared game bus instead of calling a
 * screen directly. The stage registers with the bus on construction and unregisters in dispose.
 */
package com.calvorix.teslagame.minigame.screens.mainGame.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.PauseGameEvent;
import com.calvorix.teslagame.events.dialogs.PauseDialogEvent;
import com.calvorix.teslagame.helpers.ImageResizeHelper;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.minigame.utils.Globals;

public class GameHudStage extends Stage {

    private Button pauseButton;

    private int score;
    private Label scoreLabel;
    private Image scoreBackground;

    public GameHudStage(Viewport viewport, final NewAssetManager assetManager) {
        super(viewport);

        setDebugAll(false);

        // Paired with the unregister in dispose; a stage left registered after disposal would stay
        // reachable from the bus.
        Game.bus.register(this);

        // Reset score.
        score = 0;

        // Scoreboard background.
        scoreBackground = new Image(assetManager.get(Globals.GUI_SCORE_BOARD_TEX_PATH, Texture.class));
        // Margin from the screen edges is 5% of game width, used both for the scoreboard's left
        // inset and the pause button's right inset.
        float padding = 0.05f * Globals.GAME_WIDTH;
        // Top-left placement: the board's top edge sits one padding plus 1.5 times
        // Constants.ADD_HEIGHT below the top of the game area.
        scoreBackground.setPosition(padding, Globals.GAME_HEIGHT - scoreBackground.getHeight() - padding - (Constants.ADD_HEIGHT * 1.5f));
        addActor(scoreBackground);

        // Pause button.
        Image buttonPause = new Image(assetManager.get(Globals.GUI_PAUSE_BUTTON_TEX_PATH, Texture.class));
        Image buttonPausePressed = new Image(assetManager.get(Globals.GUI_PAUSE_BUTTON_PRESSED_TEX_PATH, Texture.class));
        // Both states are scaled to the same height so the button does not change size when
        // pressed.
        ImageResizeHelper.setHeightAndChangeWidthProportionally(buttonPausePressed, Globals.PAUSE_BUTTON_SIZE);
        ImageResizeHelper.setHeightAndChangeWidthProportionally(buttonPause, Globals.PAUSE_BUTTON_SIZE);
        pauseButton = new Button(buttonPause.getDrawable(), buttonPausePressed.getDrawable());
        pauseButton.setSize(buttonPausePressed.getWidth(), buttonPausePressed.getHeight());
        // Right-aligned by the same padding and vertically centred on the scoreboard, so the two
        // sit on one row whatever their heights.
        pauseButton.setPosition(Globals.GAME_WIDTH - pauseButton.getWidth() - padding, scoreBackground.getY() + scoreBackground.getHeight()/2f - pauseButton.getHeight()/2f);
        pauseButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The game is paused first and the pause dialog is requested second, each by its
                // own event on the bus.
                Game.bus.post(new PauseGameEvent());
                Game.bus.post(new PauseDialogEvent());
            }
        });
        addActor(pauseButton);

        // Create score label.
        Label.LabelStyle labelStyle = new Label.LabelStyle(assetManager.get(Globals.FONT_X_SMALL_PATH, BitmapFont.class), Color.WHITE);
        // Label text is two lines, a caption and the number; setScore rebuilds it in the same
        // form.
        scoreLabel = new Label("Score\n" + score, labelStyle);
        scoreLabel.setAlignment(Align.center);
        // The label takes the scoreboard's exact bounds, and with centre alignment the text stays
        // centred on the board image.
        scoreLabel.setBounds(scoreBackground.getX(), scoreBackground.getY(), scoreBackground.getWidth(), scoreBackground.getHeight());
        addActor(scoreLabel);
    }

    @Override
    public void dispose() {
        super.dispose();

        Game.bus.unregister(this);
    }

    @Override
    public void draw() {
        super.draw();
    }

    public void resize(int width, int height) {
        // Only the viewport is updated; actor positions were fixed in game units at construction
        // and are not recomputed.
        getViewport().update(width, height);
    }

    /**
     * Stores the value and rewrites the label at once, so the text always matches the last score
     * passed in.
     */
    public void setScore(int score) {
        this.score = score;
        scoreLabel.setText("Score\n" + this.score);
    }
}
