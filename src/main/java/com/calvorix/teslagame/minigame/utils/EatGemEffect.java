/*
 * Shows a gem-pickup particle burst as a scene2d actor. A fixed pool of particle effects, all
 * loaded from one effect file at half scale, is updated and drawn with the actor each frame.
 * showEffect restarts the pool slots in turn.
 */
package com.calvorix.teslagame.minigame.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class EatGemEffect extends Actor {
	private static final int NUMBER_OF_PARTICLE_EFFECTS = 2;

	private ParticleEffect[] particleEffectTable = null;
	private int currentParticle = 0;
	
	public EatGemEffect() {	
		FileHandle effectFile = Gdx.files.internal("effects/gemGainEffect.effect");
		FileHandle effectsDir = Gdx.files.internal("effects");
		
		particleEffectTable = new ParticleEffect[NUMBER_OF_PARTICLE_EFFECTS];
		for(int i = 0; i < NUMBER_OF_PARTICLE_EFFECTS; i++) {
			particleEffectTable[i] = new ParticleEffect();
			particleEffectTable[i].load(effectFile, effectsDir);
			particleEffectTable[i].scaleEffect(0.5f);
		}
	}

	public void act(float delta) {
		super.act(delta);
		for(ParticleEffect particle : particleEffectTable) {
			particle.update(delta);
		}
	}
	
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		for(ParticleEffect particle : particleEffectTable) {
			particle.draw(batch);
		}
	}
	
	public void showEffect(float x, float y) {
		// Wraps the index before using it, so with two slots successive calls go 0, 1, 0, 1. A
		// third burst restarts the older slot even if it is still playing.
		currentParticle %= NUMBER_OF_PARTICLE_EFFECTS;
		particleEffectTable[currentParticle].setPosition(x, y);
		particleEffectTable[currentParticle].start();
		currentParticle++;
	}
}
