/*
 * Plays the particle effect from effects/redEffect.effect at a fixed point, at double scale. act
 * advances it, draw renders it after the actor, and showEffect restarts it.
 */
package com.calvorix.teslagame.states.mainScreenState.stages.hudStage.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class LevelUpEffect extends Actor
{
    private ParticleEffect particleEffect = new ParticleEffect();

    public LevelUpEffect(float x, float y)
    {
        super();

        // The second argument is the directory where the effect's images are looked up.
        particleEffect.load(Gdx.files.internal("effects/redEffect.effect"), Gdx.files.internal("effects"));
        particleEffect.setPosition(x, y);
        particleEffect.scaleEffect(2f);
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        particleEffect.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);
        particleEffect.draw(batch);
    }

    public void showEffect()
    {
        particleEffect.start();
    }
}
