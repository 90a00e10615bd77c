/*
 * Scene2d stage that owns the hero actor. It turns horizontal swipes into screen-change events on
 * the shared bus, and when such an event arrives it walks the hero to the matching x position. The
 * gesture detector built over this stage calls pan, panStop and tap. panStop posts a
 * MoveScreenEvent, and onMoveScreenEvent answers it through moveHeroTo, which starts the walk
 * animation, a MoveToAction and a timer that clears the moving flag when the move's duration has
 * passed. A repeating one-second timer plays a random fidget every eighth tick. currentScreen is
 * the state that both swipe handling and event handling read and update.
 */
package com.calvorix.teslagame.states.mainScreenState.stages.heroStage;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.CheckIfTeslaWalkEvent;
import com.calvorix.teslagame.events.MoveScreenEvent;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.states.mainScreenState.stages.heroStage.actors.Hero;
import com.squareup.otto.Subscribe;

import java.util.Random;

public class HeroStage extends Stage implements GestureDetector.GestureListener{

    /**
     * Number of one-second timer ticks between random fidgets, so one is tried every 8 seconds.
     */
    private static final int ANIMATION_INTERVAL = 8;
    /**
     * Starts at the middle screen to match Hero, which is placed at TESLA_MIDDLE_SCREEN_X_POSITION
     * when it is built.
     */
    private Constants.ScreenName currentScreen = Constants.ScreenName.MIDDLE_SCREEN;
    private Hero hero;
    private GestureDetector gestureDetector;
    /**
     * First point of the current drag. The value (0,0) means no point has been recorded yet, so
     * pan stores only the first point of each drag.
     */
    private Vector2 swipeStart;

    private int time = 0;

    /**
     * Scheduled with a 1 s delay and a 1 s interval. Resetting the counter to 0 keeps it within
     * 0..7.
     */
    private Timer.Task animationAction = new Timer.Task() {
        @Override
        public void run() {
            time++;
            if (time%ANIMATION_INTERVAL == 0) {
                time = 0;
                showRandomAnimation();
            }
        }
    };

    /**
     * Ends a walk. setMoving(false) also puts Hero back on idle and posts TeslaIsMovingEvent.
     */
    private Timer.Task heroMovingActionTask = new Timer.Task() {
        @Override
        public void run() {
            hero.setMoving(false);
        }
    };

    public HeroStage(Viewport viewport, NewAssetManager manager) {
        // Needed so onMoveScreenEvent and stateChangeCallBack receive events; dispose unregisters.
        Game.bus.register(this);

        this.setViewport(viewport);

        hero = new Hero(manager);
        initRandomAnimation();

        // The detector passes gestures to this stage's GestureListener methods. Callers must add
        // it, through getGestureDetector, to input processing.
        gestureDetector = new GestureDetector(this);

        swipeStart = new Vector2();
        swipeStart.setZero();

        // Touch on the actor is off. Taps are instead tested against actorRectangle in tap.
        hero.setTouchable(Touchable.disabled);
    }

    /**
     * Walk duration in seconds: the horizontal gap between the hero's centre and x, at 1100 units
     * per second. With x=500, width=200 and target 1700, the centre is 600 and the duration is
     * |600-1700|/1100 = 1.0 s.
     */
    private float calculateHeroSpeed(float x) {
        return Math.abs((hero.getX() + hero.getWidth()/2.0f - x)/1100);
    }

    private void initRandomAnimation() {

        if(!animationAction.isScheduled()) {
            Timer.schedule(animationAction, 1, 1);
        }
    }

    /**
     * Moves Tesla from current location to desired location.
     * @param currentScreen - from
     * @param destinationScreen - to
     */
    private void moveHeroTo(Constants.ScreenName currentScreen, Constants.ScreenName destinationScreen) {
        float moveToValueX = 0;

        MoveToAction heroMoveAction = new MoveToAction();
        final float yPos = hero.getY(); //constant Y position
        float lastPosX = hero.getX();

        moveToValueX = hero.getX();

        hero.setMoving(true);

        // Going to the middle walks right when coming from the left screen and left otherwise. The
        // left screen always walks left and the right screen always walks right.
        switch (destinationScreen) {
            case MIDDLE_SCREEN:

                if (currentScreen == Constants.ScreenName.LEFT_SCREEN) {
                    hero.setAnimation(Hero.AnimationType.WALKING_RIGHT, calculateHeroSpeed(Constants.TESLA_MIDDLE_SCREEN_X_POSITION));
                } else {
                    hero.setAnimation(Hero.AnimationType.WALKING_LEFT, calculateHeroSpeed(Constants.TESLA_MIDDLE_SCREEN_X_POSITION));
                }

                moveToValueX  = Constants.TESLA_MIDDLE_SCREEN_X_POSITION;
                lastPosX      = Constants.TESLA_MIDDLE_SCREEN_X_POSITION;
                break;
            case LEFT_SCREEN:

                hero.setAnimation(Hero.AnimationType.WALKING_LEFT, calculateHeroSpeed(Constants.TESLA_LEFT_SCREEN_X_POSITION));
                moveToValueX  = Constants.TESLA_LEFT_SCREEN_X_POSITION;
                lastPosX      = Constants.TESLA_LEFT_SCREEN_X_POSITION;
                break;
            case RIGHT_SCREEN:

                hero.setAnimation(Hero.AnimationType.WALKING_RIGHT, calculateHeroSpeed(Constants.TESLA_RIGHT_SCREEN_X_POSITION));
                moveToValueX  = Constants.TESLA_RIGHT_SCREEN_X_POSITION;
                lastPosX      = Constants.TESLA_RIGHT_SCREEN_X_POSITION;

                break;
        }

        // Measured from the hero's current x, so a walk that starts part way along is shorter.
        heroMoveAction.setDuration(calculateHeroSpeed(lastPosX));

        // Cancels an earlier walk's pending stop, so it cannot end this walk early.
        if (heroMovingActionTask.isScheduled()){
            heroMovingActionTask.cancel();
        }

        hero.setMoving(true);
        // The moving flag clears exactly when the MoveToAction's duration ends.
        Timer.schedule(heroMovingActionTask, heroMoveAction.getDuration());

        // The tap box jumps straight to the destination. The 180 offset is half of its 360 width,
        // which centres it on the target x.
        hero.setRectanglePosition(lastPosX - 180, yPos);
        // Align.center puts the hero's centre, not its left edge, on moveToValueX.
        heroMoveAction.setPosition(moveToValueX, yPos, Align.center);
        hero.addAction(heroMoveAction);

        // lastly we need to assign new value
        this.currentScreen = destinationScreen;
    }

    /**
     * Swipe toward the left: from the right screen to the middle, from the middle to the left,
     * nothing when already on the left. This stage hears the posted event through
     * onMoveScreenEvent, as does any other bus subscriber.
     */
    private void moveLeft() {
        if (currentScreen != Constants.ScreenName.LEFT_SCREEN) {
            if (currentScreen != Constants.ScreenName.MIDDLE_SCREEN) {
                Game.bus.post(new MoveScreenEvent(currentScreen, Constants.ScreenName.MIDDLE_SCREEN, 0.5f));
            } else {
                Game.bus.post(new MoveScreenEvent(currentScreen, Constants.ScreenName.LEFT_SCREEN, 0.5f));
            }
        }
    }

    /**
     * Mirrors moveLeft: from the left screen to the middle, from the middle to the right, nothing
     * when already on the right.
     */
    private void moveRight() {
        if (currentScreen != Constants.ScreenName.RIGHT_SCREEN) {
            if (currentScreen != Constants.ScreenName.LEFT_SCREEN) {
                Game.bus.post(new MoveScreenEvent(currentScreen, Constants.ScreenName.RIGHT_SCREEN, 0.5f));
            } else {
                Game.bus.post(new MoveScreenEvent(currentScreen, Constants.ScreenName.MIDDLE_SCREEN, 0.5f));
            }
        }
    }

    private void showRandomAnimation() {

        Random random = new Random();
        // n is in 1..5. A value of 5 falls to the default branch, which blinks.
        int n = random.nextInt(5) + 1;

      // Skipped while walking, so the front skeleton's track is left alone during a walk. Hero
      // queues idle after each one-shot.
      if(!hero.isMoving()) {

          switch (n) {
              case 1:
                  hero.setAnimation(Hero.AnimationType.FOOT_STOMP, 1);
                  break;
              case 2:
                  hero.setAnimation(Hero.AnimationType.NERVOUS_FINGER, 1);
                  break;
              case 3:
                  hero.setAnimation(Hero.AnimationType.LOOK_AROUND, 1);
                  break;
              case 4:
                  hero.setAnimation(Hero.AnimationType.RELAXED_POSE, 1);
                  break;

              default:
                  hero.setAnimation(Hero.AnimationType.BLINK, 1);
                  break;
          }
      }
    }

    //************************//
    //*******OVERRIDE**********//
    //************************//

    @Override
    public void act(float delta) {
        // This stage never adds hero to its actors, so it advances and draws it by hand.
        hero.act(delta);
        super.act(delta);
    }

    @Override
    public void dispose() {
        super.dispose();
        // Stops the timer so it no longer calls showRandomAnimation on a disposed hero.
        animationAction.cancel();
        hero.dispose();
        Game.bus.unregister(this);
    }

    @Override
    public void draw() {
        super.draw();
        // Runs after the stage has ended its own batch, so Hero.draw begins and ends the batch
        // itself and appears on top.
        hero.draw(getBatch(), 1);
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Subscribe
    public void onMoveScreenEvent(MoveScreenEvent event) {
        moveHeroTo(event.getSourceScreen(), event.getDestinationScreen());
        currentScreen = event.getDestinationScreen(); // lastly we need to assign new value
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {

        if (swipeStart.x == 0 && swipeStart.y == 0) {
            swipeStart.x = x;
            swipeStart.y = y;
        }

        return true;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {

        // Acts only on drags that are more horizontal than vertical and only while the hero stands
        // still. Example: start (100,300), end (400,350) gives 300 > 50 and a positive dx, so
        // moveLeft runs.
        if ((Math.abs(x - swipeStart.x) > Math.abs(y - swipeStart.y)) && !hero.isMoving()) {
            if ((x - swipeStart.x) > 0) {
                moveLeft();
            } else {
                moveRight();
            }
        }

        // Resets so the next drag records a new start point.
        swipeStart.setZero();
        return true;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {

        return false;
    }

    @Override
    public void pinchStop() {

    }

    @Subscribe
    public void stateChangeCallBack(CheckIfTeslaWalkEvent event) {
        // currentScreen already holds the destination. While walking, the pending MoveToAction is
        // dropped and an instant moveTo snaps the hero there. The moving flag stays set until
        // heroMovingActionTask fires.
        if (hero.isMoving()) {
            hero.getActions().clear();

            switch (currentScreen) {
                case MIDDLE_SCREEN:
                    hero.addAction(Actions.moveTo(Constants.TESLA_MIDDLE_SCREEN_X_POSITION, hero.getY()));
                    break;
                case LEFT_SCREEN:
                    hero.addAction(Actions.moveTo(Constants.TESLA_LEFT_SCREEN_X_POSITION, hero.getY()));
                    break;
                case RIGHT_SCREEN:
                    hero.addAction(Actions.moveTo(Constants.TESLA_RIGHT_SCREEN_X_POSITION, hero.getY()));
                    break;
            }
        }
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {

        // Turns screen pixels into world coordinates so they can be compared with actorRectangle.
        Vector2 mousePos = this.getViewport().unproject(new Vector2(x, y));

        if (hero.getActorRectangle().contains(mousePos.x, mousePos.y)) {
            showRandomAnimation();
        }

         return true;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }
}
