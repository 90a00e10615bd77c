/*
 * Runs Tesla, the player actor, which rides a TheCurrent path. Each act snaps the hero's x to the
 * current at its centre height, turns it along the current, and copies that position and angle to
 * a dynamic Box2D body used for collisions. heroBounds is the one rectangle shared by drawing, the
 * body and getBounds. Immortality is a flag set by startImmortality and stopImmortality; while it
 * is on, act swings a timer that draw turns into a blinking alpha. Setup must run before act or
 * draw, since both use the current and the texture region.
 */
package com.calvorix.teslagame.minigame.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calvorix.teslagame.minigame.logic.TheCurrent;
import com.calvorix.teslagame.minigame.physics.PhysUserData;
import com.calvorix.teslagame.minigame.utils.Globals;
import com.calvorix.teslagame.minigame.utils.TextureSizeManipulator;

public class TeslaHero extends Actor {

    /**
     * Rotation in radians; draw converts it to degrees.
     */
    private float currRotation = (float) Math.PI / 2.0f;
    private TextureRegion texRegion;

    private Body rigidBody;
    private TheCurrent current;

    private Rectangle heroBounds;
    private boolean immortalMode = false;
    /**
     * Moves between 0 and 0.25 while immortal; immortalityBlinkFadeDir sets its direction.
     */
    private float immortalityBlinkTimeout = 0.0f;
    private float immortalityBlinkFadeDir = -1.0f;

    public TeslaHero() {
        setDebug(false);
        heroBounds = new Rectangle(0, 0, 0, 0);
    }

    public void Setup(Texture texture, World world, TheCurrent current) {

        Vector2 texSize = new Vector2(texture.getWidth(), texture.getHeight());

        TextureSizeManipulator.scaleToScreenReference(texSize);

        // Example: a game height of 900 and a scaled height of 60 give y = 330 here; setCenter
        // below then uses 330 as the centre, so the rectangle ends at y = 300, and x comes from
        // the current at 330 + 30 = 360.
        heroBounds.set(Globals.GAME_WIDTH * 0.5f - texSize.x * 0.5f, Globals.GAME_HEIGHT / 3f + texSize.y * 0.5f, texSize.x, texSize.y);
        heroBounds.setCenter(current.GetAbsoluteValueForScreenPos(heroBounds.y + texSize.y * 0.5f), heroBounds.y);

        texRegion = new TextureRegion(texture);

        this.current = current;

        // A body is made only on the first Setup; later calls just move the existing body to the
        // new centre.
        if (rigidBody == null) {
            // Set up physics
            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.DynamicBody;

            Vector2 startPos = new Vector2();
            heroBounds.getCenter(startPos);
            bodyDef.position.set(startPos.x, startPos.y);

            PolygonShape polyShape = new PolygonShape();

            // HACK: the tesla image has extended collision box (all the space around tesla also collides with obstacles)
            // So to correctly detect collisions, the physical body of Tesla needs to be smaller than it's collision box!
            // Shrink the original collision box size by dividing it by 2.2
            texSize.x /= 2.2f;
            texSize.y /= 2.2f;

            // calculate the 4 points for Tesla rigid body polygon shape
            Vector2[] points = new Vector2[4];
            for (int i = 0; i < points.length; i++) {
                points[i] = new Vector2(0, 0);
            }
            // The four points form a trapezoid that is narrow at the top (plus or minus 0.3 of the
            // shrunken width) and full width at the bottom, spanning -0.6 to +1 of the shrunken
            // height; e.g. a 110-wide texture shrinks to 50, so the top runs from -15 to 15 and
            // the bottom from -50 to 50.
            points[0].set(-texSize.x * 0.3f, texSize.y);
            points[1].set(-texSize.x, -texSize.y * 0.6f);
            points[2].set(texSize.x, -texSize.y * 0.6f);
            points[3].set(texSize.x * 0.3f, texSize.y);

            polyShape.set(points);

            rigidBody = world.createBody(bodyDef);
            rigidBody.createFixture(polyShape, 0.5f);
            rigidBody.resetMassData();

            // Tesla's user data carries no actor, unlike the obstacles' user data.
            PhysUserData userData = new PhysUserData(PhysUserData.CollisionType.COLLISION_TESLA, null);
            rigidBody.setUserData(userData);

            polyShape.dispose();
        } else {
            Vector2 startPos = new Vector2();
            heroBounds.getCenter(startPos);
            rigidBody.setTransform(startPos.x, startPos.y, 0.0f);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // correct tesla position and rotation
        Vector2 currentPos = new Vector2();
        heroBounds.getCenter(currentPos);

        // Only x follows the current; y stays where it is.
        currentPos.x = current.GetAbsoluteValueForScreenPos(currentPos.y);
        heroBounds.setCenter(currentPos);

        // calculate Tesla rotation, use a point slightly ahead on the current (so tesla is rotated towards next location)
        Vector2 teslaCurrentToOtherPoint = new Vector2(0, 0);
        heroBounds.getCenter(teslaCurrentToOtherPoint);

        // The vector points from a spot 10 units higher on the current to the centre, so for a
        // straight vertical current it is (0, -1), angleRad gives -π/2 and the rotation becomes 0.
        Vector2 otherPointProjection = new Vector2(current.GetAbsoluteValueForScreenPos(currentPos.y + 10), currentPos.y + 10);
        teslaCurrentToOtherPoint.sub(otherPointProjection);

        teslaCurrentToOtherPoint.nor();
        currRotation = teslaCurrentToOtherPoint.angleRad() + (float) Math.PI / 2.0f;

        // The body is placed directly each frame, so physics never moves Tesla; the body only
        // supplies collisions.
        rigidBody.setTransform(currentPos.x, currentPos.y, currRotation);

        if (isImmortal()) {
            // The timer changes by delta per second in the current direction and flips at 0 and at
            // 0.25, so one fade out and back in takes 0.5 s.
            immortalityBlinkTimeout += delta * immortalityBlinkFadeDir;

            if (immortalityBlinkTimeout < 0.0f) {
                immortalityBlinkTimeout = 0.0f;
                immortalityBlinkFadeDir *= -1.0f;
            } else if (immortalityBlinkTimeout > 0.25f) {
                immortalityBlinkTimeout = 0.25f;
                immortalityBlinkFadeDir *= -1.0f;
            }
        }
    }

    public void dispose() {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (!isImmortal()) {
            Color c = batch.getColor();
            c.set(c.r, c.g, c.b, 255.0f);
            batch.setColor(c);
        } else {
            // Maps the timer from 0..0.25 to an alpha of 0.5..1; e.g. 0.125 gives 0.75.
            float blinkAlpha = (immortalityBlinkTimeout / 0.25f) * 0.5f + 0.5f;
            Color c = batch.getColor();
            c.set(c.r, c.g, c.b, blinkAlpha);
            batch.setColor(c);
        }

        Vector2 centerPos = new Vector2(0, 0);
        heroBounds.getCenter(centerPos);
        // Drawn with the rectangle's middle as the origin, so the rotation spins the sprite in
        // place.
        batch.draw(texRegion, heroBounds.x, heroBounds.y,
                heroBounds.width / 2.f, heroBounds.height / 2.0f,
                heroBounds.width, heroBounds.height, 1, 1,
                (float) Math.toDegrees(currRotation));

        // The actors drawn after Tesla do not blink with him.
        Color c = batch.getColor();
        batch.setColor(c.r, c.g, c.b, 1f);
    }

    @Override
    public void drawDebug(ShapeRenderer shapes) {
        super.drawDebug(shapes);

        // use red for Tesla rectangle
        shapes.setColor(255, 0, 0, 1);
        shapes.rect(heroBounds.x, heroBounds.y, heroBounds.width, heroBounds.height);
    }

    public Rectangle getBounds() {
        return heroBounds;
    }

    public boolean isImmortal() {
        return immortalMode;
    }

    public void startImmortality() {
        immortalMode = true;
        // Starts fully visible; the direction of -1 left by stopImmortality makes it fade out
        // first.
        immortalityBlinkTimeout = 0.25f;
    }

    public void stopImmortality() {
        immortalMode = false;
        immortalityBlinkTimeout = 0.0f;
        // Resets the direction so the next immortality begins the same way.
        immortalityBlinkFadeDir = -1.0f;
    }
}
