/*
 * Runs the playable minigame scene: it owns the Box2D world, the hero moved by a current, the
 * obstacle grid and an on-screen slider. Each unpaused frame, act steps physics, whose contacts
 * arrive in beginContact and become gem pickups or death, then advances the grid, obstacles and
 * score. Dragging the slider button sets the current's amplitude from the button's distance to
 * screen centre. pause, resume and reset are driven from outside, and a tutorial, when enabled,
 * pauses the stage and takes over input.
 */
package com.calvorix.teslagame.minigame.screens.mainGame.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.TutorialEvent;
import com.calvorix.teslagame.helpers.ImageResizeHelper;
import com.calvorix.teslagame.helpers.MusicHelper;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.minigame.MinigameState;
import com.calvorix.teslagame.minigame.actors.Obstacle;
import com.calvorix.teslagame.minigame.actors.TeslaHero;
import com.calvorix.teslagame.minigame.logic.ObstaclesManager;
import com.calvorix.teslagame.minigame.logic.TheCurrent;
import com.calvorix.teslagame.minigame.logic.TheGrid;
import com.calvorix.teslagame.minigame.logic.TheScore;
import com.calvorix.teslagame.minigame.physics.PhysUserData;
import com.calvorix.teslagame.minigame.utils.EatGemEffect;
import com.calvorix.teslagame.minigame.utils.Globals;
import com.calvorix.teslagame.tutorial.TutorialHelper;
import com.calvorix.teslagame.tutorial.TutorialStage;
import com.squareup.otto.Subscribe;

public class GameStage extends Stage implements InputProcessor, ContactListener {

    private Box2DDebugRenderer physRenderer;
    private boolean isPaused;

    private Image touchSlider;
    private Image touchBtn;
    private Vector3 touchPoint;
    /**
     * True only between a touchDown that lands on the button and the next touchUp; drags are
     * ignored otherwise.
     */
    private boolean touchPending;
    private Rectangle touchArea;
    /**
     * Horizontal distance from the touch point to the button's left edge at touchDown, so the
     * button keeps its grip point while dragged.
     */
    private float touchOffset;

    /**
     * Seconds of immortality left; below zero means obstacles kill. It starts at -1 so the hero is
     * mortal from the first frame.
     */
    private float teslaImmortalityCooldown;

    private TutorialStage tutorialStage;

    private EatGemEffect eatGemEffect;

    private MinigameState minigameState;

    private World physWorld;
    private TheCurrent current;
    private TeslaHero teslaHero;
    private ObstaclesManager obstaclesManager;
    private TheGrid theGrid;
    private TheScore scoreLogic;

    public GameStage(Viewport viewport, TheScore scoreLogic, MinigameState minigameState) {
        super(viewport);

        setDebugAll(false);

        Game.bus.register(this);

        // Eating gems effect.
        eatGemEffect = new EatGemEffect();
        addActor(eatGemEffect);

        teslaImmortalityCooldown = -1.0f;

        isPaused = false;

        this.scoreLogic = scoreLogic;
        this.minigameState = minigameState;

        physWorld = new World(Globals.GRAVITY, true);
        // This stage receives every contact callback from the world, so beginContact sees all
        // collisions.
        physWorld.setContactListener(this);

        NewAssetManager assetManager = minigameState.getAssetManager();

        obstaclesManager = new ObstaclesManager(this, physWorld, assetManager);

        // Create main character (Tesla) and it's "current" (the thing that controlls it's movement).
        float maxCurrentStrength = Globals.GAME_WIDTH * 0.1f;
        current = new TheCurrent();
        current.setAmplitude(maxCurrentStrength);

        teslaHero = new TeslaHero();
        teslaHero.Setup(assetManager.get(Globals.TESLA_TEX_PATH, Texture.class), physWorld, current);
        addActor(teslaHero);

        // Create the grid.
        theGrid = new TheGrid(current, obstaclesManager, teslaHero.getBounds(), this);
        addActor(theGrid);

        addActor(current);

        // GUI.
        Texture btnTex = assetManager.get(Globals.TOUCH_BTN_TEX_PATH, Texture.class);
        touchBtn = new Image(btnTex);
        float sliderBottomDistance = btnTex.getHeight() * 0.2f;
        // The x offset uses the full texture width, but the size is shrunk to 80% on the next
        // line, so the button's left edge stays where computed here.
        touchBtn.setPosition(maxCurrentStrength + (Globals.GAME_WIDTH * 0.5f - btnTex.getWidth() * 0.5f), sliderBottomDistance);
        touchBtn.setSize(btnTex.getWidth() * 0.8f, btnTex.getHeight() * 0.8f);

        Texture sliderTex = assetManager.get(Globals.TOUCH_SLIDER_TEX_PATH, Texture.class);
        touchSlider = new Image(sliderTex);
        // The slider art is scaled by game width over 1440, keeping its share of the screen width
        // fixed.
        float ratio = Globals.GAME_WIDTH / 1440f;
        touchSlider.setSize(sliderTex.getWidth() * ratio, sliderTex.getHeight() * ratio);
        // Centred horizontally and vertically centred on the button, so the button appears to ride
        // along the slider.
        touchSlider.setPosition(Globals.GAME_WIDTH *0.5f - touchSlider.getWidth() * 0.5f, touchBtn.getY() + touchBtn.getHeight()*0.5f - touchSlider.getHeight() * 0.5f );
        addActor(touchSlider);
        addActor(touchBtn);

        touchPoint = new Vector3(0,0,0);
        // Hit area for drags, kept in world units and moved together with the button in
        // touchDragged and reset.
        touchArea = new Rectangle(touchBtn.getX(), touchBtn.getY(), touchBtn.getWidth(), touchBtn.getHeight());
        touchPending = false;
        touchOffset = 0.0f;

        // Deferred to the next frame on the render thread, after construction ends, so the
        // tutorial starts against a fully built stage.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if(PreferencesHelper.getTutorialValue())
                    initTutorialStage();
            }
        });
    }

    private void initTutorialStage() {
        tutorialStage = new TutorialStage(getViewport(), "gameScreen", minigameState.getAssetManager());
        tutorialStage.setActualStep(TutorialHelper.getCurrentStep());
        tutorialStage.initQuestionLabel(TutorialStage.TutorialBubbleSize.DANE_DIALOG);
        tutorialStage.showQuestionBubble(216, Constants.GAME_SIZE_HEIGHT - 504, 1);
        // Freezes game logic while the tutorial bubble is up, and hands all input to the tutorial
        // stage so touches do not reach this stage.
        pause();
        Gdx.input.setInputProcessor(tutorialStage);
    }

    /**
     * Tutorial demonstration: hides the real button and animates a hand image across the slider,
     * left for 0.7 s, right for 1.4 s, back to the button for 0.7 s, then completes the tutorial
     * step and shows the button again. It uses tutorialStage, so it assumes initTutorialStage has
     * run.
     */
    private void showHandEffect(){
        touchBtn.setVisible(false);
        final Image hand = new Image(minigameState.getAssetManager().get(Globals.SHOW_HAND_BUTTON, Texture.class));
        ImageResizeHelper.setHeightAndChangeWidthProportionally(hand, hand.getHeight() * 1.6f);
        addActor(hand);
        float margin = touchSlider.getWidth() * 0.1f;
        hand.setPosition(touchBtn.getX(), touchBtn.getY() - margin,Align.center);

        MoveToAction left = new MoveToAction();
        left.setDuration(0.7f);
        left.setPosition(touchSlider.getX() + margin/2,hand.getY());

        MoveToAction right = new MoveToAction();
        right.setDuration(1.4f);
        // The rightward leg covers 55% of the slider width from the left target, reaching past the
        // centre.
        right.setPosition(left.getX() + touchSlider.getWidth() * 0.55f,hand.getY());

        MoveToAction center = new MoveToAction();
        center.setDuration(0.7f);
        center.setPosition(touchBtn.getX(),hand.getY());

        hand.addAction(Actions.sequence(left,right,center,Actions.run(new Runnable() {
            @Override
            public void run() {
                TutorialHelper.finishStep();
                tutorialStage.showQuestionBubble(216, Constants.GAME_SIZE_HEIGHT - 504, 1);
                hand.setVisible(false);
                touchBtn.setVisible(true);
            }
        })));
    }

    private void teslaDies() {
        minigameState.playerDied();
    }

    /**
     * Null-guarded because a gem body may carry no obstacle. On a hit, the effect plays at the
     * obstacle's centre, its grid cell and obstacle are dropped, and the score counts the gem.
     */
    private void teslaGetsAGem(Obstacle obstacle) {
        if(obstacle != null) {
            MusicHelper.getInstance().playEatGemSound();

            eatGemEffect.showEffect(obstacle.getBounds().getX() + obstacle.getBounds().getWidth()/2f, obstacle.getBounds().getY() + obstacle.getBounds().getHeight()/2f);
            theGrid.removeCell(obstacle.getContainingCell());
            obstaclesManager.removeObstacle(obstacle);
            scoreLogic.teslaGotGem();
        }
    }

    private void translateScreenToWorldCoordinates(int x, int y) {
        // Unprojects in place into the shared touchPoint, so callers read the result from
        // touchPoint rather than a return value.
        getCamera().unproject(touchPoint.set(x, y , 0));
    }

    // Getters/Setters.
    public Rectangle getTeslaHeroBounds() { return teslaHero.getBounds(); }

    public TutorialStage getTutorialStage() {
        return tutorialStage;
    }

    // Stage methods.
    @Override
    public void act(float delta) {
        // Runs even while paused, so scene2d actions such as the hand demo and gem effect keep
        // animating during a pause.
        super.act(delta);

        if(!isPaused) {
            // One physics step with 6 velocity and 2 position iterations; any beginContact
            // callbacks fire inside this call, before the grid and obstacles update.
            physWorld.step(delta, 6, 2);

            obstaclesManager.clearUnusedObstacles();
            theGrid.update(delta);
            obstaclesManager.update();

            scoreLogic.teslaMovesForward(delta);

            // Re-raised every frame so the hero, then the slider, then the button draw above
            // actors the grid adds later.
            teslaHero.toFront();
            touchSlider.toFront();
            touchBtn.toFront();

            // The countdown only advances while unpaused, so a pause freezes remaining
            // immortality. For example, setTeslaImmortal(2) ends after two seconds of unpaused
            // play.
            teslaImmortalityCooldown -= delta;
            if(teslaImmortalityCooldown < 0.0f && teslaHero.isImmortal()) {
                teslaHero.stopImmortality();
            }
        } else {
            // Obstacle cleanup still runs while paused, so obstacles removed before the pause are
            // cleared at once.
            obstaclesManager.clearUnusedObstacles();
        }
    }

    public void teslaAvoidsObstacle(Obstacle.ObstacleType type) {
        scoreLogic.teslaAvoidsObstacle(type);
    }

    // Contact listener.
    @Override
    public void beginContact(Contact contact) {
        // Expects both bodies to carry PhysUserData, since both are cast and read without a null
        // check. The hero's side is found first, and the other body decides the outcome.
        PhysUserData physData = null;
        Body bodyA = contact.getFixtureA().getBody();
        Body bodyB = contact.getFixtureB().getBody();
        PhysUserData dataA = (PhysUserData) bodyA.getUserData();
        PhysUserData dataB = (PhysUserData) bodyB.getUserData();
        if(dataA.getCollisionType() == PhysUserData.CollisionType.COLLISION_TESLA) {
            physData = dataA;
        } else if(dataB.getCollisionType() == PhysUserData.CollisionType.COLLISION_TESLA) {
            physData = dataB;
        }

        if(physData != null) {
            // When both bodies are the hero, the other side is also tesla, and neither branch
            // below matches.
            PhysUserData another = (physData == dataA) ? dataB : dataA;
            if(another.getCollisionType() == PhysUserData.CollisionType.COLLISION_GEM) {
                teslaGetsAGem(another.getObstacle());
            } else if(another.getCollisionType() == PhysUserData.CollisionType.COLLISION_OBSTACLE) {
                // While the cooldown is zero or above the hero is immortal, so obstacle contacts
                // are ignored.
                if(teslaImmortalityCooldown < 0.0f) {
                    teslaDies();
                }
            }
        }
    }

    @Override
    public void endContact(Contact contact) { }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) { }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) { }

    // Input processor.
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        translateScreenToWorldCoordinates(screenX, screenY);
        // Only a touch that starts on the button begins a drag; other touches are still passed to
        // the stage below.
        if(touchArea.contains(touchPoint.x, touchPoint.y)) {
            // Example: with the button at x 500 and a touch at 540, the offset is -40, so dragging
            // to 700 puts the button at 660.
            touchOffset = touchArea.x - touchPoint.x;
            touchPending = true;
        }

        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if(touchPending) {
            translateScreenToWorldCoordinates(screenX, screenY);

            // Clamped so the whole button stays within 0 to GAME_WIDTH minus its width.
            float newTouchAreaX = touchPoint.x + touchOffset;
            if(newTouchAreaX < 0.0f) {
                newTouchAreaX = 0f;
            } else if(newTouchAreaX + touchArea.width > Globals.GAME_WIDTH) {
                newTouchAreaX = Globals.GAME_WIDTH - touchArea.width;
            }

            touchArea.setX(newTouchAreaX);
            touchBtn.setX(newTouchAreaX);
            // Amplitude is the button centre's distance from screen centre: if GAME_WIDTH were
            // 1080 and the width 200, x 660 gives 660 + 100 - 540 = 220; left of centre gives a
            // negative value.
            current.setAmplitude(newTouchAreaX + touchArea.width/2.0f - Globals.GAME_WIDTH/2.0f);
        }

        return super.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Any finger lifting ends the drag, whichever pointer it was.
        touchPending = false;
        touchOffset = 0.0f;
        return super.touchUp(screenX, screenY, pointer, button);
    }

    // Dispose.
    @Override
    public void dispose() {
        super.dispose();
        // Clears the global input processor so input no longer reaches this disposed stage.
        Gdx.input.setInputProcessor(null);

        // The obstacle manager was built on physWorld, so it is disposed while the world still
        // exists.
        obstaclesManager.dispose();

        current.dispose();

        physWorld.dispose();

        Game.bus.unregister(this);
    }

    @Override
    public void draw() {
        super.draw();

        getBatch().begin();

        getBatch().end();
    }

    // Logic.
    public void pause() {
        isPaused = true;
        current.pause();
    }

    /**
     * Puts the button back at the exact screen centre, using its current scaled width, and sets
     * amplitude to zero to match that centred position. Pause state and immortality are not
     * touched.
     */
    public void reset() {
        obstaclesManager.reset();
        // The old round's obstacles go now, before the next physics step can touch them.
        obstaclesManager.clearUnusedObstacles();
        theGrid.reset();

        float sliderBottomDistance = touchBtn.getHeight() * 0.2f;
        touchBtn.setPosition(Globals.GAME_WIDTH * 0.5f - touchBtn.getWidth() * 0.5f, sliderBottomDistance);
        touchArea.set(touchBtn.getX(), touchBtn.getY(), touchBtn.getWidth(), touchBtn.getHeight());

        current.setAmplitude(0.0f);
    }

    public void resize(int width, int height) {
        getViewport().update(width, height);
    }

    public void resume() {
        isPaused = false;
        current.resume();
    }

    /**
     * The time is in the same seconds as act's delta, and it also overrides any countdown already
     * running.
     */
    public void setTeslaImmortal(float time) {
        teslaImmortalityCooldown = time;
        teslaHero.startImmortality();
    }

    /**
     * Delivered through the game bus this stage registers with. When a tutorial dialog ends, state
     * 9 starts the hand demo and state 10 reports the end of the current tutorial step.
     */
    @Subscribe
    public void tutorialEvent(TutorialEvent event){
        if (event.getState() == TutorialEvent.TutorialStates.DIALOG_END) {
            if(event.getTutorialStateNumber() == 9){
                showHandEffect();
            }
            if(event.getTutorialStateNumber() == 10){
                Game.bus.post(new TutorialEvent(TutorialEvent.TutorialStates.STEP_END, TutorialHelper.getCurrentStep()));
            }
        }
    }
}
