/*
 * Shows an editable preview of the HUD built from three fixed sample entries, which the user can
 * drag with the left mouse button. The position being edited lives in `workingX`/`workingY`. Only
 * Save copies it into the shared config and writes the file; Cancel and closing discard it.
 * `drawPreview` recomputes the preview's screen bounds on every frame, and the click handler tests
 * against those stored bounds. Hit testing therefore uses the box from the last drawn frame.
 */
package org.cyrolia.neartnt.config;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;

import org.cyrolia.neartnt.hud.DangerLevel;

public final class HudPositionScreen extends class_437 {

    /**
     * Joins the name, time and distance segments of one preview row.
     */
    private static final String LINE_SEPARATOR = " \u2014 ";
    private static final int DEFAULT_X = 8;
    private static final int DEFAULT_Y = 8;
    /**
     * Each entry holds a row index, a fuse time in seconds and a distance. The fuse time alone
     * picks the row colour through `DangerLevel`.
     */
    private static final PreviewTnt[] PREVIEW_DATA = {
            new PreviewTnt(1, 3.25, 18.4),
            new PreviewTnt(2, 1.7, 42.1),
            new PreviewTnt(3, 0.55, 7.8)
    };

    private final class_437 parent;
    private final NearTntConfigManager configManager;
    private final NearTntConfig config;

    /**
     * Copied from the config in the constructor and written back only by `onSave`.
     */
    private int workingX;
    private int workingY;
    private boolean dragging;
    /**
     * Cursor position minus the anchor, captured when the button is pressed, so the grabbed point
     * stays under the cursor during a drag.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    /**
     * Screen-space hit box, written by `drawPreview` and read by the click handler.
     */
    private int previewLeft;
    private int previewTop;
    private int previewRight;
    private int previewBottom;

    public HudPositionScreen(class_437 parent, NearTntConfigManager configManager) {
        super(class_2561.method_43471("screen.neartnt.reposition.title"));
        this.parent = parent;
        this.configManager = configManager;
        this.config = configManager.getConfig();
        this.workingX = config.hudX;
        this.workingY = config.hudY;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        final int buttonWidth = 100;
        // The buttons are laid out from the screen size: Save and Cancel sit 10 px either side of
        // the centre line, 28 px above the bottom edge, and Reset is centred 24 px above them.
        int y = this.field_22790 - 28;

        method_37063(class_4185.method_46430(class_2561.method_43471("button.neartnt.save"), btn -> onSave())
                .method_46434(this.field_22789 / 2 - buttonWidth - 10, y, buttonWidth, 20)
                .method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43471("button.neartnt.cancel"), btn -> onCancel())
                .method_46434(this.field_22789 / 2 + 10, y, buttonWidth, 20)
                .method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43471("button.neartnt.reset_position"), btn -> onResetPosition())
                .method_46434(this.field_22789 / 2 - buttonWidth / 2, y - 24, buttonWidth, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Dims the whole screen first, then draws the hint and the preview. `super` draws last so
        // the buttons stay on top of the preview.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101010);
        drawHint(context);
        drawPreview(context);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void drawHint(class_332 context) {
        class_2561 hint = class_2561.method_43471("screen.neartnt.reposition.hint");
        context.method_27534(this.field_22793, hint, this.field_22789 / 2, 12, 0xFFFFFFFF);
    }

    private void drawPreview(class_332 context) {
        final int lineHeight = this.field_22793.field_2000;
        class_2561 title = config.showTitle
                ? class_2561.method_43469("hud.neartnt.title", PREVIEW_DATA.length)
                : null;
        List<class_2561> lines = buildPreviewLines();

        int contentWidth = 0;
        if (title != null) {
            contentWidth = Math.max(contentWidth, this.field_22793.method_27525(title));
        }
        for (class_2561 line : lines) {
            contentWidth = Math.max(contentWidth, this.field_22793.method_27525(line));
        }
        // The 10 px minimum keeps a grabbable box when every show flag is off and no row has any
        // text.
        contentWidth = Math.max(contentWidth, 10);

        int rowCount = lines.size() + (title != null ? 1 : 0);
        // Four rows (title plus three lines) with line height 9 and spacing 2 give 4*9 + 3*2 = 42.
        // Zero rows still yields one line height.
        int contentHeight = Math.max(lineHeight, rowCount * lineHeight + Math.max(0, rowCount - 1) * config.lineSpacing);
        // Without a background, a 2 px margin is still used so the drag box is visible around the
        // text.
        int padding = config.backgroundEnabled ? config.backgroundPadding : 2;

        float scale = (float) config.hudScale;
        // Left and top extend by the scaled padding so the hit box matches the drawn box.
        previewLeft = workingX - Math.round(padding * scale);
        previewTop = workingY - Math.round(padding * scale);
        // Bounds are scaled because the matrix below scales drawing, and the box starts at minus
        // padding. Width 100 with padding 2 at scale 1.5 spans -3 to 102 * 1.5 = 153.
        previewRight = workingX + Math.round((contentWidth + padding) * scale);
        previewBottom = workingY + Math.round((contentHeight + padding) * scale);

        // Translating and then scaling means everything below is drawn in unscaled units relative
        // to the anchor. The push must be matched by the pop at the end.
        context.method_51448().pushMatrix();
        context.method_51448().translate(workingX, workingY);
        context.method_51448().scale(scale, scale);

        // The configured alpha goes into the top byte over black, with a floor of 60 so the
        // preview stays visible. An alpha of 100 gives `0x64000000`.
        int boxColor = config.backgroundEnabled
                ? (Math.max(60, config.backgroundAlpha) << 24)
                : 0x60000000;
        context.method_25294(-padding, -padding, contentWidth + padding, contentHeight + padding, boxColor);

        int y = 0;
        if (title != null) {
            int x = alignX(contentWidth, this.field_22793.method_27525(title), config.alignment);
            drawStyledLine(context, this.field_22793, title, x, y, config.titleColor);
            y += lineHeight + config.lineSpacing;
        }

        // Index `i` lines up with `PREVIEW_DATA` because the show flags are the same for every
        // sample: either all three rows exist or the list is empty.
        for (int i = 0; i < lines.size(); i++) {
            class_2561 line = lines.get(i);
            int color = DangerLevel.forSeconds(PREVIEW_DATA[i].fuseSeconds(), config).color(config);
            int x = alignX(contentWidth, this.field_22793.method_27525(line), config.alignment);
            drawStyledLine(context, this.field_22793, line, x, y, color);
            y += lineHeight + config.lineSpacing;
        }

        context.method_51448().popMatrix();
    }

    private void drawStyledLine(class_332 context, class_327 textRenderer, class_2561 text, int x, int y, int color) {
        // Keeps only the RGB part of the colour and forces full opacity, so `0x55FF55` becomes
        // `0xFF55FF55`.
        int argb = 0xFF000000 | (color & 0x00FFFFFF);
        if (config.textShadow) {
            context.method_27535(textRenderer, text, x, y, argb);
        } else {
            context.method_51439(textRenderer, text, x, y, argb, false);
        }
    }

    /**
     * Rows whose every segment is hidden come back null and are dropped here.
     */
    private List<class_2561> buildPreviewLines() {
        return Arrays.stream(PREVIEW_DATA)
                .map(this::buildPreviewLine)
                .filter(Objects::nonNull)
                .toList();
    }

    /**
     * Adds the name, time and distance segments in that order, each only if its flag is on.
     * Returns null when none is enabled.
     */
    private class_2561 buildPreviewLine(PreviewTnt tnt) {
        class_5250 result = null;

        if (config.showName) {
            class_2561 name = class_2561.method_43469("screen.neartnt.reposition.preview_name", tnt.index());
            result = append(result, name);
        }

        if (config.showTime) {
            // The pattern is built from `decimalPlaces`, which is clamped to 0–2. With 2, 3.25
            // prints as "3.25"; with 0, 1.7 prints as "2". `Locale.ROOT` keeps the decimal point a
            // dot.
            String formatted = String.format(Locale.ROOT, "%." + config.decimalPlaces + "f", tnt.fuseSeconds());
            result = append(result, class_2561.method_43469("hud.neartnt.time", formatted));
        }

        if (config.showDistance) {
            String formatted = String.format(Locale.ROOT, "%.1f", tnt.distance());
            result = append(result, class_2561.method_43469("hud.neartnt.distance", formatted));
        }

        return result;
    }

    private static class_5250 append(class_5250 builder, class_2561 segment) {
        if (builder == null) {
            // The first segment becomes the builder through `method_27661`. Each later segment is
            // appended after the separator.
            return segment.method_27661();
        }
        return builder.method_10852(class_2561.method_43470(LINE_SEPARATOR)).method_10852(segment);
    }

    private static int alignX(int contentWidth, int lineWidth, HudAlignment alignment) {
        return switch (alignment) {
            case LEFT -> 0;
            case CENTER -> (contentWidth - lineWidth) / 2;
            case RIGHT -> contentWidth - lineWidth;
        };
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Widgets get the click first, so pressing a button never starts a drag.
        if (super.method_25402(click, doubled)) {
            return true;
        }
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        // Only button 0 starts a drag, and only inside the inclusive bounds from the last drawn
        // frame.
        if (click.method_74245() == 0
                && mouseX >= previewLeft
                && mouseX <= previewRight
                && mouseY >= previewTop
                && mouseY <= previewBottom) {
            dragging = true;
            // An anchor at (8,8) and a click at (20,15) give an offset of (12,7).
            dragOffsetX = (int) mouseX - workingX;
            dragOffsetY = (int) mouseY - workingY;
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (dragging && click.method_74245() == 0) {
            int newX = (int) click.comp_4798() - dragOffsetX;
            int newY = (int) click.comp_4799() - dragOffsetY;
            // Clamps only the anchor, to between 0 and 8 px short of the screen edge. The outer
            // `max(0, …)` covers screens narrower than 8. The scaled box can still run past the
            // right or bottom edge.
            workingX = Math.max(0, Math.min(newX, Math.max(0, this.field_22789 - 8)));
            workingY = Math.max(0, Math.min(newY, Math.max(0, this.field_22790 - 8)));
            return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Releasing button 0 ends the drag; every other release goes to `super`.
        if (dragging && click.method_74245() == 0) {
            dragging = false;
            return true;
        }
        return super.method_25406(click);
    }

    private void onSave() {
        // The only place the dragged position reaches the config. `save` also re-clamps every
        // other field.
        config.hudX = workingX;
        config.hudY = workingY;
        configManager.save();
        method_25419();
    }

    private void onCancel() {
        // Nothing was written to the config, so closing discards the working position.
        method_25419();
    }

    private void onResetPosition() {
        // Takes effect only after Save.
        workingX = DEFAULT_X;
        workingY = DEFAULT_Y;
    }

    @Override
    public void method_25419() {
        // Returns to the parent screen only when `field_22787` is set; otherwise closing does
        // nothing.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    private record PreviewTnt(int index, double fuseSeconds, double distance) {}
}
