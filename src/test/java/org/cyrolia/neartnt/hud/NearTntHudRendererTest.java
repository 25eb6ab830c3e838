/*
 * Checks the HUD against render output. Each test starts a TestGame and keeps the live config
 * object, changing its fields directly. It spawns lit TNT with tnt commands (x, y, z, fuse in
 * ticks and an optional name) and compares the printed draw calls. scannedNames calls
 * TntScanner.scan on the game's world and player, so ordering and naming are checked without
 * drawing.
 */
package org.cyrolia.neartnt.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;

import org.cyrolia.neartnt.TestGame;
import org.cyrolia.neartnt.config.HudAlignment;
import org.cyrolia.neartnt.config.NearTntConfig;
import org.cyrolia.neartnt.config.TntSortMode;
import org.cyrolia.neartnt.scanner.TntScanner;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NearTntHudRendererTest {

    @TempDir
    Path gameDir;
    TestGame game;
    NearTntConfig config;

    @BeforeEach
    void start() throws Exception {
        game = new TestGame(gameDir);
        // This is the same object the mod reads, so field changes take effect at the next render
        // without a save.
        config = game.config();
        game.run();
    }

    private List<String> scannedNames() {
        class_310 client = class_310.method_1551();
        return TntScanner.scan(client.field_1687, client.field_1724, config).displayed().stream()
                .map(info -> info.displayName().getString())
                .toList();
    }

    @Test
    void listsTheLitTntInsideTheRadiusInFuseOrderUpToMaxDisplayed() {
        // The TNT at x=200 lies outside the default radius of 100 and is not counted. The other
        // two are listed shortest fuse first: 30 ticks is 1.50s and 50 ticks is 2.50s. Rows sit 11
        // pixels apart, starting at y=8.
        List<String> frame = game.run("tnt 3 64 0 50 Alpha", "tnt 0 64 10 30", "tnt 200 64 0 80 Far", "render");

        assertEquals(List.of("frame:",
                "text 8,8 #FFFFFFFF shadow \"Lit TNT nearby: 2\"",
                "text 8,19 #FFFF5555 shadow \"TNT — 1.50s — 10.0m\"",
                "text 8,30 #FFFFFF55 shadow \"Alpha — 2.50s — 3.0m\""), frame);

        // With maxDisplayed 1 the title still counts both TNT, but only the first row is drawn.
        config.maxDisplayed = 1;
        assertEquals(List.of("frame:",
                "text 8,8 #FFFFFFFF shadow \"Lit TNT nearby: 2\"",
                "text 8,19 #FFFF5555 shadow \"TNT — 1.50s — 10.0m\""), game.run("render"));
    }

    @Test
    void drawsNothingWhenDisabledOrWhenF3IsOpenAndTheConfigSaysSo() {
        // A frame with nothing drawn still prints its header, so a hidden HUD is exactly one line.
        game.run("tnt 3 64 0 120");
        config.enabled = false;
        assertEquals(List.of("frame:"), game.run("render"));

        config.enabled = true;
        // The f3 command toggles the debug screen. With showWhenDebugHudOpen true the HUD still
        // draws its three lines, and with it false nothing is drawn. The second f3 closes the
        // debug screen, and the HUD returns.
        assertEquals(3, game.run("f3", "render").size());
        config.showWhenDebugHudOpen = false;
        assertEquals(List.of("frame:"), game.run("render"));
        assertEquals(3, game.run("f3", "render").size());
    }

    @Test
    void alignmentScaleBackgroundAndShadowComeFromTheConfig() {
        config.alignment = HudAlignment.RIGHT;
        config.hudScale = 2.0;
        config.backgroundEnabled = true;
        config.backgroundAlpha = 128;
        config.textShadow = false;

        // At scale 2.0 with right alignment, the fill and the title sit in scaled coordinates. A
        // backgroundAlpha of 128 gives the fill its 0x80 alpha byte, and with textShadow off the
        // lines lose the shadow tag.
        assertEquals(List.of("frame:",
                "fill 2,2 230,54 #80000000",
                "text 20,8 #FFFFFFFF \"Lit TNT nearby: 1\"",
                "text 8,30 #FFFFFF55 \"TNT — 3.00s — 2.0m\""), game.run("tnt 0 64 2 60", "render"));
    }

    @Test
    void eachSortModeOrdersTheList() {
        // Fuses of 20, 40 and 60 ticks give Alpha, charlie, bravo. Distances of 10, 2 and 5 give
        // charlie, bravo, Alpha when sorting nearest first, and the reverse when sorting farthest
        // first.
        game.run("tnt 5 64 0 60 bravo", "tnt 10 64 0 20 Alpha", "tnt 2 64 0 40 charlie");

        assertEquals(List.of("Alpha", "charlie", "bravo"), scannedNames());
        config.sortMode = TntSortMode.DISTANCE_NEAREST;
        assertEquals(List.of("charlie", "bravo", "Alpha"), scannedNames());
        config.sortMode = TntSortMode.DISTANCE_FARTHEST;
        assertEquals(List.of("Alpha", "bravo", "charlie"), scannedNames());
        config.sortMode = TntSortMode.NAME;
        assertEquals(List.of("Alpha", "bravo", "charlie"), scannedNames());
    }

    @Test
    void longNamesAreCutUnnamedTntFollowsShowDefaultNameAndNegativeFuseIsZero() {
        // The forty-one character name is cut to its first 40 characters, followed by "...". The
        // unnamed TNT's fuse of -5 shows as 0.00s, and the fuse of 10 ticks shows as 0.50s. With
        // showDefaultName off, the unnamed row loses its TNT label and keeps only time and
        // distance.
        String fortyOne = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNO";
        game.run("tnt 1 64 0 -5", "tnt 2 64 0 10 " + fortyOne);

        assertEquals(List.of("TNT", fortyOne.substring(0, 40) + "..."), scannedNames());
        config.showDefaultName = false;
        assertEquals(List.of("frame:",
                "text 8,8 #FFFFFFFF shadow \"Lit TNT nearby: 2\"",
                "text 8,19 #FFFF5555 shadow \"0.00s — 1.0m\"",
                "text 8,30 #FFFF5555 shadow \"" + fortyOne.substring(0, 40) + "... — 0.50s — 2.0m\""), game.run("render"));
    }

    @Test
    void dangerIsBelowItsThresholdAndWarningUpToAndIncludingItsOwn() {
        // With the default thresholds, anything under 2.0 seconds is DANGER, 2.0 through 5.0 is
        // WARNING and above 5.0 is NORMAL. NORMAL's default color is 0x55FF55.
        assertEquals(DangerLevel.DANGER, DangerLevel.forSeconds(1.95, config));
        assertEquals(DangerLevel.WARNING, DangerLevel.forSeconds(2.0, config));
        assertEquals(DangerLevel.WARNING, DangerLevel.forSeconds(5.0, config));
        assertEquals(DangerLevel.NORMAL, DangerLevel.forSeconds(5.05, config));
        assertEquals(0x55FF55, DangerLevel.NORMAL.color(config));
    }
}
