/*
 * Labels a physics body for contact handling with a collision category (none unless given) and,
 * optionally, the obstacle it belongs to, so the contact listener can tell what touched what.
 */
package com.calvorix.teslagame.minigame.physics;

import com.calvorix.teslagame.minigame.actors.Obstacle;

public class PhysUserData {

    public enum CollisionType{
        COLLISION_TESLA,
        COLLISION_OBSTACLE,
        COLLISION_GEM,
        COLLISION_NONE
    }

    private CollisionType collisionType = CollisionType.COLLISION_NONE;
    private Obstacle obstacle;

    public PhysUserData(CollisionType collisionType, Obstacle obstacle) {
        this.collisionType = collisionType;
        this.obstacle = obstacle;
    }

    public CollisionType getCollisionType() {
        return collisionType;
    }

    public Obstacle getObstacle() {
        return obstacle;
    }
}
