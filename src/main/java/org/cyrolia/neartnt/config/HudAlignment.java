/*
 * Horizontal placement of each HUD line within the width of the widest line.
 */
package org.cyrolia.neartnt.config;

public enum HudAlignment {
    LEFT,
    CENTER,
    RIGHT
}
