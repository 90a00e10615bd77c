/*
 * Plain data record describing one obstacle to place: its texture, its pixel and grid-cell size,
 * and which side of the grid it prefers.
 */
package com.calvorix.teslagame.minigame.logic;

import com.badlogic.gdx.graphics.Texture;

public class ObstacleDef {

	public enum SearchPosition{
		SP_ANY,
		SP_LEFT_SIDE,
		SP_RIGHT_SIDE
	}
	
	public Texture texture = null;
	public float xSizePx = 0.0f;
	public float ySizePx = 0.0f;
	public int xSizeGrid = 0;
	public int ySizeGrid = 0;
	public SearchPosition preferredPos = SearchPosition.SP_ANY;
}
