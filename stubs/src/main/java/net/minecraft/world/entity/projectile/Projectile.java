// Stand-in for the game's Projectile: an entity with an owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

public class Projectile extends Entity {
    private final Entity owner;

    public Projectile(String name, Entity owner) {
        super(name);
        this.owner = owner;
    }

    public Entity m_19749_() {
        return this.owner;
    }
}
