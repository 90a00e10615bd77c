/*
 * Shows only the left part of a texture, as a horizontal fill. setProgress builds a cropped
 * region, and act places it in the image's drawable on every frame.
 */
package com.calvorix.teslagame.states.mainScreenState.stages.hudStage.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.Viewport;

public class CustomInsideBackground extends Image
{
    private float width;
    private Viewport viewport;
    private Texture texture;
    private TextureRegion croppedTextureRegion;

    public CustomInsideBackground(TextureRegion region, float width)
    {
        super(region);
        this.texture = region.getTexture();
        this.width = width;
        Gdx.app.log("hud", "region width " + this.texture.getWidth());
    }

    @Override
    public void act(float delta)
    {
        // The cast holds because an Image built from a TextureRegion wraps it in a
        // TextureRegionDrawable; act relies on setProgress having run at least once.
        TextureRegionDrawable drawable = (TextureRegionDrawable) this.getDrawable();
        drawable.setRegion(croppedTextureRegion);

        super.act(delta);
    }

    public void setProgress(float percentage)
    {
        if (croppedTextureRegion != null)
        {
            // the region shares the source texture, so it must not be disposed here
            croppedTextureRegion = null;
        }

        // The crop width is the given width times percentage over 100, truncated, taken from the
        // texture's origin at full height; a width of 200 at 33.3 gives 66 pixels.
        croppedTextureRegion = new TextureRegion(texture, (int)(width * (percentage / 100f)), texture.getHeight());
        Gdx.app.log("hud", "cropedregion width " + croppedTextureRegion.getRegionWidth());
    }
}
