/*
 * Draws the actors that stand in front of the hero, starting with the books buyer, and scrolls its
 * camera between the left, middle and right screens whenever a MoveScreenEvent arrives on
 * Game.bus. A zero-size cameraActor is moved by MoveToActions, and act copies its position into
 * the camera each frame. TutorialEvents on the same bus move the books buyer between this stage
 * and a TutorialStage overlay that shares this camera, show or hide bubbles and the highlight, and
 * redirect input. The constructor registers on the bus and dispose unregisters it.
 */
package com.calvorix.teslagame.states.mainScreenState.stages.InFrontOfHeroStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.MoveScreenEvent;
import com.calvorix.teslagame.events.TutorialEvent;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.states.mainScreenState.MainScreenTransitions;
import com.calvorix.teslagame.states.mainScreenState.stages.backgroundStage.actors.BooksBuyer;
import com.calvorix.teslagame.states.mainScreenState.stages.backgroundStage.actors.ChallengeContainer;
import com.calvorix.teslagame.states.mainScreenState.stages.backgroundStage.actors.TimeCounter;
import com.calvorix.teslagame.tutorial.TutorialHelper;
import com.calvorix.teslagame.tutorial.TutorialStage;
import com.squareup.otto.Subscribe;

public class InFrontOfHeroStage extends Stage implements MainScreenTransitions {

    /**
     * Moves between this stage and tutorialStage in tutorialAction; scene2d's addActor detaches it
     * from whichever stage held it before.
     */
    private BooksBuyer booksBuyer;
    private ChallengeContainer challenges;
    private TimeCounter timeCounter;
    /**
     * Screen the camera is at or moving to, set by moveTo.
     */
    Constants.ScreenName currentScreen = Constants.ScreenName.MIDDLE_SCREEN;
    private NewAssetManager assetManager;

    private TutorialStage tutorialStage;

    public TimeCounter getTimeCounter() {
        return timeCounter;
    }

    //middle screen - get hero in center of screen
    private Actor cameraActor = new Actor();


    /**
     * Registers on the bus before building any actors, so later events reach
     * moveScreenEventOccurred and tutorialAction.
     */
    public InFrontOfHeroStage(Viewport viewport, NewAssetManager assetManager)
    {
        this.assetManager = assetManager;
        Game.bus.register(this);
        setViewport(viewport);

        initCameraActor();
        initBooksBuyer();

        tutorialStage = new TutorialStage(viewport, "IN FRONT OF HERO STAGE", this.assetManager);
        // Sharing the camera makes the overlay scroll with this stage, so bubble coordinates such
        // as x = 2754.25 are world positions.
        tutorialStage.getViewport().setCamera(getCamera());
    }

    /**
     * Waits three times the camera move's duration before advancing the tutorial, so the bubble
     * appears after the camera has settled; a 0.5 s move gives a 1.5 s delay. The STEP_START
     * posted here also reaches tutorialAction, which records the new step.
     */
    private void checkIfTutorialDisplay(float duration)
    {

        Timer.schedule(new Timer.Task()
        {
            @Override
            public void run()
            {
                // after little delay finish step 0
                TutorialHelper.finishStep();
                Game.bus.post(new TutorialEvent(TutorialEvent.TutorialStates.STEP_START, TutorialHelper.getCurrentStep()));

                tutorialStage.initQuestionLabel(TutorialStage.TutorialBubbleSize.SMALL);
                tutorialStage.showQuestionBubble(2754.25f, Constants.CAMERA_OFFSET_VERTICAL, Align.center);
            }
        }, 3 * duration);
    }

    private void initBooksBuyer()
    {
        booksBuyer = new BooksBuyer(assetManager);
        booksBuyer.setPosition(2268.25f, Constants.BOOKS_BUYER_BOTTOM_PADDING);
        addActor(booksBuyer);
    }

    private void initCameraActor()
    {
        // Starts at the middle screen's centre, matching the initial currentScreen.
        cameraActor.setPosition(1620.25f, Constants.CAMERA_OFFSET_VERTICAL);
        addActor(cameraActor);
    }

    private void initTimeCounterAndDailyQuest()
    {
        challenges = new ChallengeContainer(assetManager);

        // Makes the counter 10% wider than the challenges box and sets y to the box's vertical
        // middle minus 49.5; a box at y 500 with height 200 gives 550.5.
        timeCounter = new TimeCounter(challenges.getWidth() * 1.1f, challenges.getX(), (float) (challenges.getY() + challenges.getHeight() / 2f) - 99 / 2f, assetManager);

        addActor(challenges);
        addActor(timeCounter);
    }


    @Override
    public void act(float delta)
    {
        // The camera takes the actor's position before super.act advances this frame's
        // MoveToAction, so it trails the actor by one frame.
        getCamera().position.set(cameraActor.getX(), cameraActor.getY(), 0);
        super.act(delta);
    }

    @Override
    public void dispose()
    {
        super.dispose();
        Game.bus.unregister(this);
        // challenges exists only after initTimeCounterAndDailyQuest has run, hence the null check.
        if(challenges != null) challenges.dispose();
    }

    public TutorialStage getTutorialStage() {
        return tutorialStage;
    }


    /**
     * Starts the same camera move for every MoveScreenEvent posted on Game.bus.
     */
    @Subscribe
    public void moveScreenEventOccurred(MoveScreenEvent e)
    {
        moveTo(e.getSourceScreen(), e.getDestinationScreen(), e.getTime());
        currentScreen = e.getDestinationScreen();
    }

    @Override
    public void moveTo(Constants.ScreenName sourceScreen, Constants.ScreenName destinationScreen, float duration)
    {
        MoveToAction moveToAction = new MoveToAction();

        // The field is only updated at the end, and sourceScreen is not used.
        switch (destinationScreen)
        {
            case RIGHT_SCREEN:
                // cameraActor has zero size, so Align.center puts its position exactly on the
                // target, here x = 2700.25.
                moveToAction.setPosition(2700.25f, Constants.CAMERA_OFFSET_VERTICAL, Align.center);

                // Arriving on the right screen schedules the first tutorial bubble only while the
                // tutorial is enabled and still at step 0.
                if(PreferencesHelper.getTutorialValue())
                {
                    if(TutorialHelper.getCurrentStep() == 0)
                    {
                        checkIfTutorialDisplay(duration);
                    }
                }

                break;
            case MIDDLE_SCREEN:
                moveToAction.setPosition(1620.25f, Constants.CAMERA_OFFSET_VERTICAL, Align.center);
                break;

            case LEFT_SCREEN:
                moveToAction.setPosition(Constants.CAMERA_OFFSET_HORIZONTAL, Constants.CAMERA_OFFSET_VERTICAL, Align.center);

                break;

        }
        moveToAction.setDuration(duration);
        cameraActor.addAction(moveToAction);
        this.currentScreen = destinationScreen;
    }

    @Subscribe
    public void tutorialAction(TutorialEvent event)
    {
        // STEP_START is recorded for every step number before the per-step handling below.
        if(event.getState() == TutorialEvent.TutorialStates.STEP_START)
        {
            tutorialStage.setActualStep(event.getTutorialStateNumber());
        }

        // item number 1
        if(event.getTutorialStateNumber() == 1)
        {
            if(event.getState() == TutorialEvent.TutorialStates.DIALOG_END)
            {
                // Moves the books buyer into the overlay so it is drawn there while the rectangle
                // effect highlights it.
                tutorialStage.addActor(booksBuyer);
                tutorialStage.showRectangleEffect(3043.8865f, 638.7097f, 0.2f, 0.2f);
            }
        }

        // item number 2
        if(event.getTutorialStateNumber() == 2)
        {
            // this can be utils function and can be moved to tutorial
            if(event.getState() == TutorialEvent.TutorialStates.STEP_START)
            {
                tutorialStage.hideRectangleEffect();
                tutorialStage.showQuestionBubble(2754.25f, Constants.CAMERA_OFFSET_VERTICAL, Align.center);
                // Returns the buyer to this stage and enables its get-books button so the player
                // can tap it during this step.
                addActor(booksBuyer);
                booksBuyer.getGetBooksButton().setTouchable(Touchable.enabled);
            }
            else if(event.getState() == TutorialEvent.TutorialStates.STEP_END)
            {
                tutorialStage.hideQuestionBubble();
                tutorialStage.hideRectangleEffect();
            }
        }

        // item number 5
        if(event.getTutorialStateNumber() == 5)
        {
            if(event.getState() == TutorialEvent.TutorialStates.STEP_START)
            {
                // this can be utils function and move to tutorial stage
                tutorialStage.showQuestionBubble(2754.25f, Constants.CAMERA_OFFSET_VERTICAL, Align.center);

            }
        }


        if(event.getTutorialStateNumber() == 7)
        {
            if(event.getState() == TutorialEvent.TutorialStates.STEP_START)
            {
                tutorialStage.showQuestionBubble(2754.25f, Constants.CAMERA_OFFSET_VERTICAL, Align.center);
                // From here on, touches go to the overlay instead of the previous input processor.
                Gdx.input.setInputProcessor(tutorialStage);
            }
            else if(event.getState() == TutorialEvent.TutorialStates.STEP_END)
            {
                tutorialStage.hideQuestionBubble();
            }
        }

        if(event.getState() == TutorialEvent.TutorialStates.TUTORIAL_FINISHED)
        {
            tutorialStage.dispose();
            // dispose tutorialStage
        }



    }


}
