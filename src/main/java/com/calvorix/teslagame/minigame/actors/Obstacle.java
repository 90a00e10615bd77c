/*
 * Provides a pooled scene2d actor for one obstacle (cog, barricade or gem) tied to a grid cell.
 * Setup gives it a sprite placed from the cell's bounds and a static Box2D body whose user data
 * carries the collision kind and the actor itself. update reports once to the owning GameStage
 * when Tesla's bounds rise above the sprite. reset, called through the pool, removes the actor,
 * destroys the body and clears state, so the next Setup starts fresh. setPosition moves the sprite
 * and the body together.
 */
package com.calvorix.teslagame.minigame.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Pool;
import com.calvorix.teslagame.minigame.logic.TheCell;
import com.calvorix.teslagame.minigame.physics.PhysUserData;
import com.calvorix.teslagame.minigame.screens.mainGame.stages.GameStage;
import com.calvorix.teslagame.minigame.utils.Globals;

public class Obstacle extends Actor implements Pool.Poolable {

    private Sprite sprite;
    private boolean teslaAvoidedObstacle = false;
    private TheCell containingCell;
    private Body rigidBody = null;
    private ObstacleType type = ObstacleType.OT_none;

    public Obstacle() {
        setDebug(false);
    }

    /**
     * Cogs and barricades share the obstacle collision kind and gems get their own; OT_none and
     * any other value collide as none.
     */
    private PhysUserData.CollisionType getCollisionType(ObstacleType type) {
        switch (type) {
            case OT_Barricade:
                return PhysUserData.CollisionType.COLLISION_OBSTACLE;
            case OT_Cog:
                return PhysUserData.CollisionType.COLLISION_OBSTACLE;
            case OT_Gem:
                return PhysUserData.CollisionType.COLLISION_GEM;
            case OT_none:
            default:
                return PhysUserData.CollisionType.COLLISION_NONE;
        }
    }

    public void Setup(ObstacleType type, Texture texture, boolean flip, World world, TheCell containingCell) {

        this.containingCell = containingCell;
        this.type = type;

        sprite = new Sprite(texture);
        sprite.setSize(containingCell.bounds.width, containingCell.bounds.height);
        // The sprite takes the cell's size and x, with its y lowered by one game height from the
        // cell's y.
        sprite.setPosition(containingCell.bounds.x, containingCell.bounds.y - Globals.GAME_HEIGHT);
        // Clears the one-shot flag so a reused obstacle can report again.
        teslaAvoidedObstacle = false;

        if (flip) {
            sprite.flip(true, false);
        }

        // A body is built only when none exists; reset destroys it and sets it to null, so a
        // pooled obstacle must go through reset before another Setup, or it keeps the earlier
        // body's shape and place.
        if (rigidBody == null) {
            // Set up physics
            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.StaticBody;

            // The body's origin is the sprite's centre, so the shapes below are centred on it.
            Vector2 startPos = new Vector2(sprite.getX() + sprite.getWidth() / 2.0f, sprite.getY() + sprite.getHeight() / 2.0f);
            bodyDef.position.set(startPos.x, startPos.y);

            rigidBody = world.createBody(bodyDef);

            Shape shape;

            // Cogs collide as a circle with radius 0.45 times the cell width, e.g. 36 for an
            // 80-wide cell; every other type uses a box whose half extents are half the cell's
            // size.
            if (type != ObstacleType.OT_Cog) {
                PolygonShape polyShape = new PolygonShape();
                polyShape.setAsBox(containingCell.bounds.width / 2.0f, containingCell.bounds.height / 2.0f);
                shape = polyShape;
            } else {
                CircleShape circleShape = new CircleShape();
                circleShape.setRadius(containingCell.bounds.width * 0.45f);
                shape = circleShape;
            }

            rigidBody.createFixture(shape, 0.5f);
            rigidBody.resetMassData();

            // Box2D copies the shape into the fixture, so the shape can be freed here.
            shape.dispose();
        }

        // User data is replaced on every Setup, so collision handling sees the current type and
        // this actor.
        PhysUserData userData = new PhysUserData(getCollisionType(type), this);
        rigidBody.setUserData(userData);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        sprite.draw(batch);
    }

    @Override
    public void drawDebug(ShapeRenderer shapes) {
        super.drawDebug(shapes);

        // use blue rectangle for obstacles
        shapes.setColor(0.0f, 0.0f, 255.0f, 1.0f);
        shapes.rect(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());

    }

    public Rectangle getBounds() {
        if (sprite != null) {
            // x and y here hold the sprite's centre, not its corner; the result is null before
            // Setup and after reset.
            return new Rectangle(sprite.getX() + sprite.getWidth() / 2.0f, sprite.getY() + sprite.getHeight() / 2.0f, sprite.getWidth(), sprite.getHeight());
        } else {
            return null;
        }

    }

    public TheCell getContainingCell() {
        return containingCell;
    }

    public ObstacleType getType() {
        return type;
    }

    @Override
    public void reset() {
        // Detaches the actor from its stage before the body is destroyed; a missing body is only
        // logged.
        super.remove();

        if (rigidBody == null) {
            Gdx.app.error("Obstacle", "Rigid body is null!!");
        } else {
            rigidBody.getWorld().destroyBody(rigidBody);
        }
        rigidBody = null;
        sprite = null;
        teslaAvoidedObstacle = false;
        containingCell = null;
        type = ObstacleType.OT_none;
    }

    public void setPosition(Vector2 position) {

        // Does nothing before Setup or after reset; the body follows the sprite's new centre with
        // rotation 0.
        if (sprite != null && rigidBody != null) {
            sprite.setPosition(position.x, position.y);
            Vector2 startPos = new Vector2(sprite.getX() + sprite.getWidth() / 2.0f, sprite.getY() + sprite.getHeight() / 2.0f);
            rigidBody.setTransform(startPos.x, startPos.y, 0.0f);
        }
    }

    public void update(float delta) {

        // Reports at most once per use; sprite must be set, so update may run only after Setup.
        if (!teslaAvoidedObstacle) {

            // Check if tesla is above obstacle
            Stage stage = getStage();

            if (stage != null) {
                // The cast means the obstacle must sit on a GameStage; any other stage type throws
                // ClassCastException.
                GameStage gameStage = (GameStage) stage;

                // Compares Tesla's bounds y with the sprite's bottom y.
                if (gameStage.getTeslaHeroBounds().y > sprite.getY()) {
                    gameStage.teslaAvoidsObstacle(type);
                    teslaAvoidedObstacle = true;
                }
            }
        }
    }

    public enum ObstacleType {
        OT_Cog,
        OT_Barricade,
        OT_Gem,
        OT_none
    }
}
