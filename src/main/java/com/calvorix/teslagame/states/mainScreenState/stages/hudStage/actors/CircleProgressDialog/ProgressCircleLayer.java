/*
 * Draws a filled circle with its own ShapeRenderer, leaving an open wedge that starts at twelve
 * o'clock and grows clockwise as the stored value rises.
 */
package com.calvorix.teslagame.states.mainScreenState.stages.hudStage.actors.CircleProgressDialog;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ProgressCircleLayer extends Actor
{
    private float size = 0f;
    private float posX = 0f;
    private float posY = 0f;
    private float originX = 0f;
    private float originY = 0f;
    private ShapeRenderer shapeRenderer;
    float percent;
    public ProgressCircleLayer(float size, float posX, float posY)
    {
        this.size = size;
        this.posX = posX;
        this.posY = posY;
        this.originX = size / 2f + posX;
        this.originY = size / 2f + posY;


        shapeRenderer = new ShapeRenderer();
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // The sprite batch is ended before the ShapeRenderer begins and is restarted afterwards,
        // because the two cannot draw at the same time.
        batch.end();
        drawArc(batch);
        batch.begin();
    }

    public void drawArc(Batch batch)
    {
        // Copying the batch matrices makes the arc follow the same camera and parent transforms as
        // the images.
        shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0.32421875f, 0.34765625f, 0.17578125f, 1);
        // At 0 the arc sweeps a full -360 degrees; at 90 it starts at 0 and sweeps -270, leaving
        // the quarter from twelve to three o'clock open.
        shapeRenderer.arc(originX, originY, this.size / 2f, 90f - percent, percent - 360f, 40);
        shapeRenderer.end();
    }

    public void setPercentage(float percent)
    {
        this.percent = percent;
    }
}
