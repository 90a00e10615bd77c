/*
 * Grid cell holding a rectangle, its grid coordinates and an optional bound obstacle. The pool's
 * reset restores the constructor defaults. Each update scrolls the cell down by 400 times deltaY
 * (for example 6.4px at 0.016) and moves the bound obstacle to the cell's new corner.
 */
package com.calvorix.teslagame.minigame.logic;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.calvorix.teslagame.minigame.actors.Obstacle;

public class TheCell implements Pool.Poolable {

	public Rectangle bounds;
	public Obstacle obstacle;
	public int gridXpos;
	public int gridYpos;
	
	public TheCell(){
		bounds = new Rectangle(0.f, 0.f, 1.f, 1.f);
		obstacle = null;
		gridXpos = -1;
		gridYpos = -1;
	}
	
	public void bindWithObstacle(Obstacle obstacle) {
		this.obstacle = obstacle;
	}

	@Override
	public void reset() {
		bounds.set(0.f, 0.f, 1.f, 1.f);
		obstacle = null;
		gridXpos = -1;
		gridYpos = -1;
	}

	public void update(float deltaY) {
		bounds.y -= 400.f * deltaY;
		if(obstacle != null) {
			obstacle.setPosition(new Vector2(bounds.x, bounds.y));
			obstacle.update(deltaY);
		}
	}
	
}
