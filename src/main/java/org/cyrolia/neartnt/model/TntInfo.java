package org.cyrolia.neartnt.model;

import net.minecraft.class_2561;

/**
 * An immutable snapshot of a single shown TNT entity.
 *
 * @param displayName the name to show on the HUD (custom name or a default label), may be null.
 * @param fuseTicks   the number of ticks remaining until the TNT explodes.
 * @param distance    the distance from the player in blocks.
 */
public record TntInfo(class_2561 displayName, int fuseTicks, double distance) {

    /** Converts the remaining fuse time from game ticks to seconds. */
    public double fuseSeconds() {
        // There are 20 ticks per second; dividing by a double keeps fractions, so 50 ticks give
        // 2.5.
        return fuseTicks / 20.0;
    }
}
