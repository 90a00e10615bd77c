/*
 * Plans and spawns the pickups and obstacles on a grid, and tracks the live ones. Each add method
 * first fills the shared obstaclesToAdd list with ObstacleDef records. It then asks TheGrid for a
 * free cell for each record, takes an Obstacle from the pool, binds it to the cell and adds it to
 * the stage. Finally it clears the list. Removal is deferred: removeObstacle and reset only queue
 * obstacles, and clearUnusedObstacles later takes them out of activeObstacles and returns them to
 * the pool.
 */
package com.calvorix.teslagame.minigame.logic;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.minigame.actors.Obstacle;
import com.calvorix.teslagame.minigame.actors.Obstacle.ObstacleType;
import com.calvorix.teslagame.minigame.logic.ObstacleDef.SearchPosition;
import com.calvorix.teslagame.minigame.screens.mainGame.stages.GameStage;
import com.calvorix.teslagame.minigame.utils.Globals;
import com.calvorix.teslagame.minigame.utils.TextureSizeManipulator;

import java.util.Random;

public class ObstaclesManager {
	private Array<Obstacle> activeObstacles;
	private Array<Obstacle> toRemoveObstacles;
	private Pool<Obstacle> obstaclesPool;
	private World physWorld;
	private GameStage gameStage;
	private Random rand;
	/**
	 * Shared staging list of definitions. Each add method clears it after placing, so entries from
	 * one call never leak into the next.
	 */
	private Array<ObstacleDef> obstaclesToAdd;
	private Texture cogTex;
	private Texture gemTex;
	private Texture obstacleTex;

	public ObstaclesManager(final GameStage gameStage, World world, NewAssetManager assetManager) {
		activeObstacles = new Array<Obstacle>();
		toRemoveObstacles = new Array<Obstacle>();
		obstaclesPool = new Pool<Obstacle>() {

			@Override
			protected Obstacle newObject() {
				return new Obstacle();
			}
		};

		physWorld = world;
		this.gameStage = gameStage;
		rand = new Random();

		this.obstaclesToAdd = new Array<ObstacleDef>();
		this.cogTex = assetManager.get(Globals.COG_TEX_PATH,	Texture.class);
		this.gemTex = assetManager.get(Globals.GEM_TEX_PATH,	Texture.class);
		this.obstacleTex = assetManager.get(Globals.OBSTACLE_TEX_PATH, Texture.class);

	}

	private void generateCollectables() {
		// create a list with obstacles to add
		int gemNo = rand.nextInt(8) + 3; // [3-10]

		ObstacleDef obstacleDef = null;
		Vector2 res = new Vector2(gemTex.getWidth(), gemTex.getHeight());
		TextureSizeManipulator.scaleToScreenReference(res);
		// Rounds the scaled size to the nearest whole number of cells. For example, 70px over a
		// 32px cell gives 2.19 + 0.5, which truncates to 2.
		int sizeX_grid = ((int) ((res.x / Globals.CELL_SIZE.x) + 0.5f));
		int sizeY_grid = ((int) ((res.y / Globals.CELL_SIZE.y) + 0.5f));
		// Adjusts res against the box of exactly sizeX_grid by sizeY_grid cells, so the drawn size
		// matches the cell footprint that the grid reserves.
		TextureSizeManipulator.fitToSizeMaintainRatio(res, new Vector2(sizeX_grid * Globals.CELL_SIZE.x, sizeY_grid * Globals.CELL_SIZE.y));
		// All gem definitions share the same sizes, because res is computed once before the loop.
		for (int i = 0; i < gemNo; i++) {
			obstacleDef = new ObstacleDef();
			obstacleDef.texture = gemTex;
			obstacleDef.xSizePx = res.x;
			obstacleDef.ySizePx = res.y;
			obstacleDef.xSizeGrid = sizeX_grid;
			obstacleDef.ySizeGrid = sizeY_grid;
			obstacleDef.preferredPos = SearchPosition.SP_ANY;
			
			
			obstaclesToAdd.add(obstacleDef);
		}
	}

	private void generateObstaclesToAdd() {

		// Gives 4 to 10 barricades split across the two sides, plus 3 to 9 cogs, so 7 to 19
		// definitions in total.
		int barriersSideLeftNo = rand.nextInt(4) + 2; // [2-5]
		int barriersSideRightNo = rand.nextInt(4) + 2; // [2-5]
		int cogsNo = rand.nextInt(7) + 3; // [3-9]

		Vector2 res = new Vector2(obstacleTex.getWidth(), obstacleTex.getHeight());
		TextureSizeManipulator.scaleToScreenReference(res);
		int sizeX_grid = (int) ((res.x / Globals.CELL_SIZE.x) + 0.5f);
		int sizeY_grid = (int) ((res.y / Globals.CELL_SIZE.y) + 0.5f);
		TextureSizeManipulator.fitToSizeMaintainRatio(res, new Vector2(sizeX_grid * Globals.CELL_SIZE.x, sizeY_grid * Globals.CELL_SIZE.y));
		
		ObstacleDef obstacleDef = null;
		for (int i = 0; i < barriersSideLeftNo; i++) {
			obstacleDef = new ObstacleDef();
			obstacleDef.texture = obstacleTex;
			obstacleDef.xSizePx = res.x;
			obstacleDef.ySizePx = res.y;
			obstacleDef.xSizeGrid = sizeX_grid;
			obstacleDef.ySizeGrid = sizeY_grid;
			obstacleDef.preferredPos = SearchPosition.SP_LEFT_SIDE;
			
			
			obstaclesToAdd.add(obstacleDef);
		}

		for (int i = 0; i < barriersSideRightNo; i++) {
			obstacleDef = new ObstacleDef();
			obstacleDef.texture = obstacleTex;
			obstacleDef.xSizePx = res.x;
			obstacleDef.ySizePx = res.y;
			obstacleDef.xSizeGrid = sizeX_grid;
			obstacleDef.ySizeGrid = sizeY_grid;
			obstacleDef.preferredPos = SearchPosition.SP_RIGHT_SIDE;
			
			
			obstaclesToAdd.add(obstacleDef);
		}

		
		// Reuses res and the grid sizes for the cog texture. The barricade loops above have
		// already copied the barricade values into their definitions.
		res.set(cogTex.getWidth(), cogTex.getHeight());
		TextureSizeManipulator.scaleToScreenReference(res);
		sizeX_grid = (int) ((res.x / Globals.CELL_SIZE.x) + 0.5f);
		sizeY_grid = (int) ((res.y / Globals.CELL_SIZE.y) + 0.5f);
		TextureSizeManipulator.fitToSizeMaintainRatio(res, new Vector2(sizeX_grid * Globals.CELL_SIZE.x, sizeY_grid * Globals.CELL_SIZE.y));
		for (int i = 0; i < cogsNo; i++) {
			obstacleDef = new ObstacleDef();
			obstacleDef.texture = cogTex;
			obstacleDef.xSizePx = res.x;
			obstacleDef.ySizePx = res.y;
			obstacleDef.xSizeGrid = sizeX_grid;
			obstacleDef.ySizeGrid = sizeY_grid;
			obstacleDef.preferredPos = SearchPosition.SP_ANY;
			
			
			obstaclesToAdd.add(obstacleDef);
		}
	}

	public void addCollectables(TheGrid theGrid) {

		generateCollectables();

		TheCell tmpCell = null;
		ObstacleDef obstacleDef = null;
		Obstacle newObstacle = null;
		for (int i = 0; i < obstaclesToAdd.size; i++) {
			obstacleDef = obstaclesToAdd.get(i);

			//	now find a position on the grid array min(sizeX/sizeY) + rand(max - min)
			tmpCell = theGrid.findCellSpace(rand.nextInt(27) + 1, rand.nextInt(48) + 1, obstacleDef.xSizeGrid,
					obstacleDef.ySizeGrid, obstacleDef.preferredPos);
			

			// If no space is found, the gem is silently dropped. Because the list is cleared
			// afterwards, the gem is not retried later.
			if(tmpCell	== null) continue;
			
			newObstacle = obstaclesPool.obtain();
			// Gems are always set up unflipped, using the OT_Gem type.
			newObstacle.Setup(ObstacleType.OT_Gem, obstacleDef.texture, false,  physWorld, tmpCell);
			activeObstacles.add(newObstacle);
			theGrid.bindCellWithObstacle(tmpCell, newObstacle);
			gameStage.addActor(newObstacle);
		}

		obstaclesToAdd.clear();

	}

	public void addObstacles(TheGrid theGrid){
		// Reseeds the generator from its own next value before planning this batch.
		rand.setSeed(rand.nextLong());
		
		generateObstaclesToAdd();

		TheCell tmpCell = null;
		ObstacleDef obstacleDef = null;
		Obstacle newObstacle = null;
		ObstacleType type;
		for (int i = 0; i < obstaclesToAdd.size; i++) {
			obstacleDef = obstaclesToAdd.get(i);
			// The type is chosen by texture identity. Any definition not using obstacleTex, which
			// means cogs here, is placed from a random start. Barricades instead go through
			// findRandomCellSpace with their side preference.
			if(obstacleDef.texture != obstacleTex) {
				//	now find a position on the grid array min(sizeX/sizeY) + rand(max - min)
				tmpCell = theGrid.findCellSpace(rand.nextInt(27) + 1, rand.nextInt(48) + 1, obstacleDef.xSizeGrid,
						obstacleDef.ySizeGrid,  obstacleDef.preferredPos);
				type = ObstacleType.OT_Cog;
			}
			else {
				tmpCell = theGrid.findRandomCellSpace(obstacleDef.xSizeGrid, obstacleDef.ySizeGrid, obstacleDef.preferredPos);
				type = ObstacleType.OT_Barricade;
			}

			if(tmpCell == null) continue;

			newObstacle = obstaclesPool.obtain();
			// The third argument is true only for barricades on the right side. Left barricades
			// and cogs pass false.
			newObstacle.Setup(type, obstacleDef.texture, (obstacleDef.texture == obstacleTex && obstacleDef.preferredPos == SearchPosition.SP_RIGHT_SIDE), physWorld, tmpCell);
			activeObstacles.add(newObstacle);
			theGrid.bindCellWithObstacle(tmpCell, newObstacle);
			gameStage.addActor(newObstacle);
		}

		obstaclesToAdd.clear();

	}

	/**
	 * Each pair (i, j) with j > i is tested once, and the search stops at the first overlap. With
	 * fewer than two active obstacles the outer loop never runs, so the result is false.
	 */
	public boolean areObstaclesOverlapping() {
		boolean overlaps = false;
		Obstacle tmpObstacle = null;
		Rectangle bounds = null;
		for(int i = 0; i < (activeObstacles.size - 1); i++) {
			tmpObstacle = activeObstacles.get(i);
			bounds = tmpObstacle.getBounds();
			// Shrinks the first rectangle to 95% and recentres it. Rectangles that only touch or
			// barely overlap then fall below the threshold and do not count.
			bounds.width *= 0.95f;
			bounds.height *= 0.95f;
			bounds.x += (tmpObstacle.getBounds().width - bounds.width) * 0.5f;
			bounds.y += (tmpObstacle.getBounds().height - bounds.height) * 0.5f;

			for(int j = i+1; j < activeObstacles.size; j++) {
				if(bounds.overlaps(activeObstacles.get(j).getBounds())){
					overlaps = true;
					break;
				}
			}

			if(overlaps)break;
		}

		return overlaps;
	}

	/**
	 * Applies the removals queued by removeObstacle and reset. It matches by identity and hands
	 * each obstacle back to the pool for a later obtain.
	 */
	public void clearUnusedObstacles(){
		for(Obstacle obs : toRemoveObstacles) {
			activeObstacles.removeValue(obs, true);
			obstaclesPool.free(obs);
		}

		toRemoveObstacles.clear();
	}

	public void dispose() {
		obstaclesToAdd.clear();
		activeObstacles.clear();
		obstaclesPool.clear();
		
	}

	/**
	 * Only queues the obstacle. It stays in activeObstacles until clearUnusedObstacles runs.
	 */
	public void removeObstacle(Obstacle obstacle) {
		toRemoveObstacles.add(obstacle);
	}

	/**
	 * Queues every active obstacle for removal. Nothing is freed until clearUnusedObstacles is
	 * called.
	 */
	public void reset() {
		for(Obstacle obstacle : activeObstacles) {
			toRemoveObstacles.add(obstacle);
		}
		
	}

	public void update() {
	}


}
