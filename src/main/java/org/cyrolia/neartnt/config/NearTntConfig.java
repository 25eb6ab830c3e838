/*
 * Holds every mod setting as a mutable public field, with the field initialisers serving as
 * defaults; it is read and written as JSON by `NearTntConfigManager`. `validateAndClamp` forces
 * each numeric field into its allowed range, strips alpha from colours, makes the thresholds
 * non-negative and ordered, and replaces null enums. It runs after every load and before every
 * save.
 */
package org.cyrolia.neartnt.config;

public class NearTntConfig {

    public boolean enabled = true;
    public int radius = 100;
    public int maxDisplayed = 20;

    public boolean showTitle = true;
    public boolean showName = true;
    public boolean showTime = true;
    public boolean showDistance = true;
    public boolean showDefaultName = true;
    public boolean showWhenDebugHudOpen = true;

    /**
     * Used directly in a `String.format` pattern, so it must stay a small non-negative integer.
     */
    public int decimalPlaces = 2;
    public int hudX = 8;
    public int hudY = 8;
    public int lineSpacing = 2;
    public double hudScale = 1.0;
    public HudAlignment alignment = HudAlignment.LEFT;
    public TntSortMode sortMode = TntSortMode.FUSE_TIME;
    public boolean textShadow = true;
    public boolean backgroundEnabled = false;
    public int backgroundAlpha = 100;
    public int backgroundPadding = 3;

    public int titleColor = 0xFFFFFF;
    public int normalColor = 0x55FF55;
    public int warningColor = 0xFFFF55;
    public int dangerColor = 0xFF5555;
    /**
     * Fuse-time boundaries in seconds. After validation, danger is never greater than warning.
     */
    public double warningThresholdSeconds = 5.0;
    public double dangerThresholdSeconds = 2.0;

    public static NearTntConfig createDefault() {
        return new NearTntConfig();
    }

    public void validateAndClamp() {
        radius = clamp(radius, 10, 256);
        maxDisplayed = clamp(maxDisplayed, 1, 100);
        decimalPlaces = clamp(decimalPlaces, 0, 2);
        lineSpacing = clamp(lineSpacing, 0, 10);
        hudScale = clamp(hudScale, 0.5, 2.0);
        backgroundAlpha = clamp(backgroundAlpha, 0, 255);
        backgroundPadding = clamp(backgroundPadding, 0, 10);
        // Drops the top byte: `0xFF112233` becomes `0x112233`.
        titleColor = clampColor(titleColor);
        normalColor = clampColor(normalColor);
        warningColor = clampColor(warningColor);
        dangerColor = clampColor(dangerColor);

        // Each negative threshold resets to its own default before the ordering check below.
        if (warningThresholdSeconds < 0) {
            warningThresholdSeconds = 5.0;
        }
        if (dangerThresholdSeconds < 0) {
            dangerThresholdSeconds = 2.0;
        }
        // With warning 1.0 and danger 2.0, danger becomes 1.0.
        if (dangerThresholdSeconds > warningThresholdSeconds) {
            dangerThresholdSeconds = warningThresholdSeconds;
        }
        if (alignment == null) {
            alignment = HudAlignment.LEFT;
        }
        if (sortMode == null) {
            sortMode = TntSortMode.FUSE_TIME;
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private static int clampColor(int color) {
        return color & 0xFFFFFF;
    }
}
