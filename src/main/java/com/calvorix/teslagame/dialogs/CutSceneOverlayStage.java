/*
 * Runs the overlay that offers to unlock a cut scene: on a show event it takes over input,
 * displays the unlock dialog centred on the camera and fills it from the event. Its confirm button
 * is disabled unless the saved level and money both meet the requirement. Pressing EXIT posts a
 * cancel event for the cut scene state, which this same stage receives and answers by hiding the
 * dialog.
 */
package com.calvorix.teslagame.dialogs;

import com.badlogic.gdx.Gdx;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.dialogs.CancelDialogEvent;
import com.calvorix.teslagame.events.dialogs.ShowUnlockCutSceneDialogEvent;
import com.calvorix.teslagame.helpers.MusicHelper;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.squareup.otto.Subscribe;

public class CutSceneOverlayStage extends OverlayStage {
    public static final String TAG = CutSceneOverlayStage.class.getSimpleName();

    public UnlockCutSceneDialog unlockCutSceneDialog;

    

    @Subscribe
    public void getCancelOverlayCancelDialog(CancelDialogEvent event) {
        // Cancel events for other states are ignored, so only the cut scene state's cancel closes
        // this dialog.
        if (event.getStateName() == Constants.STATE_NAME.CUT_SCENE_STATE) {
            unlockCutSceneDialog.hide();
        }
    }

    public void hideScene() {
        // isShowing decides in OverlayStage.draw whether the dim layer and this stage's actors are
        // drawn at all.
        isShowing = false;
    }

    public void showScene() {
        isShowing = true;
    }

    @Subscribe
    public void showUnlockCutSceneDialog(ShowUnlockCutSceneDialogEvent event) {
        // Input is routed to this stage so the dialog receives touches.
        Gdx.input.setInputProcessor(this);

        isShowing = true;
        unlockCutSceneDialog.show(this);


        unlockCutSceneDialog.setSize(Constants.DIALOG_WIDTH, Constants.UNLOCK_CUT_SCENE_DIALOG_HEIGHT);
        // Centres the dialog on the camera offset, e.g. a width of 800 at a horizontal offset of
        // 540 puts its left edge at 140.
        unlockCutSceneDialog.setPosition(Constants.CAMERA_OFFSET_HORIZONTAL - unlockCutSceneDialog.getWidth() / 2, Constants.CAMERA_OFFSET_VERTICAL - unlockCutSceneDialog.getHeight() / 2);

        unlockCutSceneDialog.setLevelRequired(event.getLevelRequired());
        unlockCutSceneDialog.setCoinsAmount(event.getCoinAmount());
        unlockCutSceneDialog.setImage(event.getImage());
        unlockCutSceneDialog.setID(event.getId());
        unlockCutSceneDialog.setTitle(event.getCutSceneTitle());

        // unlocking needs both the required level and enough money
        if (PreferencesHelper.getLevel() < event.getLevelRequired() || PreferencesHelper.getMoney() < event.getCoinAmount()) {
            // Level 3 against a required 5 disables confirm even when the coins are enough.
            unlockCutSceneDialog.deactivateConfirmButton(true);
        } else {
            unlockCutSceneDialog.deactivateConfirmButton(false);
        }
    }

    public CutSceneOverlayStage(NewAssetManager assetManager) {
        super(assetManager);

        unlockCutSceneDialog = new UnlockCutSceneDialog("", dialogSkin, assetManager) {
            @Override
            protected void result(Object obj) {
                MusicHelper.getInstance().playClickSound();

                // Every result from this dialog is cast to UnlockCutSceneDialogOptions; only EXIT
                // is acted on.
                final UnlockCutSceneDialogOptions returnValue = (UnlockCutSceneDialogOptions)obj;
                switch (returnValue) {
                    case EXIT:
                        Game.bus.post(new CancelDialogEvent(Constants.STATE_NAME.CUT_SCENE_STATE));
                        break;
                    default:
                        Gdx.app.log(CutSceneOverlayStage.TAG, "unhandled button click");
                        break;
                }

            }
        };

    }

}
