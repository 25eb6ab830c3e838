package org.cyrolia.neartnt.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.cyrolia.neartnt.config.HudAlignment;
import org.cyrolia.neartnt.config.NearTntConfig;
import org.cyrolia.neartnt.config.NearTntConfigManager;
import org.cyrolia.neartnt.model.TntInfo;
import org.cyrolia.neartnt.scanner.TntScanner;

/**
 * HUD overlay renderer for the Near TNT mod.
 *
 * <p>Acts as a Fabric {@link HudElement} drawing an optional title line
 * followed by one line per TNT entry.</p>
 *
 * <p>Each entry line joins its enabled parts with an em-dash:</p>
 * <pre>
 * [name] — [time] — [distance]
 * </pre>
 *
 * <p>The background plate (when enabled) covers the text bounds plus padding.</p>
 */
public final class NearTntHudRenderer implements HudElement {

    /** Em-dash separator placed between the segments of a line. */
    private static final String LINE_SEPARATOR = " \u2014 ";

    private final NearTntConfigManager configManager;

    public NearTntHudRenderer(NearTntConfigManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public void render(class_332 context, class_9779 tickCounter) {
        // Without a world or player there is no origin to scan from, so nothing is drawn and the
        // scanner is never called.
        class_310 client = class_310.method_1551();
        class_638 world = client.field_1687;
        class_746 player = client.field_1724;
        if (world == null || player == null) {
            return;
        }

        NearTntConfig config = configManager.getConfig();
        if (!config.enabled) {
            return;
        }

        // Hide while the vanilla debug HUD (F3) is open, if configured.
        if (!config.showWhenDebugHudOpen && client.field_1705.method_53531().method_53536()) {
            return;
        }

        // The scan runs on every render call, so its cost grows with frame rate and with the
        // configured radius.
        TntScanner.ScanResult result = TntScanner.scan(world, player, config);
        // Emptiness depends on totalFound, so a maxDisplayed of 0 still gets past here and only
        // the title is drawn.
        if (result.isEmpty()) {
            return;
        }

        List<ColoredLine> lines = buildLines(result.displayed(), config);
        // The title count is totalFound, which can be larger than the number of lines drawn below
        // it.
        class_2561 title = config.showTitle
                ? class_2561.method_43469("hud.neartnt.title", result.totalFound())
                : null;

        // This happens when the title is off and every entry produced no text.
        if (title == null && lines.isEmpty()) {
            return;
        }

        draw(context, client.field_1772, title, lines, config);
    }

    private void draw(class_332 context, class_327 textRenderer,
                      class_2561 title, List<ColoredLine> lines, NearTntConfig config) {
        // Line height is in unscaled units; the matrix scale applied later enlarges it together
        // with the text.
        int lineHeight = textRenderer.field_2000;

        // Compute the widest line so the background plate matches the text.
        int contentWidth = 0;
        if (title != null) {
            contentWidth = Math.max(contentWidth, textRenderer.method_27525(title));
        }
        for (ColoredLine line : lines) {
            contentWidth = Math.max(contentWidth, textRenderer.method_27525(line.text));
        }

        // This catches texts that all measure zero width, which would otherwise leave only a
        // padding-sized plate.
        if (contentWidth == 0) {
            return; // Everything came out empty — nothing to draw.
        }

        int visibleLineCount = lines.size() + (title != null ? 1 : 0);
        // Spacing goes only between lines: 3 lines with spacing 2 give 3*9 + 2*2 = 31.
        int contentHeight = visibleLineCount * lineHeight
                + Math.max(0, visibleLineCount - 1) * config.lineSpacing;
        int padding = config.backgroundEnabled ? config.backgroundPadding : 0;

        // The origin is clamped in screen units before scaling, so only the top-left corner is
        // kept on screen. A hudX of 500 on a 320-wide screen becomes 312.
        int originX = clampToScreen(config.hudX, context.method_51421());
        int originY = clampToScreen(config.hudY, context.method_51443());

        // Every push needs the popMatrix at the end of this method, so no return may be added
        // between them.
        context.method_51448().pushMatrix();
        context.method_51448().translate(originX, originY);
        float scale = (float) config.hudScale;
        context.method_51448().scale(scale, scale);

        // Background plate.
        if (config.backgroundEnabled) {
            // The alpha is clamped so the shift fills only the top byte. RGB stays zero, so the
            // plate is black; an alpha of 128 gives 0x80000000.
            int alpha = clamp(config.backgroundAlpha, 0, 255);
            int argb = alpha << 24;
            // The plate is in scaled local coordinates, so the padding is scaled with the text.
            context.method_25294(-padding, -padding, contentWidth + padding, contentHeight + padding, argb);
        }

        // Lines are drawn one by one so each line can use its own color.
        int currentY = 0;
        if (title != null) {
            int titleX = alignX(contentWidth, textRenderer.method_27525(title), config.alignment);
            drawLine(context, textRenderer, title, titleX, currentY, config.titleColor, config.textShadow);
            currentY += lineHeight + config.lineSpacing;
        }

        for (ColoredLine line : lines) {
            int lineX = alignX(contentWidth, textRenderer.method_27525(line.text), config.alignment);
            drawLine(context, textRenderer, line.text, lineX, currentY, line.color, config.textShadow);
            currentY += lineHeight + config.lineSpacing;
        }

        context.method_51448().popMatrix();
    }

    private static void drawLine(class_332 context, class_327 textRenderer, class_2561 text,
                                 int x, int y, int rgbColor, boolean shadow) {
        // Any alpha in the configured color is replaced with full opacity, so 0x00FF0000 becomes
        // 0xFFFF0000.
        int argbColor = 0xFF000000 | (rgbColor & 0x00FFFFFF);
        if (shadow) {
            context.method_27535(textRenderer, text, x, y, argbColor);
        } else {
            context.method_51439(textRenderer, text, x, y, argbColor, false);
        }
    }

    private static int alignX(int contentWidth, int lineWidth, HudAlignment alignment) {
        return switch (alignment) {
            case LEFT -> 0;
            // Integer division rounds odd gaps down: a content width of 100 and a line of 37 give
            // 31.
            case CENTER -> (contentWidth - lineWidth) / 2;
            case RIGHT -> contentWidth - lineWidth;
        };
    }

    /**
     * Screens narrower than 8 units collapse to 0 instead of going negative.
     */
    private static int clampToScreen(int value, int max) {
        // Keep a minimal safe margin so the HUD is never fully off-screen.
        return Math.max(0, Math.min(value, Math.max(0, max - 8)));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Pairs a pre-styled text component with the RGB color used to draw it. */
    private record ColoredLine(class_2561 text, int color) {}

    /** Builds a list of {@link ColoredLine}s for rendering. */
    private List<ColoredLine> buildLines(List<TntInfo> infos, NearTntConfig config) {
        List<ColoredLine> lines = new ArrayList<>(infos.size());
        for (TntInfo info : infos) {
            class_2561 lineText = buildLineText(info, config);
            // Skipped entries still count toward totalFound in the title.
            if (lineText == null) {
                continue; // Nothing to show (e.g. every option disabled).
            }
            // The color follows the fuse time even when the time segment is hidden.
            DangerLevel level = DangerLevel.forSeconds(info.fuseSeconds(), config);
            lines.add(new ColoredLine(lineText, level.color(config)));
        }
        return lines;
    }

    /**
     * Builds the full single-line styled text for one TNT entry:
     * {@code [name] — [time] — [distance]}.
     *
     * @return a styled message, or {@code null} if every display option is off,
     *         which would leave nothing to render.
     */
    private class_2561 buildLineText(TntInfo info, NearTntConfig config) {
        class_5250 builder = null;

        if (config.showName && info.displayName() != null) {
            builder = append(builder, info.displayName());
        }

        if (config.showTime) {
            // decimalPlaces is spliced into the pattern, so 2 gives "%.2f" and 41 ticks show
            // "2.05". Locale.ROOT keeps a dot separator on every system.
            String formattedTime = String.format(
                    Locale.ROOT,
                    "%." + config.decimalPlaces + "f",
                    info.fuseSeconds()
            );
            builder = append(builder, class_2561.method_43469("hud.neartnt.time", formattedTime));
        }

        if (config.showDistance) {
            String formattedDistance = String.format(Locale.ROOT, "%.1f", info.distance());
            builder = append(builder, class_2561.method_43469("hud.neartnt.distance", formattedDistance));
        }

        return builder;
    }

    private static class_5250 append(class_5250 builder, class_2561 segment) {
        if (builder == null) {
            // First segment becomes the root; copy it so we own the instance.
            return segment.method_27661();
        }
        // Only segments after the first are preceded by the separator.
        return builder.method_10852(class_2561.method_43470(LINE_SEPARATOR)).method_10852(segment);
    }
}
