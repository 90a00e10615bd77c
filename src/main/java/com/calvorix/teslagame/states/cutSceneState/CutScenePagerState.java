/*
 * Runs the cut-scene screen: a cut-scene stage, a comic stage above it, an overlay with a looping
 * hand-swipe hint and an optional tutorial stage, all acted and drawn each frame. Input has two
 * setups: normally the cut-scene stages get touches, while a shown comic sends them through this
 * class and its gesture detector, where a horizontal pan posts a SwipeEvent and a
 * held-then-vertical drag pulls the comic away. Bus events open the comic, start the hint and
 * restore inputs after a cancelled dialog. initialize must run before anything else, since it
 * builds every stage.
 */
package com.calvorix.teslagame.states.cutSceneState;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.GameStateManager;
import com.calvorix.teslagame.dialogs.CutSceneOverlayStage;
import com.calvorix.teslagame.events.CutSceneFinishEvent;
import com.calvorix.teslagame.events.ShowCutSceneEvent;
import com.calvorix.teslagame.events.SwipeEvent;
import com.calvorix.teslagame.events.dialogs.CancelDialogEvent;
import com.calvorix.teslagame.helpers.ImageResizeHelper;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.states.State;
import com.calvorix.teslagame.states.singleCutSceneState.ComicStage;
import com.squareup.otto.Subscribe;

public class CutScenePagerState extends State implements GestureDetector.GestureListener, InputProcessor {


    private CutSceneStage cutSceneStage;
    private CutSceneOverlayStage cutSceneOverlayStage;
    private ComicStage comicStage;
    private InputProcessor backProcessor;
    private GestureDetector gestureDetector;

    private int id;
    private float touchDownY;
    private Image handAnimationImage;
    private static final float TOUCH_DOWN_INTERVAL = 0.5f;
    /**
     * One third of the screen height in pixels, read when the class loads, so Gdx.graphics must
     * already exist; a comic dragged further than this is dismissed.
     */
    private static final float REMOVE_OFFSET = Gdx.graphics.getHeight() / 3.0f;

    private Vector2 animationPositionEnd;
    private Vector2 animationPositionStart;
    private MoveToAction moveDown;
    private MoveToAction moveUp;
    private Vector2 swipeStart;
    private RepeatAction repeatAction;

    public CutScenePagerState(GameStateManager gsm, NewAssetManager assetManager) {
        super(gsm, assetManager);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Game.bus.register(this);


    }

    /**
     * The loop fades the hand in over 0.3 s while it travels from y 660 up to 1485 in 1 s, fades
     * it out over 0.4 s, then jumps straight back because moveDown has no duration. The image
     * starts hidden and transparent, and the loop is attached only in finishCutScenesEvent.
     * cutSceneOverlayStage must already exist.
     */
    private void initSwipeAnimation() {
        handAnimationImage = new Image(assetManager.getSync("tutorial/handImage.png", Texture.class));
        handAnimationImage.setRotation(45f);
        ImageResizeHelper.setHeightAndChangeWidthProportionally(handAnimationImage,396);
        animationPositionStart = new Vector2(540, 660);
        animationPositionEnd = new Vector2(animationPositionStart.x, 1485);
        handAnimationImage.setPosition(animationPositionStart.x, animationPositionStart.y);
        handAnimationImage.setVisible(false);


        moveUp = new MoveToAction();
        moveUp.setDuration(1);
        moveUp.setPosition(animationPositionEnd.x, animationPositionEnd.y);

        moveDown = new MoveToAction();
        moveDown.setPosition(animationPositionStart.x, animationPositionStart.y);

        repeatAction = new RepeatAction();
        repeatAction.setCount(RepeatAction.FOREVER);

        handAnimationImage.getColor().a = 0;
        repeatAction.setAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.3f), moveUp), Actions.fadeOut(0.4f), moveDown));


        cutSceneOverlayStage.addActor(handAnimationImage);

    }

    private void setComicInputs() {
        Gdx.input.setCatchBackKey(true);
        backProcessor = new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    closeScreen.run();
                }
                return true;
            }
        };

        // This class sees raw touches first and passes them on by returning false, so the gesture
        // detector gets them too; the back handler consumes every key and closes the comic on
        // BACK.
        InputMultiplexer multiplexer = new InputMultiplexer(this, gestureDetector, backProcessor);
        Gdx.input.setInputProcessor(multiplexer);
    }

    @Override
    public void dispose() {
        Game.bus.unregister(this);
    }

    @Subscribe
    public void finishCutScenesEvent(CutSceneFinishEvent event) {

        // Starts the hint only when it is not already showing; the sequence and count are rebuilt
        // because a dismissal calls finish on the repeat action.
        if (!handAnimationImage.isVisible() || handAnimationImage.getColor().a == 0) {
            repeatAction.setAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.3f), moveUp), Actions.fadeOut(0.4f), moveDown));
            repeatAction.setCount(RepeatAction.FOREVER);
            // Clears the finished flag left by a dismissal, so the hint loops again.
            repeatAction.restart();
            cutSceneOverlayStage.showScene();
            handAnimationImage.setVisible(true);
            handAnimationImage.addAction(repeatAction);
        }
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Subscribe
    public void getCancelDialogEvent(CancelDialogEvent event) {
        // Only cancellations for this state restore the cut-scene inputs and hide the overlay.
        if (event.getStateName() == Constants.STATE_NAME.CUT_SCENE_STATE) {
            setInputs();
            cutSceneOverlayStage.hideScene();
        }
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    @Override
    public void initialize() {
        // The overlay stage must be created before initSwipeAnimation adds the hand to it.
        cutSceneStage = new CutSceneStage(gsm, assetManager);
        cutSceneOverlayStage = new CutSceneOverlayStage(assetManager);
        comicStage = new ComicStage(assetManager);
        gestureDetector = new GestureDetector(this);
        // A zero vector marks that no pan has started; pan fills it and panStop resets it.
        swipeStart = new Vector2().setZero();
        initSwipeAnimation();

        isInitialized = true;
    }


    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public void loadAssets() {

    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        if (swipeStart.x == 0 && swipeStart.y == 0) {
            swipeStart.x = x;
            swipeStart.y = y;
        }

        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {

        // Only a mainly horizontal pan counts. Example: start (100, 500) and stop (400, 550) give
        // 300 across against 50 down, and the positive x change posts SWIPE_LEFT, which also
        // dismisses the hint; a negative change posts SWIPE_RIGHT. Mostly vertical pans post
        // nothing.
        if (Math.abs(x - swipeStart.x) > Math.abs(y - swipeStart.y)) {

            if (x - swipeStart.x > 0) {
                Game.bus.post(new SwipeEvent(ComicStage.SwipeInteractions.SWIPE_LEFT));
                if (handAnimationImage.isVisible()) {
                    handAnimationImage.setVisible(false);
                    cutSceneOverlayStage.hideScene();
                    repeatAction.finish();
                }

            } else {
                Game.bus.post(new SwipeEvent(ComicStage.SwipeInteractions.SWIPE_RIGHT));
            }
        }
        // Reset so the next pan records a fresh start point.
        swipeStart.setZero();

        return true;
    }


    @Override
    public void pause(boolean show) {

    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {

    }

    @Override
    public void render(SpriteBatch sb) {
        // Drawn back to front: cut scenes, comic, hint overlay, then the tutorial stage on top
        // when it exists.
        cutSceneStage.draw();
        comicStage.draw();
        cutSceneOverlayStage.draw();
        if (cutSceneStage.getTutorialStage() != null)
            cutSceneStage.getTutorialStage().draw();
    }

    @Override
    public void resize(int width, int height) {
        // The two-argument update does not re-centre the cameras.
        cutSceneStage.getViewport().update(width, height);
        cutSceneOverlayStage.getViewport().update(width, height);
        comicStage.getViewport().update(width, height);
        if (cutSceneStage.getTutorialStage() != null)
            cutSceneStage.getTutorialStage().getViewport().update(width, height);

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void setInputs() {
        Gdx.input.setCatchBackKey(true);
        backProcessor = new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    gsm.popDispose();
                    gsm.invalidate();
                    Game.addsInterface.showBannerAds(true);
                }
                return true;
            }
        };

        // Both cut-scene stages get input ahead of the back handler, which consumes every key;
        // BACK pops and disposes this state, invalidates the manager and turns banner ads on.
        InputMultiplexer multiplexer = new InputMultiplexer(cutSceneStage.getExtendedStage(), cutSceneStage, backProcessor);
        Gdx.input.setInputProcessor(multiplexer);
    }

    /**
     * Closes the comic and hands input back to the cut-scene stages; it runs on BACK in comic mode
     * and after the dismiss animation.
     */
    private Runnable closeScreen = new Runnable() {
        @Override
        public void run() {
            comicStage.hide();
            setInputs();
        }
    };

    @Subscribe
    public void showComic(ShowCutSceneEvent e) {
        // Inputs switch to comic mode before the comic is loaded and shown.
        setComicInputs();
        comicStage.reloadAndShow(e.getId(), e.getNumberOfCutSceneInOnePager());
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // The gesture detector's touchDown arms the swipe as well as the raw touchDown below.
        prepareToSwipe = true;
        return false;
    }

    /**
     * isSwiped is set by swipeTask when the touch is still down after the delay; prepareToSwipe is
     * true from touch down to touch up.
     */
    private boolean isSwiped = false;
    private boolean prepareToSwipe = false;


    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        prepareToSwipe = true;
        // Kept in screen coordinates as the origin of the drag offset. No new task is scheduled
        // while one is pending, and a release within 0.2 s clears prepareToSwipe so the task then
        // does nothing.
        this.touchDownY = screenY;
        // a held touch turns into a vertical swipe of the comic after a short delay
        if (!swipeTask.isScheduled())
            Timer.schedule(swipeTask, 0.2f);
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (isSwiped) {
            // Screen y grows downward, so raising the finger 100 pixels above the touch-down point
            // sets the root's y to +100.
            comicStage.getRoot().setY(-screenY + touchDownY);
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        prepareToSwipe = false;
        if (isSwiped) {
            isSwiped = false;
            // Example: on a 2340-pixel-high screen the limit is 780; a 900 drag sends the root to
            // y 3600 over 0.5 s and then closes the comic, while a smaller drag slides it back to
            // the origin.
            if (Math.abs(comicStage.getRoot().getY()) > REMOVE_OFFSET) {
                comicStage.addAction(Actions.sequence(Actions.moveTo(comicStage.getRoot().getX(), comicStage.getRoot().getY() * 4, 0.5f), Actions.run(closeScreen)));
                comicStage.setActualPosition(1);
                if (handAnimationImage.isVisible()) {
                    handAnimationImage.setVisible(false);
                    cutSceneOverlayStage.hideScene();
                    repeatAction.finish();
                }

            } else {
                comicStage.addAction(Actions.moveTo(0, 0, 0.5f));
            }
        }
        return false;
    }

    private Timer.Task swipeTask = new Timer.Task() {
        @Override
        public void run() {
            if (prepareToSwipe)
                isSwiped = true;
        }
    };

    @Override
    public void update(float delta) {
        cutSceneStage.act(delta);
        // Called with no argument, Stage.act uses the frame's delta time capped at 1/30 s instead
        // of the delta passed to the other stages.
        cutSceneOverlayStage.act();
        comicStage.act(delta);
        if (cutSceneStage.getTutorialStage() != null)
            cutSceneStage.getTutorialStage().act(delta);

    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

}
