/*
 * Keeps a running score, raised by fixed awards for passing obstacles and collecting gems plus one
 * point per elapsed time step, and pushes each change to the HUD stage.
 */
package com.calvorix.teslagame.minigame.logic;

import com.calvorix.teslagame.minigame.actors.Obstacle;
import com.calvorix.teslagame.minigame.screens.mainGame.stages.GameHudStage;

public class TheScore {
	private static final int POINTS_PER_OBSTACLE_SUCCESSFUL_PASSING = 2;
	private static final int POINTS_PER_SECOND = 1;
	private static final int POINTS_AFTER_GEM_COLLECTING = 10;
	private final float timeStep = 1.0f;

	private GameHudStage gameHudStage;
	private int score;
	private float accumulatedTravelTime;

	public TheScore(final GameHudStage gameHudStage) {
		this.gameHudStage = gameHudStage;
		score = 0;
		accumulatedTravelTime = 0;
		updateScoreGUI();
	}

	private void updateScoreGUI() {
		gameHudStage.setScore(score);
	}

	public int getScore() {
		return score;
	}

	public void reset(int startValue) {
		score = startValue;
		updateScoreGUI();
	}

	public void teslaAvoidsObstacle(Obstacle.ObstacleType obstacleType) {
		score += POINTS_PER_OBSTACLE_SUCCESSFUL_PASSING;
		updateScoreGUI();
	}

	public void teslaGotGem() {
		score += POINTS_AFTER_GEM_COLLECTING;
		updateScoreGUI();
	}

	/**
	 * Adds at most one point per call and carries the remainder forward: with steps of 0.6 the
	 * total goes 0.6, then 1.2 (one point, leaving 0.2). A total of exactly 1.0 earns nothing
	 * until it is exceeded.
	 */
	public void teslaMovesForward(float stepSize) {
		accumulatedTravelTime += stepSize;

		if (accumulatedTravelTime > timeStep) {
			score += POINTS_PER_SECOND;

			accumulatedTravelTime -= timeStep;

			updateScoreGUI();
		}
	}

}
