/*
 * Builds three dialogs (bonuses, settings, progress) on one overlay stage and drives them from
 * Otto bus events. Each show handler sends Gdx input to this stage, sets isShowing, shows the
 * dialog and then sizes and positions it. Each CANCEL result posts a CancelDialogEvent back to
 * MAIN_SCREEN_STATE and clears isShowing. Progress-controller events rewrite the progress dialog's
 * labels while it is open. Tutorial events for steps 3 and 4 lock and unlock the progress dialog's
 * buttons, switch input between this stage and tutorialStage, and place highlights.
 */
package com.calvorix.teslagame.dialogs;

import com.badlogic.gdx.Gdx;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.TutorialEvent;
import com.calvorix.teslagame.events.dialogs.CancelDialogEvent;
import com.calvorix.teslagame.events.dialogs.ShowBonusesDialogEvent;
import com.calvorix.teslagame.events.dialogs.ShowProgressDialogEvent;
import com.calvorix.teslagame.events.dialogs.ShowQuestionsDialogEvent;
import com.calvorix.teslagame.events.dialogs.ShowSettingsDialogEvent;
import com.calvorix.teslagame.events.progresscontroller.BooksChangedEvent;
import com.calvorix.teslagame.events.progresscontroller.CoinsChangedEvent;
import com.calvorix.teslagame.events.progresscontroller.ExperienceChangedEvent;
import com.calvorix.teslagame.events.progresscontroller.LevelChangedEvent;
import com.calvorix.teslagame.events.progresscontroller.PerBookExperienceChangedEvent;
import com.calvorix.teslagame.events.progresscontroller.UpgradePointsChangedEvent;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.tutorial.TutorialStage;
import com.squareup.otto.Subscribe;

/**
 * overlay stage
 */

public class OverlayStageMain extends OverlayStage {
    private static final String TAG = OverlayStageMain.class.getSimpleName();

    private BonusesDialog bonusesDialog;
    private ProgressDialog progressDialog;
    private SettingsDialog settingsDialog;

    public OverlayStageMain(NewAssetManager assetManager) {
        super(assetManager);

        // The cast to BonusesReturnValue throws ClassCastException if the dialog ever passes
        // another type; only CANCEL is acted on, and any other value is just logged.
        bonusesDialog = new BonusesDialog(dialogSkin, assetManager) {
            @Override
            protected void result(Object object) {
                Constants.BonusesReturnValue value = (Constants.BonusesReturnValue) object;
                switch (value) {
                    case CANCEL:
                        Game.bus.post(new CancelDialogEvent(Constants.STATE_NAME.MAIN_SCREEN_STATE));
                        // Clears the flag that showBonusesDialog set, so the stage is no longer
                        // marked as showing a dialog.
                        OverlayStageMain.this.isShowing = false;
                        break;
                    default:
                        Gdx.app.log(OverlayStageMain.TAG, "unhandled button click");
                }
            }
        };

        settingsDialog = new SettingsDialog(dialogSkin, assetManager) {
            @Override
            protected void result(Object object) {
                Constants.SettingsReturnValue value = (Constants.SettingsReturnValue) object;
                switch (value) {
                    case CANCEL:
                        Game.bus.post(new CancelDialogEvent(Constants.STATE_NAME.MAIN_SCREEN_STATE));
                        Gdx.app.log("GameLogicDebug", "OverLayStageMain Canecel trigger");
                        OverlayStageMain.this.isShowing = false;
                        break;
                    default:
                        Gdx.app.log(OverlayStageMain.TAG, "unhandled button click");
                }
            }
        };

        // ProgressDialog's exit button calls result(CANCEL) and then hide(), so this CANCEL branch
        // runs on every exit click, tutorial or not.
        progressDialog = new ProgressDialog(dialogSkin, assetManager) {
            @Override
            protected void result(Object object) {
                Constants.ProgressReturnValue value = (Constants.ProgressReturnValue) object;
                switch (value) {
                    case CANCEL:
                        Game.bus.post(new CancelDialogEvent(Constants.STATE_NAME.MAIN_SCREEN_STATE));
                        OverlayStageMain.this.isShowing = false;
                        break;
                    default:
                        Gdx.app.log(OverlayStageMain.TAG, "unhandled button click");
                }
            }
        };

    }

    /**
     * Handlers from here to perBookExperienceChanged update only the progress dialog's labels;
     * they run even while it is hidden, so it already holds current values when opened.
     */
    @Subscribe
    public void upgradePointsChanged(UpgradePointsChangedEvent e) {
        progressDialog.setUpgradePointsCount(e.getNewPoints());
    }

    @Subscribe
    public void bookChanged(BooksChangedEvent e) {
        progressDialog.setBooksCount(e.getBooksCount());
        progressDialog.setBookLimit(e.getBooksLimit());
    }

    @Subscribe
    public void coinsChangedEvent(CoinsChangedEvent e) {
        progressDialog.setCoinsCount(e.getCoins());
    }

    @Subscribe
    public void experienceChanged(ExperienceChangedEvent e) {
        // The bar animates over 0.5 s and never drops below 3, so a percFill of 0 is drawn as 3.
        progressDialog.setExperience(e.getNewExperience(), e.getUpperBound());
        progressDialog.setExpProgressBarWithAnimation(e.getPercFill());
    }

    @Override
    public void dispose() {
        super.dispose();
        // Frees the experience-bar skin that ProgressDialog loaded itself.
        progressDialog.dispose();
    }

    public TutorialStage getTutorialStage() {
        return tutorialStage;
    }

    @Subscribe
    public void levelChanged(LevelChangedEvent e) {
        progressDialog.setLevel(e.getLevel());
    }

    @Subscribe
    public void perBookExperienceChanged(PerBookExperienceChangedEvent e) {
        progressDialog.setPerBookExperience(e.getPerBookExperience());
    }

    @Subscribe
    public void showBonusesDialog(ShowBonusesDialogEvent e) {
        // Input must come to this stage, or the dialog's buttons would never get touches.
        Gdx.input.setInputProcessor(this);
        isShowing = true;
        // show() is called first, and size and position are set after it, so these values are the
        // ones that stay; position reads getWidth() after setSize, so with width W the left edge
        // is CAMERA_OFFSET_HORIZONTAL - W/2, centring the dialog on the camera offset.
        bonusesDialog.show(this);
        bonusesDialog.setBonuses(e.getBonuses());
        bonusesDialog.setSize(Constants.DIALOG_WIDTH, Constants.BONUSES_DIALOG_HEIGHT);
        bonusesDialog.setPosition(Constants.CAMERA_OFFSET_HORIZONTAL - bonusesDialog.getWidth() / 2, Constants.CAMERA_OFFSET_VERTICAL - bonusesDialog.getHeight() / 2);
    }

    @Subscribe
    public void showProgressDialog(ShowProgressDialogEvent e) {
        Gdx.input.setInputProcessor(this);
        isShowing = true;
        progressDialog.show(this);
        // Fills every label from the event's snapshot; setExpProgressBar uses no animation, so the
        // bar opens at its value instead of sliding from the last one.
        progressDialog.setBooksCount(e.getBookCount());
        progressDialog.setCoinsCount(e.getCoinsCount());
        progressDialog.setLevel(e.getLevel());
        progressDialog.setExperience(e.getExperience(), e.getUpperBound());
        progressDialog.setExpProgressBar(e.getPercFill());
        progressDialog.setBookLimit(e.getBookLimit());
        progressDialog.setUpgradePointsCount(e.getUpgradePointsCount());
        progressDialog.setPerBookExperience(e.getXpPerBook());

        // Here the position is a fixed corner not derived from the size, so setting it before
        // setSize makes no difference.
        progressDialog.setPosition(Constants.DIALOG_PADDING_HORIZONTAL, Constants.PROGRESS_DIALOG_PADDING_VERTICAL);
        progressDialog.setSize(Constants.DIALOG_WIDTH, Constants.PROGRESS_DIALOG_HEIGHT);
    }

    @Subscribe
    public void showQuestionsDialog(ShowQuestionsDialogEvent e) {}

    @Subscribe
    public void showSettingsDialog(ShowSettingsDialogEvent e) {
        Gdx.input.setInputProcessor(this);
        isShowing = true;
        settingsDialog.show(this);
        settingsDialog.setSize(Constants.DIALOG_WIDTH, Constants.MEDIUM_DIALOG_HEIGHT);
        settingsDialog.setPosition(Constants.CAMERA_OFFSET_HORIZONTAL - settingsDialog.getWidth() / 2, Constants.CAMERA_OFFSET_VERTICAL - settingsDialog.getHeight() / 2);
    }

    @Subscribe
    public void tutorialEvent(TutorialEvent e) {
        // Every STEP_START records its step number before the step-specific branches below run.
        if (e.getState() == TutorialEvent.TutorialStates.STEP_START)
            tutorialStage.setActualStep(e.getTutorialStateNumber());

        // Step 3 locks all progress buttons while the bubble is shown; at DIALOG_END it unlocks
        // only the two modifier buttons, whose click handlers finish the step and post STEP_START
        // for the next one.
        if (e.getTutorialStateNumber() == 3) {

            if (e.getState() == TutorialEvent.TutorialStates.STEP_START) {
                progressDialog.disableButtons();
                tutorialStage.initQuestionLabel(TutorialStage.TutorialBubbleSize.DANE_DIALOG);
                // The y value is written as an offset down from the top of the game area.
                tutorialStage.showQuestionBubble(216f, Constants.GAME_SIZE_HEIGHT - 522f, 1);
            }

            if (e.getState() == TutorialEvent.TutorialStates.DIALOG_END) {
                tutorialStage.showRectangleEffect(324f, 693f, .2f, .2f);
                tutorialStage.showSquareEffect(756f, 693f, 0.8f, 0.8f);
                progressDialog.enableModificatorsButton();
                Gdx.input.setInputProcessor(this);
            }
        }

        // In step 4, input goes to tutorialStage while the bubble is shown, and every progress
        // button stays disabled.
        if (e.getTutorialStateNumber() == 4) {

            if (e.getState() == TutorialEvent.TutorialStates.STEP_START) {
                Gdx.input.setInputProcessor(tutorialStage);
                progressDialog.disableButtons();

                tutorialStage.hideRectangleEffect();
                tutorialStage.hideSquareEffect();

                tutorialStage.showQuestionBubble(180f, Constants.GAME_SIZE_HEIGHT - 504f, 1);
            }

            // Only the exit button is unlocked; its click posts STEP_END for this step and then
            // STEP_START for the next, which triggers the cleanup below.
            if (e.getState() == TutorialEvent.TutorialStates.DIALOG_END) {
                Gdx.input.setInputProcessor(this);
                progressDialog.enableExitButton();

                tutorialStage.showSquareEffect(928.8f, 1405.7999f, 0.8f, 0.8f);
            }

            if (e.getState() == TutorialEvent.TutorialStates.STEP_END) {
                tutorialStage.hideQuestionBubble();
                tutorialStage.hideSquareEffect();
            }
        }

        // This is checked apart from the step number, so the tutorial stage is freed on
        // TUTORIAL_FINISHED whatever step is current.
        if (e.getState() == TutorialEvent.TutorialStates.TUTORIAL_FINISHED) {
            tutorialStage.dispose();
        }
    }

}
