package com.calvorix.teslagame.states.mainScreenState.animations;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.calvorix.teslagame.managers.NewAssetManager;

/**
 * Builds hero animations from sprite sheets held by the asset manager. Each texture is looked up
 * once and then kept in its field, but the frames and the Animation are rebuilt on every call.
 */
public class AnimationHelper
{
    private NewAssetManager assetManager;
    private Texture standRightTexture;
    private Texture standLeftTexture;
    private Texture tongueTexture;
    private Texture blinkTexture;
    private Texture walkLeftTexture;
    private Texture walkRightTexture;
    private TextureRegion[][] animationFrames;
    private Texture animationSpreadSheet;
    /**
     * Seconds each frame is shown in the walk and stand animations. Blink and tongue use 0.3
     * instead.
     */
    private float ANIMATION_SPEED = 0.07f;


    public enum AnimationType
    {
        WALK_LEFT, WALK_RIGHT, BLINK, STAND_RIGHT, STAND_LEFT, SHOW_TONGUE
    }

    public AnimationHelper(NewAssetManager assetManager)
    {
        this.assetManager = assetManager;
    }

    /**
     * Every call returns a new Animation, so keep the result rather than calling this each frame.
     * animationSpreadSheet and animationFrames only hold the sheet from the latest call. A null
     * type throws NullPointerException at the switch and never reaches default.
     */
    public Animation getAnimation(AnimationType animationType)
    {

        switch(animationType)
        {
            case BLINK:

                //if hero`s animation is not loaded load animation, otherwise dont load it second time.
                if(blinkTexture == null) {
                    blinkTexture = assetManager.get("mainScreenState/teslaAnimation/blinkAnimation.png", Texture.class);
                }

                animationSpreadSheet = blinkTexture;

                //devide spritesheet into small texture regions
                animationFrames = TextureRegion.split(animationSpreadSheet, animationSpreadSheet.getWidth() / 12 , animationSpreadSheet.getHeight() / 2);

                //return animation using array of texture regions
                return new Animation(0.3f, animationFrames[0]);

            case WALK_LEFT:

                //if hero`s animation is not loaded load animation, otherwise dont load it second time.
                if(walkLeftTexture == null) {
                    walkLeftTexture = assetManager.get("mainScreenState/teslaAnimation/walkLeftHQ.png", Texture.class);
                }

                animationSpreadSheet = walkLeftTexture;

                //devide spritesheet into small texture regions
                animationFrames = TextureRegion.split(animationSpreadSheet, animationSpreadSheet.getWidth() / 8 , animationSpreadSheet.getHeight());

                //return animation using array of texture regions
                return new Animation(ANIMATION_SPEED, animationFrames[0]);

            case WALK_RIGHT:

                //if hero`s animation is not loaded load animation, otherwise dont load it second time.
                if(walkRightTexture == null) {
                    walkRightTexture = assetManager.get("mainScreenState/teslaAnimation/walkRightHQ.png", Texture.class);
                }

                animationSpreadSheet = walkRightTexture;

                //devide spritesheet into small texture regions
                animationFrames = TextureRegion.split(animationSpreadSheet, animationSpreadSheet.getWidth() / 8 , animationSpreadSheet.getHeight());

                //return animation using array of texture regions
                return new Animation(ANIMATION_SPEED, animationFrames[0]);

            case STAND_RIGHT:

                //if hero`s animation is not loaded load animation, otherwise dont load it second time.
                if(standRightTexture == null) {
                    standRightTexture = assetManager.get("mainScreenState/teslaAnimation/standRight.png", Texture.class);
                }

                animationSpreadSheet = standRightTexture;

                //devide spritesheet into small texture regions
                animationFrames = TextureRegion.split(animationSpreadSheet, animationSpreadSheet.getWidth(), animationSpreadSheet.getHeight());

                //return animation using array of texture regions
                return new Animation(ANIMATION_SPEED, animationFrames[0]);

            case STAND_LEFT:

                //if hero`s animation is not loaded load animation, otherwise dont load it second time.
                if(standLeftTexture == null) {
                    standLeftTexture = assetManager.get("mainScreenState/teslaAnimation/standLeft.png", Texture.class);
                }

                animationSpreadSheet = standLeftTexture;

                //devide spritesheet into small texture regions
                animationFrames = TextureRegion.split(animationSpreadSheet, animationSpreadSheet.getWidth(), animationSpreadSheet.getHeight());

                //return animation using array of texture regions
                return new Animation(ANIMATION_SPEED, animationFrames[0]);

            case SHOW_TONGUE:

                //if hero`s animation is not loaded load animation, otherwise dont load it second time.
                if(tongueTexture == null) {
                    tongueTexture = assetManager.get("mainScreenState/teslaAnimation/tongueAnimation.png", Texture.class);
                }

                animationSpreadSheet = tongueTexture;

                //devide spritesheet into small texture regions
                animationFrames = TextureRegion.split(animationSpreadSheet, animationSpreadSheet.getWidth() / 8 , animationSpreadSheet.getHeight());

                //return animation using array of texture regions
                return new Animation(0.3f, animationFrames[0]);

            // Only reached by an enum value without its own case. It falls back to the STAND_RIGHT
            // sheet.
            default:

                //default will be STAND_RIGHT animation

                //if hero`s animation is not loaded load animation, otherwise dont load it second time.
                if(standRightTexture == null) {
                    standRightTexture = assetManager.get("mainScreenState/teslaAnimation/standRight.png", Texture.class);
                }

                animationSpreadSheet = standRightTexture;

                //devide spritesheet into small texture regions
                animationFrames = TextureRegion.split(animationSpreadSheet, animationSpreadSheet.getWidth(), animationSpreadSheet.getHeight());

                //return animation using array of texture regions
                return new Animation(ANIMATION_SPEED, animationFrames[0]);
        }
    } // end of function getAnimation
}
