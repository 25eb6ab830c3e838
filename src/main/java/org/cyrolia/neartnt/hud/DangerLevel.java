package org.cyrolia.neartnt.hud;

import org.cyrolia.neartnt.config.NearTntConfig;

/**
 * Classifies the remaining fuse time into a visual danger level used to
 * select the line color.
 *
 * <ul>
 *   <li>{@link #DANGER} - fuse is below the configurable
 *       {@code dangerThresholdSeconds}.</li>
 *   <li>{@link #WARNING} - fuse is within the configurable
 *       {@code warningThresholdSeconds}.</li>
 *   <li>{@link #NORMAL} - everything else.</li>
 * </ul>
 */
public enum DangerLevel {
    NORMAL,
    WARNING,
    DANGER;

    /**
     * The danger test is strict and the warning test is inclusive, so a fuse exactly at
     * dangerThresholdSeconds counts as WARNING. With thresholds 1 and 3, 1.0 s and 3.0 s give
     * WARNING, and 3.05 s gives NORMAL.
     */
    public static DangerLevel forSeconds(double seconds, NearTntConfig config) {
        if (seconds < config.dangerThresholdSeconds) {
            return DANGER;
        }
        if (seconds <= config.warningThresholdSeconds) {
            return WARNING;
        }
        return NORMAL;
    }

    public int color(NearTntConfig config) {
        return switch (this) {
            case NORMAL -> config.normalColor;
            case WARNING -> config.warningColor;
            case DANGER -> config.dangerColor;
        };
    }
}
