/*
 * Static helpers that rescale a Vector2 width and height in place, keeping the aspect ratio.
 * Nothing is returned, so callers see the change through the vector they passed.
 */
package com.calvorix.teslagame.minigame.utils;

import com.badlogic.gdx.math.Vector2;

public class TextureSizeManipulator {	
	public static void fitToSizeMaintainRatio(Vector2 currentSize, Vector2 expectedSize) {
		// Matches the axis with the larger gap exactly: (200,100) against (100,100) gives ratio
		// 0.5 and (100,50). Ties go to x. A zero on the chosen axis yields Infinity or NaN.
		if(Math.abs(currentSize.x - expectedSize.x) >= Math.abs((currentSize.y - expectedSize.y))) {
			float ratio = expectedSize.x / currentSize.x;
			currentSize.x = ratio * currentSize.x;
			currentSize.y = ratio * currentSize.y;
		} else {
			float ratio = expectedSize.y / currentSize.y;
			currentSize.x = ratio * currentSize.x;
			currentSize.y = ratio * currentSize.y;
		}
	}
	
	/**
	 * Uses the width ratio for both axes, so (200,100) becomes (150,75) at 0.75.
	 */
	public static void scaleToScreenReference(Vector2 size) {
		float ratio = Globals.GAME_WIDTH / Globals.SCREEN_REFERENCE_WIDTH;
		size.x = size.x * ratio;
		size.y = ratio * size.y;
	}
}
