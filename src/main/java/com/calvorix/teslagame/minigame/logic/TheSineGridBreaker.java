/*
 * Produces a signed amplitude that drifts back and forth between -maxAmplitude and +maxAmplitude
 * and is read by the grid to scale the path's sine offset. Each update moves the amplitude by the
 * current speed and bounces it off the limits. Every 2 to 4 time units it picks a new random speed
 * and direction. It also records debug positions, which drawDebug shifts by an accumulated offset
 * and draws as a red polyline.
 */
package com.calvorix.teslagame.minigame.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.calvorix.teslagame.minigame.utils.Globals;

import java.util.Random;

public class TheSineGridBreaker extends Actor {
	private Random rand;
	private float currTimeout;
	private final float minTimeout = 2;
	private final float maxTimeout = 4;
	private float maxAmplitude;
	private float currAmplitude;
	private float currSpeed;
	private float maxMoveSpeed;
	private Array<Vector2> debugPositions = new Array<Vector2>();
	private float drawOffset = 0;

	public TheSineGridBreaker(float maxAmplitude) {
		setDebug(false);

		this.maxAmplitude = maxAmplitude;
		rand = new Random();
		maxMoveSpeed = Globals.GAME_WIDTH / 2.0f;
		reset();
	}

	/**
	 * Returns 0 when no random generator is set.
	 */
	private float getRandomFloat(float min, float max) {
		float result = 0;
		if (rand != null) {
			result = min + rand.nextFloat() * (max - min);
		}
		return result;
	}

	public void addDebugTestPos(float x, float y) {
		debugPositions.add(new Vector2(x, y));
	}

	@Override
	public void drawDebug(ShapeRenderer shapes) {
		super.drawDebug(shapes);

		shapes.setColor(Color.RED);
		for (int i = 0; i < debugPositions.size - 1; i++) {
			Vector2 currPos = debugPositions.get(i);
			Vector2 nextPos = debugPositions.get(i + 1);
			if (i == 0) {
				currPos.y += drawOffset;
			}
			nextPos.y += drawOffset;
			shapes.line(currPos, nextPos);

			if (nextPos.y < 0) {
				debugPositions.removeIndex(i);
				debugPositions.removeIndex(i + 1);
				i = 0;
			}
		}
		drawOffset = 0;
	}

	public float getCurrAmplitude() {
		return currAmplitude;
	}

	public void reset() {
		currTimeout = getRandomFloat(minTimeout, maxTimeout);
		currAmplitude = getRandomFloat(0, maxAmplitude);
		// The sign of the difference of two random floats picks + or - with equal odds; it is 0
		// only when both draws match.
		currAmplitude *= Math.signum(rand.nextFloat() - rand.nextFloat());
		// Speeds fall between 30% and 100% of maxMoveSpeed, which is half the game width.
		currSpeed = getRandomFloat(maxMoveSpeed * 0.3f, maxMoveSpeed);
		currSpeed *= Math.signum(rand.nextFloat() - rand.nextFloat());

		debugPositions.clear();
	}

	/**
	 * Offsets add up until drawDebug applies them and resets the total to zero.
	 */
	public void setDrawOffset(float drawOffset) {
		this.drawOffset += drawOffset;
	}

	public void setMaxAmplitude(float maxAmplitude) {
		this.maxAmplitude = maxAmplitude;
		// The new amplitude is always drawn as non-negative.
		this.currAmplitude = getRandomFloat(0, this.maxAmplitude);
	}

	public void update(float deltaTime) {
		currAmplitude += currSpeed * deltaTime;
		// Crossing a limit reverses the speed and the clamp pins the value. For example, with a
		// limit of 100, amplitude 95, speed 200 and delta 0.05, the amplitude reaches 105, the
		// speed becomes -200 and the amplitude is set to 100.
		if (currAmplitude > maxAmplitude || currAmplitude < -maxAmplitude) {
			currSpeed *= -1;
		}
		currAmplitude = MathUtils.clamp(currAmplitude, -maxAmplitude, maxAmplitude);

		//Change the speed
		currTimeout -= deltaTime;
		if (currTimeout < 0) {
			currTimeout = getRandomFloat(minTimeout, maxTimeout);
			currSpeed = getRandomFloat(maxMoveSpeed * 0.3f, maxMoveSpeed);
			currSpeed *= Math.signum(rand.nextFloat() - rand.nextFloat());
		}
	}

}
