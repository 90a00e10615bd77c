/*
 * Builds a scrolling grid of pooled cells above the screen and carves a wavy free path through it
 * for the hero. When the grid needs more rows, update fills a fresh block of numVoidRows rows into
 * the freeCells staging array. It then lets the obstacles manager place collectables and removes
 * every unbound cell that the hero-sized breaker touches along the sine path. Next it lets the
 * manager place obstacles and moves the remaining staged cells into activeCells. Active cells
 * scroll each frame and go back to the pool once fully below the screen.
 */
package com.calvorix.teslagame.minigame.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.calvorix.teslagame.minigame.actors.Obstacle;
import com.calvorix.teslagame.minigame.screens.mainGame.stages.GameStage;
import com.calvorix.teslagame.minigame.utils.Globals;

import java.util.Arrays;

public class TheGrid extends Actor {
	private Array<TheSineGridBreaker> gridBreakers;
	private Array<TheCell> activeCells;
	private Pool<TheCell> cellPool;
	private TheCurrent current;
	private ObstaclesManager obstaclesManager;
	private Rectangle heroBounds;
	private Vector2 gridSize;
	private Vector2 cellSize;
	private int numVoidRows;
	private TheCell[][] freeCells;

	public TheGrid(final TheCurrent current, final ObstaclesManager obstaclesManager, final Rectangle heroBounds, final GameStage stage) {
		gridBreakers = new Array<TheSineGridBreaker>();
		activeCells = new Array<TheCell>();
		cellPool = new Pool<TheCell>() {
			@Override
			protected TheCell newObject() {
				return new TheCell();
			}
		};

		setDebug(false);

		this.current = current;
		this.obstaclesManager = obstaclesManager;
		// Copied so later resizing and recentring in removeOverlappingCells never touch the
		// caller's rectangle.
		this.heroBounds = new Rectangle(heroBounds);

		this.gridSize = new Vector2(27, 48);
		this.cellSize = new Vector2(Globals.GAME_WIDTH / gridSize.x, Globals.GAME_HEIGHT / gridSize.y);
		// With 48 grid rows this is (int)(48 * 1.5 * 0.5) + 1 = 37 rows per void block, so
		// freeCells is 27 by 37.
		this.numVoidRows = (int) (gridSize.y * 1.5f * 0.5f) + 1;

		freeCells = new TheCell[(int) gridSize.x][numVoidRows];

		// One breaker whose amplitude limit is half the game width minus half the touch size.
		gridBreakers.add(new TheSineGridBreaker(Globals.GAME_WIDTH * 0.5f - Globals.TOUCH_SIZE.x * 0.5f));
	}

	/**
	 * Fills every freeCells slot with a pooled cell laid out row by row upward from voidY;
	 * gridXpos and gridYpos record the slot so findCellSpace can clear it later.
	 */
	private void fillVoidWithCells(float voidY) {
		for (int y = 0; y < numVoidRows; y++) {
			for (int x = 0; x < gridSize.x; x++) {
				TheCell newCell = cellPool.obtain();
				newCell.bounds.set(x * cellSize.x, voidY + y * cellSize.y, cellSize.x, cellSize.y);
				newCell.gridXpos = x;
				newCell.gridYpos = y;
				freeCells[x][y] = newCell;
			}
		}
	}

	private void removeOverlappingCells(float voidY) {
		float screenCenterX = Globals.GAME_WIDTH * 0.5f;

		Rectangle heroGridBreaker = new Rectangle(heroBounds);
		heroGridBreaker.width *= 1.2f;
		heroGridBreaker.height *= 1.2f;
		// Extra rows scanned above and below the void so the breaker rectangle, centred on
		// out-of-block rows, still reaches the block's edge rows.
		int outsideRows = (int) (Math.ceil((double) (heroGridBreaker.height * 1.2f) / cellSize.y) * 0.5) / 2;
		float breakingSteps = Globals.CELL_SIZE.y / 400.0f;

		for (int row = -outsideRows; row < numVoidRows + outsideRows; row++) {
			float screenY = voidY + cellSize.y / 2.0f + row * cellSize.y;
			// The path x comes from the current's sine value at this row's centre, scaled by the
			// breaker's amplitude and offset from screen centre.
			float sineX = current.GetSineXValueForScreenYPos(screenY);

			for (TheSineGridBreaker gridBreaker : gridBreakers) {
				// the breaker only advances on rows that belong to the void
				if (row >= 0 && row < numVoidRows) {
					gridBreaker.update(breakingSteps);
				}
				float gridPosX = screenCenterX + sineX * gridBreaker.getCurrAmplitude();

				heroGridBreaker.setCenter(gridPosX, screenY);
				for (int y = 0; y < numVoidRows; y++) {
					for (int x = 0; x < gridSize.x; x++) {
						TheCell currentCell = freeCells[x][y];
						// Cells already bound to an obstacle stay; each removed cell is pooled and
						// its slot nulled so later rows skip it.
						if (currentCell != null && currentCell.obstacle == null && heroGridBreaker.overlaps(currentCell.bounds)) {
							freeCells[x][y] = null;
							cellPool.free(currentCell);
						}
					}
				}
			}
		}
	}

	private void removeOverlappingCells2(float voidY) {
	}

	public void bindCellWithObstacle(TheCell cell, Obstacle obstacle) {
		activeCells.add(cell);
		cell.bindWithObstacle(obstacle);
	}

	@Override
	public void drawDebug(ShapeRenderer shapes) {
		super.drawDebug(shapes);

		shapes.setProjectionMatrix(getStage().getCamera().combined);
		for (int idx = 0; idx < activeCells.size; idx++) {
			TheCell cell = activeCells.get(idx);

			if (cell.obstacle == null) {
				shapes.setColor(Color.GREEN);
				shapes.ellipse(cell.bounds.x, cell.bounds.y, cell.bounds.width, cell.bounds.height);
				shapes.rect(cell.bounds.x, cell.bounds.y, cell.bounds.width, cell.bounds.height);
			}
			else {
				shapes.setColor(Color.BLUE);
				shapes.line(cell.bounds.x, cell.bounds.y, cell.bounds.x + cell.bounds.width, cell.bounds.y + cell.bounds.height);
				shapes.line(cell.bounds.x, cell.bounds.y + cell.bounds.height, cell.bounds.x + cell.bounds.width, cell.bounds.y);
			}
		}
	}

	/**
	 * Scans columns startX..endX and, inside each, rows startY..endY for the first width-by-height
	 * block whose slots all hold a cell with no obstacle; here x counts rows and y counts columns.
	 * Returns null when no block fits. For example, with height 3 the rows run at most to 37 - 3 =
	 * 34.
	 */
	public TheCell findCellSpace(int gridX, int gridY, int width, int height, ObstacleDef.SearchPosition spawnPos) {
		TheCell result = null;

		TheCell[][] freeSpace = new TheCell[width][height];
		int startY = Math.max(0, Math.min(numVoidRows - height, gridY));
		int endY = numVoidRows - height;
		int startX = Math.max(0, Math.min((int) gridSize.x - width, gridX));
		int endX = (int) gridSize.x - width;
		if (spawnPos == ObstacleDef.SearchPosition.SP_LEFT_SIDE) {
			startX = 0;
			// Left-side requests only try columns 0 and 1; right-side requests only try the last
			// column the block fits in.
			endX = 1;
		}
		else if (spawnPos == ObstacleDef.SearchPosition.SP_RIGHT_SIDE) {
			startX = endX;
		}
		for (; startX <= endX; startX ++) {
			for (int gridYpos = startY; gridYpos <= endY; gridYpos++) {
				boolean notEnoughSpace = false;
				for (int x = 0; x < height && !notEnoughSpace; x++) {
					for (int y = 0; y < width; y++) {
						TheCell currentCell = freeCells[startX + y][gridYpos + x];
						if (currentCell != null) {
							if (currentCell.obstacle != null) {
								notEnoughSpace = true;
								// A blocked slot discards what was gathered for this position
								// before the next one is tried.
								for (int i = 0; i < freeSpace.length; i++) {
									Arrays.fill(freeSpace[i], null);
								}
								break;
							}
							else {
								freeSpace[y][x] = currentCell;
							}
						}
						else {
							notEnoughSpace = true;
							for (int i = 0; i < freeSpace.length; i++) {
								Arrays.fill(freeSpace[i], null);
							}
							break;
						}
					}
				}

				if (!notEnoughSpace) {
					// merge the whole free block into its first cell
					result = freeSpace[0][0];
					// The merged cell leaves freeCells, so the transfer in update skips it and it
					// reaches activeCells only through bindCellWithObstacle.
					freeCells[result.gridXpos][result.gridYpos] = null;
					for (int x = 0; x < height; x++) {
						for (int y = 0; y < width; y++) {
							if (x != 0 || y != 0) {
								TheCell otherCell = freeSpace[y][x];
								freeCells[otherCell.gridXpos][otherCell.gridYpos] = null;
								// Growing the first cell's bounds to cover the block lets one cell
								// stand for a multi-cell obstacle; the other cells go back to the
								// pool.
								result.bounds.merge(otherCell.bounds);
								cellPool.free(otherCell);
							}
						}
					}
					break;
				}
			}

			if (result != null) {
				break;
			}
		}

		return result;
	}

	public TheCell findRandomCellSpace(int width, int height, ObstacleDef.SearchPosition preferredPos) {
		return findCellSpace(0, 0, width, height, preferredPos);
	}

    public void removeCell(TheCell cell) {
		// Cleared first so a pooled cell carries no obstacle into its next use.
		cell.obstacle = null;
        activeCells.removeValue(cell, true);
		cellPool.free(cell);
    }

	public void reset() {
		// Staged slots are only cleared; active cells are returned to the pool.
		for (TheCell[] column : freeCells) {
			Arrays.fill(column, null);
		}
		for (TheCell cell : activeCells) {
            cellPool.free(cell);
		}
		activeCells.clear();
		for (TheSineGridBreaker gridBreaker : gridBreakers) {
			gridBreaker.reset();
		}
	}

	public void update(float deltaTime) {
		boolean dirtyPool = false;
		if (activeCells.size != 0) {
			TheCell lastCell = activeCells.get(activeCells.size - 1);
			// The most recently appended active cell is treated as the top of the grid; once it is
			// at or below the screen's top edge, a new block starts one cell above it.
			if (lastCell != null && lastCell.bounds.y <= Globals.GAME_HEIGHT) {
				fillVoidWithCells(lastCell.bounds.y + cellSize.y);
				// Collectables go in before the path is carved and obstacles after, so the carving
				// never removes cells holding collectables and obstacles never land on the path.
				obstaclesManager.addCollectables(this);
				removeOverlappingCells(lastCell.bounds.y + cellSize.y);
				obstaclesManager.addObstacles(this);
				dirtyPool = true;
			}
		}
		else {
			fillVoidWithCells(Globals.GAME_HEIGHT);
			obstaclesManager.addCollectables(this);
			removeOverlappingCells(Globals.GAME_HEIGHT);
			obstaclesManager.addObstacles(this);
			dirtyPool = true;
		}

		// Only after a new block is every surviving staged cell moved into activeCells, leaving
		// freeCells empty for the next fill.
		if (dirtyPool) {
			for (int y = 0; y < numVoidRows; y++) {
				for (int x = 0; x < gridSize.x; x++) {
					if (freeCells[x][y] != null) {
						activeCells.add(freeCells[x][y]);
						freeCells[x][y] = null;
					}
				}
			}
		}

		// The index advances only when no cell was removed, because removeIndex shifts the next
		// cell into slot i.
		for (int i = 0; i < activeCells.size; ) {
			TheCell cell = activeCells.get(i);
			cell.update(deltaTime);
			// A cell leaves once its top edge is below zero, and any obstacle bound to it is
			// handed back to the manager.
			if (cell.bounds.y + cell.bounds.height < 0) {
				activeCells.removeIndex(i);
				if (cell.obstacle != null) {
					obstaclesManager.removeObstacle(cell.obstacle);
				}
				cellPool.free(cell);
			}
			else {
				++i;
			}
		}
	}

}
