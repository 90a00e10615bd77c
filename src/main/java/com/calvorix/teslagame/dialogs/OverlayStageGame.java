/*
 * Runs the in-game overlay dialogs, all driven by bus events: a pause dialog, a confirmation
 * dialog and a score dialog. Showing any of them routes input to this stage and sets isShowing so
 * the overlay draws. Button clicks come back as DialogEventRequestEvent, which handleRequest turns
 * into reset, cancel, main-screen or score events. The score and pop count from the last
 * confirmation request are held until CONFIRM arrives and then passed on to the score dialog.
 */
package com.calvorix.teslagame.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.DialogEventRequestEvent;
import com.calvorix.teslagame.events.ResetGameEvent;
import com.calvorix.teslagame.events.ReturnToMainScreenEvent;
import com.calvorix.teslagame.events.dialogs.CancelDialogEvent;
import com.calvorix.teslagame.events.dialogs.PauseDialogEvent;
import com.calvorix.teslagame.events.dialogs.ShowConfirmationDialogEvent;
import com.calvorix.teslagame.events.dialogs.ShowScoreDialogEvent;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.squareup.otto.Subscribe;

public class OverlayStageGame extends OverlayStage {
    private static final String TAG = OverlayStageGame.class.getSimpleName();
    private ScoreDialog scoreDialog;
    private PauseDialog pauseDialog;
    private int popUpElements;
    /**
     * score and popUpElements stay 0 until a confirmation event arrives.
     */
    private int score;

    private TextureAtlas miniGameDialogAtlas;
    
    @Subscribe
    public void handleRequest(DialogEventRequestEvent event) {
        // Every request first clears isShowing and hides the confirmation and score dialogs, then
        // acts on its type.
        isShowing = false;
        confirmationDialog.hide();
        scoreDialog.hide();
        switch (event.getType()) {
            case MENU:
                // The game is reset before the return to the main screen is posted.
                Game.bus.post(new ResetGameEvent());
                Game.bus.post(new ReturnToMainScreenEvent());
                break;
            case CANCEL_DIALOG:
                Game.bus.post(new CancelDialogEvent(Constants.STATE_NAME.GAME_STAGE_STATE));
                // Only this case also hides the pause dialog.
                pauseDialog.hide();
                confirmationDialog.hide();
                break;
            case PLAY_AGAIN:
                Game.bus.post(new ResetGameEvent());
                Game.bus.post(new CancelDialogEvent(Constants.STATE_NAME.GAME_STAGE_STATE));
                break;
            case WATCH_ADD:
                Game.bus.post(new CancelDialogEvent(Constants.STATE_NAME.GAME_STAGE_STATE));
                break;
            case CONFIRM:
                // Shows the score dialog with the values stored by showConfirmationDialog;
                // showScoreDialog then sets isShowing back to true.
                Game.bus.post(new ShowScoreDialogEvent(score, popUpElements));
                break;
            case NEW_CHANCE_AFTER_ADD_EVENT:
                Game.bus.post(new CancelDialogEvent(Constants.STATE_NAME.GAME_STAGE_STATE));
                break;
            default:
                Gdx.app.log(TAG, "unhandled button click");
                break;
        }
    }

    @Subscribe
    public void showConfirmationDialog(ShowConfirmationDialogEvent event) {
        Gdx.input.setInputProcessor(this);
        isShowing = true;
        confirmationDialog.show(this);
        confirmationDialog.setTitleString(event.getDialogTitle());
        confirmationDialog.setQuestionString(event.getDialogQuestion());
        // Unlike the score dialog, this one is placed at fixed padding rather than centred.
        confirmationDialog.setPosition(Constants.DIALOG_PADDING_HORIZONTAL, Constants.SMALL_DIALOG_PADDING_VERTICAL);
        confirmationDialog.setSize(Constants.DIALOG_WIDTH, Constants.SMALL_DIALOG_HEIGHT);

        // kept for the score dialog shown after confirmation
        score = event.getScore();
        popUpElements = event.getPopUpElements();
    }

    @Subscribe
    public void showScoreDialog(ShowScoreDialogEvent event) {
        Gdx.input.setInputProcessor(this);
        isShowing = true;
        scoreDialog.show(this);

        scoreDialog.setMoneyEarned(event.getScore());
        scoreDialog.setPopsElements(event.getPops());

        scoreDialog.setSize(Constants.DIALOG_WIDTH, Constants.SCORE_DIALOG_HEIGHT);
        // Centred on the camera offsets the same way CutSceneOverlayStage centres its unlock
        // dialog.
        scoreDialog.setPosition(Constants.CAMERA_OFFSET_HORIZONTAL - scoreDialog.getWidth() / 2, Constants.CAMERA_OFFSET_VERTICAL - scoreDialog.getHeight() / 2);
    }

    @Subscribe
    public void showPauseDialogEvent(PauseDialogEvent event) {
        Gdx.input.setInputProcessor(this);
        isShowing = true;
        // No size or position is set here, unlike the other two dialogs.
        pauseDialog.show(this);
    }

    public OverlayStageGame(NewAssetManager assetManager){
        super(assetManager);

        miniGameDialogAtlas = assetManager.get("dialogs/miniGame/minigameDialogs.atlas", TextureAtlas.class);

        // All three dialogs take their buttons from the mini game dialog atlas, which must be
        // available under this path first.
        scoreDialog = new ScoreDialog("", gameOverDialogSkin, miniGameDialogAtlas, assetManager);

        confirmationDialog = new ConfirmationDialog("Confirm", "Do you want to buy ITEM?", confirmationDialogSkin, miniGameDialogAtlas, assetManager);

        pauseDialog = new PauseDialog("", "Do you want to leave the game?", confirmationDialogSkin, miniGameDialogAtlas, assetManager);

    }

}
