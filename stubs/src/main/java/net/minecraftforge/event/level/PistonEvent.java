// Stand-in for the loader's PistonEvent: a piston is about to push.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class PistonEvent extends BlockEvent {
    private final Direction direction;

    /**
     * No move type is kept, unlike the loader's extend-or-retract type.
     */
    public PistonEvent(Level level, BlockPos pos, Direction direction) {
        super(level, pos);
        this.direction = direction;
    }

    public Direction getDirection() {
        return this.direction;
    }

    public static class Pre extends PistonEvent {
        public Pre(Level level, BlockPos pos, Direction direction) {
            super(level, pos, direction);
        }
    }
}
