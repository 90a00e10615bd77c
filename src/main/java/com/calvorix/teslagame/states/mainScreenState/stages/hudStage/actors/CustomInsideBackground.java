package com.calvorix.teslagame.states.mainScreenState.stages.hudStage.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Image whose drawable is swapped each frame for a crop of the whole source texture, cut to a
 * share of a given width.
 */
public class CustomInsideBackground extends Image
{
    private float width;
    private Viewport viewport;
    private Texture region;
    private TextureRegion cropedTextureRegion;

    public CustomInsideBackground(TextureRegion region, float width)
    {
        super(region);
        this.region = region.getTexture();
        this.width = width;
        Gdx.app.log("hud", "region width " + this.region.getWidth());
    }

    @Override
    public void act(float delta)
    {
        // Cast holds because Image built from a TextureRegion wraps it in a TextureRegionDrawable.
        TextureRegionDrawable drawable = (TextureRegionDrawable) this.getDrawable();
        drawable.setRegion(cropedTextureRegion);

        super.act(delta);
    }

    public void setProgress(float percentage)
    {
        if (cropedTextureRegion != null)
        {
            // the region shares the source texture, so it must not be disposed here
            cropedTextureRegion = null;
        }

        // Cut starts at the texture's top-left texel with full texture height; width 200 at 50
        // percent gives 100 pixels.
        cropedTextureRegion = new TextureRegion(region, (int)(width * (percentage / 100f)), region.getHeight());
        Gdx.app.log("hud", "cropedregion width " + cropedTextureRegion.getRegionWidth());
    }
}
