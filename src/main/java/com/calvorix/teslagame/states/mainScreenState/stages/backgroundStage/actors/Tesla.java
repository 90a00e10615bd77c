/*
 * An Image that plays a looping frame animation. Each act call adds delta to stateTime, picks the
 * key frame for that time and puts it into the image's drawable. setAnimation takes another
 * animation from AnimationHelper and restarts it from its first frame. The moving flag is only
 * stored: setMoveAnimation sets it to true, and setMoving sets it to any value.
 */
package com.calvorix.teslagame.states.mainScreenState.stages.backgroundStage.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.states.mainScreenState.animations.AnimationHelper;
import com.calvorix.teslagame.states.mainScreenState.animations.AnimationHelper.AnimationType;

public class Tesla extends Image {

    private Animation animation = null;
    private float stateTime = 0f;
    private AnimationType type = AnimationType.STAND_RIGHT;
    private AnimationHelper animationHelper;
    private float size;
    private boolean moving;

    public Tesla(Animation initialAnimation, float size, NewAssetManager assetManager) {
        // Building the Image from a TextureRegion gives it a TextureRegionDrawable, which act
        // relies on when it casts getDrawable().
        super((TextureRegion) initialAnimation.getKeyFrame(0));
        animationHelper = new AnimationHelper(assetManager);
        animation = initialAnimation;
        this.size = size;
        // set spawn size and position
        setSize((float) ((TextureRegion) initialAnimation.getKeyFrame(0)).getTexture().getWidth() / ((TextureRegion) initialAnimation.getKeyFrame(0)).getTexture().getHeight() * size, size);
        // With Align.center, the given point becomes the actor's centre rather than its
        // bottom-left corner.
        setPosition(Constants.TESLA_LEFT_SCREEN_X_POSITION, Constants.TESLA_Y_POSITION, Align.center);
    }


    @Override
    public void act(float delta) {
        // Looping is on, so a stateTime past the animation's length wraps back to the first
        // frames.
        TextureRegion region = (TextureRegion) animation.getKeyFrame(stateTime += delta, true);
        TextureRegionDrawable drawable = (TextureRegionDrawable) getDrawable();
        drawable.setRegion(region);
        super.act(delta);
    }

    public boolean isMoving() {
        return moving;
    }

    public void setAnimation(AnimationType type) {
        animation = animationHelper.getAnimation(type);
        // Resetting the time makes the new animation start from its first frame rather than
        // partway through.
        stateTime = 0;
        this.type = type;
    }

    public void setMoveAnimation(AnimationType type) {
        moving = true;
        setAnimation(type);
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }
}
