/*
 * Scene2d actor that draws the hero with two Spine skeletons. The front one plays idle and
 * fidgets, and the side one plays walks. isMoving picks which skeleton act advances and draw
 * renders. setAnimation sends walk types to the side skeleton, flipping it for rightward walks,
 * and other types to the front one, where each one-shot is followed by looping idle. setMoving
 * sets the flag, goes back to idle when stopping and posts TeslaIsMovingEvent. Both skeletons
 * follow the actor through setPosition(x, y, alignment). Both atlases must already be loaded in
 * the asset manager before construction.
 */
package com.calvorix.teslagame.states.mainScreenState.stages.heroStage.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.TeslaIsMovingEvent;
import com.calvorix.teslagame.managers.NewAssetManager;

public class Hero extends Actor {

    public enum AnimationType {
        WALKING_LEFT,
        WALKING_RIGHT,
        IDLE,
        BLINK,
        FOOT_STOMP,
        LOOK_AROUND,
        NERVOUS_FINGER,
        RELAXED_POSE,
        START_WALK,
        TURN_TO_WALK_RIGHT,
        TURN_TO_WALK_LEFT
    }

    private enum Facing {
        LEFT,
        RIGHT
    }

    /**
     * Tap hit box read by HeroStage. It is separate from the actor bounds and moves only through
     * setRectanglePosition.
     */
    private Rectangle  actorRectangle;
    private ShapeRenderer shapeRenderer;

    private SkeletonRenderer renderer;
    private TextureAtlas atlas, movingAtlas;
    private SkeletonData skeletonData, movingSkeletonData;
    private Skeleton skeleton, movingSkeleton;
    private AnimationStateData stateData, movingStateData;
    private AnimationState state, movingState;
    private boolean isMoving = false;
    private Facing facing = Facing.RIGHT;



    public Hero(NewAssetManager manager) {
        renderer = new SkeletonRenderer();
        // Must match how the atlas textures were packed, or sprite edges blend wrongly.
        renderer.setPremultipliedAlpha(true);
        Game.bus.register(this);

        shapeRenderer = new ShapeRenderer();
        actorRectangle = new Rectangle(1170.25f, Constants.HERO_Y_POSITION, 360, Constants.TESLA_HEIGHT);

        atlas       = manager.get("spineboy/teslaUIcaloscFront.atlas", TextureAtlas.class);
        movingAtlas = manager.get("spineboy/teslaUIwalkSide.atlas", TextureAtlas.class);

        SkeletonJson json           = new SkeletonJson(atlas);
        // Both skeletons use the same 0.6 scale, so the hero keeps its size when the drawn
        // skeleton changes.
        json.setScale(0.6f);

        SkeletonJson movingJson     = new SkeletonJson(movingAtlas);
        movingJson.setScale(0.6f);

        skeletonData                = json.readSkeletonData(Gdx.files.internal("spineboy/teslaUIcaloscFront.json"));
        movingSkeletonData          = movingJson.readSkeletonData(Gdx.files.internal("spineboy/teslaUIwalkSide.json"));

        movingSkeleton              = new Skeleton(movingSkeletonData);
        skeleton                    = new Skeleton(skeletonData);

        skeleton.setPosition(Constants.TESLA_MIDDLE_SCREEN_X_POSITION, Constants.HERO_Y_POSITION);
        movingSkeleton.setPosition(Constants.TESLA_MIDDLE_SCREEN_X_POSITION, Constants.HERO_Y_POSITION);
        // The actor and both skeletons start at the middle x, matching HeroStage's starting
        // currentScreen.
        setPosition(Constants.TESLA_MIDDLE_SCREEN_X_POSITION, Constants.HERO_Y_POSITION);

        stateData = new AnimationStateData(skeletonData);
        // Each fidget cross-fades into idle over 0.6 s when the queued idle starts. The walking
        // state has no mixes, so walk changes cut directly.
        stateData.setMix("blink", "idle", 0.6f);
        stateData.setMix("footStomp", "idle", 0.6f);
        stateData.setMix("looksAround", "idle", 0.6f);
        stateData.setMix("nervousFingers", "idle", 0.6f);
        stateData.setMix("relaxedPose", "idle", 0.6f);

        movingStateData             = new AnimationStateData(movingSkeletonData);

        state                   = new AnimationState(stateData);
        movingState             = new AnimationState(movingStateData);

        // Looping idle on track 0 is the resting state the fidgets return to.
        state.setAnimation(0, "idle", true);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Only the visible skeleton is posed and advanced, so the hidden one stays frozen where it
        // was left.
        if (isMoving) {
            movingState.apply(movingSkeleton);
            movingSkeleton.updateWorldTransform();
            movingState.update(delta);
        } else {
            state.apply(skeleton);
            skeleton.updateWorldTransform();
            state.update(delta);
        }
    }

    public void dispose() {
        // The atlases belong to the asset manager, which disposes them.
        shapeRenderer.dispose();
        // The hero registered itself in its constructor, so it must unregister here.
        Game.bus.unregister(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Begins its own batch because HeroStage calls this after the stage's batch has ended.
        batch.begin();

        if (!isMoving) {
            renderer.draw(batch, skeleton);
        } else {
            renderer.draw(batch, movingSkeleton);
        }

        batch.end();
    }

    public Rectangle getActorRectangle() {
        return actorRectangle;
    }

    public Vector2 getSize() {
        // Size of the front skeleton's data, not the actor's width and height.
        return new Vector2(skeletonData.getWidth(), skeletonData.getHeight());
    }

    public boolean isMoving() {
        return isMoving;
    }

    public void setAnimation(AnimationType animationType, float rate) {

        switch (animationType) {

            // Both walk directions use "walkCycleL". flipX mirrors it for the right. setAnimation
            // replaces whatever is on track 0 at once.
            case WALKING_LEFT:

                movingSkeleton.setFlipX(false);
                movingState.setAnimation(0, "walkCycleL", true);

                break;

            case WALKING_RIGHT:

                movingSkeleton.setFlipX(true);
                movingState.setAnimation(0, "walkCycleL", true);

                break;

            case TURN_TO_WALK_LEFT:
                movingSkeleton.setFlipX(false);
                movingState.setAnimation(0, "startsWalkL", false);

                break;

            case TURN_TO_WALK_RIGHT:

                movingSkeleton.setFlipX(true);
                movingState.setAnimation(0, "startsWalkL", false);
                break;
            case BLINK:
                // The one-shot plays, then the queued idle loops after it, so the front skeleton
                // never stays on a finished fidget.
                state.setAnimation(0, "blink", false);
                state.addAnimation(0, "idle", true, 0.0f);

                break;
            case FOOT_STOMP:
                state.setAnimation(0, "footStomp", false);
                state.addAnimation(0, "idle", true, 0.0f);

                break;
            case LOOK_AROUND:
                state.setAnimation(0, "looksAround", false);
                state.addAnimation(0, "idle", true, 0.0f);

                break;
            case NERVOUS_FINGER:
                state.setAnimation(0, "nervousFingers", false);
                state.addAnimation(0, "idle", true, 0f);

                break;
            case RELAXED_POSE:
                state.setAnimation(0, "relaxedPose", false);
                state.addAnimation(0, "idle", true, 0.0f);

                break;
            case START_WALK:
                state.setAnimation(0, "startsWalkL", false);
                state.addAnimation(0, "idle", true, 0.0f);
                break;

            case IDLE:
                state.setAnimation(0, "idle", true);

                break;

            default:
                state.setAnimation(0, "idle", true);
                break;
        }
    }


    public void setMoving(boolean isMoving) {

        if (!isMoving) {
            // Goes back to idle before the flag flips, so the front skeleton is looping idle when
            // it becomes the one drawn.
            setAnimation(AnimationType.IDLE, 1);
        }

        this.isMoving = isMoving;
        // Posted on every call, even when the value does not change.
        Game.bus.post(new TeslaIsMovingEvent(this.isMoving));
    }

    @Override
    public void setPosition(float x, float y, int alignment) {
        // Actions such as MoveToAction move the actor through this overload, so the skeletons
        // follow each step. They get x,y as passed, which is the aligned point, not getX(). The
        // constructor's two-argument call does not come here, which is why it positions the
        // skeletons itself.
        super.setPosition(x, y, alignment);
        movingSkeleton.setPosition(x, y);
        skeleton.setPosition(x, y);
    }

    public void setRectanglePosition(float x, float y) {
        actorRectangle.setPosition(x, y);
    }
}
