package com.calvorix.teslagame.minigame.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calvorix.teslagame.minigame.utils.Globals;

/**
 * 
 * A moving current with the following equation: y = sin(x)
 * The current always oscillates around GAME_WIDTH / 2, and its amplitude can be set
 * You can pause or resume the current by calling pause or resume()
 * 
 * sineOffsetRad is the phase offset of the current's sine
 */

public class TheCurrent extends Actor {

	/**
	 * Effects sit at 39.6-pixel steps, from 39.6 up to 50 × 39.6 = 1980.
	 */
	private static final int PARTICLE_EFFECT_NUMBER = 50;
	private ParticleEffect[] particleEffects;

	private float sineAmplitude  = 0.f;		//if 0, then current shape is a straight line; otherwise the horizontal amplitude in pixels
	
	private float sineOffsetRad  = 0.f;		//used to offset the phase of the current
	private float sineRadToPixRatio = 1.f;	//takes the long sequence of the GAME_HEIGHT and fits it into the exact radian section without breaking it - it can be adjusted according to demand
	
	private boolean isPaused = false;

	float deltaTime = 0.f;
	
	//get the absolute value of the screenYPos, on the multiplied sine OX axis
	//amplitude multiplies the sine
	//the whole current is huge and relatively long, so the screenPos can be bigger than the actual screenHeight. That's why there is a modulo operation on screenYPos
	private float GetAbsoluteValue(float screenPos, float amplitude) {
		// Here amplitude is a fraction of half the width: 1 sweeps the whole width, 0 stays
		// centred.
		float amp = GetSineXValueForScreenYPos(screenPos) * (Globals.GAME_WIDTH / 2.f) * amplitude;
		return (Globals.GAME_WIDTH / 2.f) + amp;
	}
	
	//places the particle effects at fixed vertical steps along the current
	private void displayCurrentEffect() {
		float height = 0.f;
		for(int i = 0; i < PARTICLE_EFFECT_NUMBER; i++) {
			height += 39.6f;
			// Uses sineAmplitude in pixels, unlike GetAbsoluteValue.
			particleEffects[i].setPosition(GetAbsoluteValueForScreenPos(height), height);
		}
	}

	private void loadParticleEffect() {
		FileHandle particleFile = Gdx.files.internal("effects/currentEffect.effect");
		FileHandle particleDirectory = Gdx.files.internal("effects");
		particleEffects = new ParticleEffect[PARTICLE_EFFECT_NUMBER];
		for(int i = 0; i < PARTICLE_EFFECT_NUMBER; i++) {
			particleEffects[i] = new ParticleEffect();
			particleEffects[i].load(particleFile, particleDirectory);
			particleEffects[i].scaleEffect(0.5f);
			particleEffects[i].start();
		}
	}

	public TheCurrent(){
		loadParticleEffect();
		
		this.setDebug(false);
		resize((int)Globals.GAME_WIDTH, (int)Globals.GAME_HEIGHT);
	}


	/**
	 * One full sine period spans height / 1.5; e.g. height 1920 gives 2π / 1280 ≈ 0.0049 rad per
	 * pixel. width is not used.
	 */
	private void resize(int width, int height) {
		final double pi2 = Math.PI * 2.0f;
		// takes the long sequence of the height and fits it into the exact radian section without breaking it
		sineRadToPixRatio = (float) pi2 / (float) (height / 1.5f);
	}
	
	public float GetAbsoluteValueForScreenPos(float screenPos) {
		float amp = GetSineXValueForScreenYPos(screenPos) * sineAmplitude;
		return (Globals.GAME_WIDTH / 2.f) + amp;
	}
	
	public float GetSineXValueForScreenYPos(float screenPos) {
		final double pi2 = Math.PI * 2.0f;
		//takes the screenPos and converts it to a range [0 - pi2]
		float range = (Globals.GAME_HEIGHT / 1.5f); 
		// The modulo keeps positions beyond one period in phase; a negative screenPos leaves a
		// negative remainder, which sin still handles.
		float val = (float) (pi2 * ((screenPos % range) / range)) + sineOffsetRad;
		return (float) Math.sin(val);
	}

	//updates the acting and the sine OX offset of the current
	@Override
	public void act(float delta) {
		super.act(delta);
		
		for(int i = 0; i < PARTICLE_EFFECT_NUMBER; i++) {
			particleEffects[i].update(delta);
		}
		deltaTime += delta;
		displayCurrentEffect();
		
		// Pausing freezes only the phase; effects keep animating and following the curve.
		if(!isPaused) {
			// The phase moves at 400 pixels per second, the same rate TheCell.update scrolls
			// cells.
			sineOffsetRad += sineRadToPixRatio * delta * 400.f;
			final float pi2 = (float) (Math.PI * 2.0f);
			// Subtracts 2π at most once per frame; sin is correct either way, this only keeps the
			// value small.
			sineOffsetRad = (sineOffsetRad > pi2 ? sineOffsetRad - pi2 : sineOffsetRad);
		}
	}
	
	public void dispose() {
		for(int i = 0; i < PARTICLE_EFFECT_NUMBER; i++) {
			particleEffects[i].dispose();
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

			for(int i = 0; i < PARTICLE_EFFECT_NUMBER; i++) {
				particleEffects[i].draw(batch);
			}
	}

	@Override
	public void drawDebug(ShapeRenderer shapes) {
		super.drawDebug(shapes);
		
		Vector2 vec1 = new Vector2(Globals.GAME_WIDTH / 2.f + GetSineXValueForScreenYPos(0.f) * sineAmplitude, 0.f);
		Vector2 vec2 = new Vector2(0.f, 0.f);
		
		final int numberOfLines = 200;
		final float segmentHeight = Globals.GAME_HEIGHT / numberOfLines;
		
		shapes.setColor(255.f, 255.f, 0.f, 128.f);
		
		for (float i = segmentHeight; i - segmentHeight < Globals.GAME_HEIGHT; i += segmentHeight) {
			
			vec2.set((Globals.GAME_WIDTH / 2.f) + GetSineXValueForScreenYPos(i) * sineAmplitude, i);
			shapes.line(vec1, vec2);
			vec1.set(vec2);
		}
	
		//signal current direction
		float range = Globals.GAME_HEIGHT / 1.5f;
		final float radOffset = (float) (Math.PI * 2.0f);
		// Turns the phase into a screen distance, wrapped to half a period, so red markers repeat
		// every range / 2 down from the top.
		float screenYStart = (sineOffsetRad / radOffset) * range;
		screenYStart %= (range / 2.f);
		shapes.setColor(255.f, 0.f, 0.f, 1.f);
		for(float i = Globals.GAME_HEIGHT - screenYStart; i > 0; i -= (range / 2.f)){
			vec1.set(0.f, i);
			 vec2.set(Globals.GAME_WIDTH, i);
			shapes.line(vec1, vec2);
		}
	}
	
	public void pause() {
		isPaused = true;
	}
	
	public void resume() {
		isPaused = false;
	}
	
	public void setAmplitude(float amplitude) {
		sineAmplitude = amplitude;
	}
}
