/*
 * Drives the mod's config screen through TestGame's launcher commands after the mods command opens
 * it. The set and press commands act on options by translation key, and save writes the file. The
 * click, drag and release commands work the reposition screen. The tests compare the config file
 * with what render prints. They show that values wait in the screen until save, are held to each
 * option's range and step, and that a dragged HUD position reaches the file only through the
 * reposition screen's Save or reset.
 */
package org.cyrolia.neartnt.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonObject;

import org.cyrolia.neartnt.TestGame;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NearTntConfigScreenTest {

    /**
     * Click commands at the reposition screen's Save, Cancel and reset-position buttons.
     */
    private static final String SAVE = "click 150 220";
    private static final String CANCEL = "click 270 220";
    private static final String RESET_POSITION = "click 210 196";

    @TempDir
    Path gameDir;
    TestGame game;

    @BeforeEach
    void openTheConfigScreenFromModMenu() throws Exception {
        game = new TestGame(gameDir);
        game.run("mods");
    }

    private String positionInFile() throws Exception {
        JsonObject file = game.file();
        return file.get("hudX") + "," + file.get("hudY");
    }

    /** Where the reposition screen draws the preview's title, that is the working position. */
    private String previewPosition() {
        // Takes the first render line ending with the preview title and splits it on spaces. Field
        // 1 of a line such as text 8,8 #FFFFFFFF shadow ... is 8,8. orElseThrow fails the test
        // when no preview is drawn.
        return game.run("render").stream()
                .filter(line -> line.endsWith("\"Lit TNT nearby: 3\""))
                .findFirst().orElseThrow()
                .split(" ")[1];
    }

    @Test
    void optionsSetOnTheScreenAreWrittenOnSaveWithinTheirRangesAndSteps() throws Exception {
        // Only one of the six commands is refused, so the output is a single line: radius abc,
        // which can't be parsed. Nothing has been saved yet, so the file keeps radius 100.
        List<String> refused = game.run("set option.neartnt.radius 40", "set option.neartnt.sort_mode DISTANCE_NEAREST",
                "set option.neartnt.hud_scale 1.23", "set option.neartnt.title_color 99999999",
                "set option.neartnt.enabled false", "set option.neartnt.radius abc");
        assertEquals(1, refused.size(), refused::toString);
        assertEquals(100, game.file().get("radius").getAsInt());
        List<String> frame = game.run("render");
        // The row shows the pending 40 rather than the stored 100.
        assertTrue(frame.contains("text 20,46 #FFFFFFFF \"Radius: 40\""), frame::toString);
        assertTrue(frame.contains("text 20,386 #FFFFFFFF \"Sort by: Nearest first\""), frame::toString);

        game.run("save");
        JsonObject file = game.file();
        assertEquals(40, file.get("radius").getAsInt());
        assertEquals("DISTANCE_NEAREST", file.get("sortMode").getAsString());
        // The typed 1.23 is snapped to the slider's step and saved as 1.25. The typed 99999999 is
        // held to the color range and saved as 0xFFFFFF.
        assertEquals(1.25, file.get("hudScale").getAsDouble());
        assertEquals(0xFFFFFF, file.get("titleColor").getAsInt());
        assertEquals(false, file.get("enabled").getAsBoolean());
    }

    @Test
    void resetToDefaultsSavesThemAndReopensARebuiltScreen() throws Exception {
        game.run("set option.neartnt.radius 40", "set option.neartnt.alignment RIGHT", "save");
        assertEquals(40, game.file().get("radius").getAsInt());

        // Pressing reset saves the defaults at once, with no save command. The rows then read 100
        // and Left, so the screen shown afterwards holds the new values and not the old pending
        // ones.
        game.run("press option.neartnt.reset_defaults");
        assertEquals(100, game.file().get("radius").getAsInt());
        assertEquals("LEFT", game.file().get("alignment").getAsString());
        List<String> frame = game.run("render");
        assertTrue(frame.contains("text 20,46 #FFFFFFFF \"Radius: 100\""), frame::toString);
        assertTrue(frame.contains("text 20,206 #FFFFFFFF \"Alignment: Left\""), frame::toString);
    }

    @Test
    void draggedPreviewIsSavedAndKeptByTheConfigScreenWhileCancelSavesNothing() throws Exception {
        // Opens the reposition screen, whose preview title starts at the saved position 8,8.
        game.run("press option.neartnt.reposition");
        assertTrue(game.run("render").contains(
                "text 33,12 #FFFFFFFF shadow \"Drag the preview with the left mouse button, then press Save\""));
        assertEquals("8,8", previewPosition());
        // Dragging from 10,10 to 60,50 moves the preview by the same 50,40, so 8,8 becomes 58,48.
        game.run("click 10 10", "drag 60 50", "release 60 50");
        assertEquals("58,48", previewPosition());

        // The reposition screen's Save writes the file and returns to a config screen whose HUD X
        // row reads 58. The later config-screen save must not put the old position back.
        game.run(SAVE);
        assertEquals("58,48", positionInFile());
        assertTrue(game.run("render").contains("text 20,166 #FFFFFFFF \"HUD X: 58\""));
        game.run("save");
        assertEquals("58,48", positionInFile());

        // A second drag ended with Cancel leaves both the file and the HUD X row at 58.
        game.run("press option.neartnt.reposition", "click 60 50", "drag 100 100", "release 100 100", CANCEL);
        assertEquals("58,48", positionInFile());
        assertTrue(game.run("render").contains("text 20,166 #FFFFFFFF \"HUD X: 58\""));
    }

    @Test
    void dragStartsOnlyInsideThePreviewWithTheLeftButtonAndKeepsItOnScreen() throws Exception {
        game.run("press option.neartnt.reposition");
        // A press with button 1 instead of the left one, and a left press at 300,150 outside the
        // preview, both leave the preview at 8,8.
        game.run("click 10 10 1", "drag 60 50", "release 60 50");
        assertEquals("8,8", previewPosition());
        game.run("click 300 150", "drag 350 180", "release 350 180");
        assertEquals("8,8", previewPosition());

        // A drag far past the edges, by 990 and -60, is held on screen: y stops at 0 and x stops
        // at 419.
        game.run("click 10 10", "drag 1000 -50", "release 1000 -50");
        assertEquals("419,0", previewPosition());

        // Reset position puts the preview back at 8,8, and Save writes that.
        game.run(RESET_POSITION);
        assertEquals("8,8", previewPosition());
        game.run(SAVE);
        assertEquals("8,8", positionInFile());
    }
}
