/*
 * A horizontal pager that lays pages side by side in one table row and, once the user stops
 * panning, dragging or flinging, snaps the scroll so a page is centred. Each snap that moves the
 * scroll posts a PageChangeEvent of -1 or +1 on the game bus. setWidth makes every page cell as
 * wide as the pane, so one page fills the view at a time.
 */
package com.calvorix.teslagame.states.cutSceneState;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.PageChangeEvent;

public class CutScenePager extends ScrollPane {
    private Table content;
    /**
     * True while a pan, drag or fling is under way, so act snaps once when it ends.
     */
    private boolean wasPanDragFling = false;
    private int currentPageInMenu = 1;
    private int numberOfAllPagesInMenu;
    private CutSceneStage cutSceneStage;

    /**
     * Only this constructor registers on the bus and stores the page count and owning stage; the
     * others leave the count at 0 and the stage null.
     */
    public CutScenePager(int numberOfAllPagesInMenu, CutSceneStage cutSceneStage) {
        super(null);
        Game.bus.register(this);
        this.numberOfAllPagesInMenu = numberOfAllPagesInMenu;
        this.cutSceneStage = cutSceneStage;
        setup();
    }

    public CutScenePager(Actor widget, ScrollPaneStyle style) {
        super(null, style);
        setup();
    }

    public CutScenePager(Skin skin) {
        super(null, skin);
        setup();
    }

    public CutScenePager(Skin skin, String styleName) {
        super(null, skin, styleName);
        setup();
    }

    /**
     * The pane is built with no widget and gets the table here, after the superclass constructor;
     * content is null until then.
     */
    private void setup() {
        content = new Table();
        content.defaults().space(50.0f);
        super.setWidget(content);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        //scroll to page after scrolling, dragging, flinging
        if (wasPanDragFling && !isPanning() && !isDragging() && !isFlinging()) {
            wasPanDragFling = false;
            scrollToPage();
        } else if (isPanning() || isDragging() || isFlinging()) {
            wasPanDragFling = true;
        }
    }

    public void addPage(Actor actor) {
        content.add(actor).expandY().fillY();
    }

    public void addPages(Actor... actors) {
        for (Actor a : actors) {
            content.add(a).expandY().fillY();
        }
    }

    public int getCurrentPageInMenu() {
        return currentPageInMenu;
    }

    public int getNumberOfAllPagesInMenu() {
        return numberOfAllPagesInMenu;
    }

    /**
     * The target is the first page whose midpoint lies right of scrollX, or the last page if none
     * does. Example with 1000-wide pages, 50 spacing and a 1000-wide pane: pages start at 0 and
     * 1050; scrollX 600 is past page 0's midpoint 500 but before page 1's 1550, so the scroll goes
     * to 1050 and +1 is posted.
     */
    public void scrollToPage() {
        final float width = getWidth();
        final float scrollX = getScrollX();
        final float maxX = getMaxX();

        //no snapping when scrolled to either end
        if (scrollX >= maxX || scrollX <= 0)
            return;

        Array<Actor> actors = content.getChildren();
        float pageX = 0, pageWidth = 0;
        if (actors.size > 0) {
            for (Actor a : actors) {
                pageX = a.getX();
                pageWidth = a.getWidth();

                if (scrollX < (pageX + pageWidth * 0.5)) {

                    break;
                }
            }

            // Subtracting half the leftover width centres the page in the pane; the clamp keeps
            // the result in the scrollable range.
            setScrollX(MathUtils.clamp(pageX - (width - pageWidth) / 2, 0, maxX));

            // The sign of the change picks the event; an unchanged scroll posts nothing.
            if (getScrollX() - scrollX < 0) {
                Game.bus.post(new PageChangeEvent(-1));
            } else if (getScrollX() - scrollX > 0) {
                Game.bus.post(new PageChangeEvent(1));

            }


        }
    }

    public void setCurrentPageInMenu(int currentPageInMenu) {
        this.currentPageInMenu = currentPageInMenu;
    }

    /**
     * Updates the default for new cells and every existing cell, then invalidates so the table
     * lays out again.
     */
    public void setPageSpacing(float pageSpacing) {
        if (content != null) {
            content.defaults().space(pageSpacing);

            for (Cell c : content.getCells())
                c.space(pageSpacing);

            content.invalidate();
        }
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);

        // content is null if this runs during superclass construction, before setup assigns it.
        if (content != null) {
            for (Cell c : content.getCells())
                c.width(width);

            content.invalidate();
        }
    }
}
