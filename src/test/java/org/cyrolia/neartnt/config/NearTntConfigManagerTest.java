/*
 * Tests the config manager against a real file in a temp game folder. Each test points the gameDir
 * property at that folder, writes raw JSON to config/neartnt.json, then builds a manager and calls
 * load. It then reads back both the config in memory and the JSON on disk. Together the tests pin
 * the defaults, the clamping ranges, the enum fallbacks and the rewriting of unreadable files.
 */
package org.cyrolia.neartnt.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NearTntConfigManagerTest {

    @TempDir
    Path gameDir;
    Path file;

    @BeforeEach
    void pointTheGameAtTheTempDir() {
        // Set before any manager is built, because each test expects its file under its own temp
        // folder.
        System.setProperty("gameDir", gameDir.toString());
        file = gameDir.resolve("config/neartnt.json");
    }

    private NearTntConfigManager loadFrom(String content) throws Exception {
        Files.createDirectories(file.getParent());
        Files.writeString(file, content);
        NearTntConfigManager manager = new NearTntConfigManager();
        manager.load();
        return manager;
    }

    private int radiusInFile() throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("radius").getAsInt();
    }

    @Test
    void missingFileIsWrittenWithDefaultsThroughATempFile() throws Exception {
        NearTntConfigManager manager = new NearTntConfigManager();
        manager.load();

        assertEquals(100, manager.getConfig().radius);
        assertEquals(100, radiusInFile());
        // No neartnt.json.tmp may be left beside the file, so a write that goes through a temp
        // file has to end by moving it into place.
        assertFalse(Files.exists(file.resolveSibling("neartnt.json.tmp")));
    }

    @Test
    void outOfRangeValuesAreClampedOnLoadAndTheFileHoldsThemAfterSave() throws Exception {
        // Every field is out of range. Radius 5000 comes down to 256, maxDisplayed 0 goes up to 1,
        // hudScale 9.0 comes down to 2.0 and titleColor -1 becomes 0xFFFFFF. Both thresholds end
        // at 5.0: the warning one is raised from -3 and the danger one is lowered from 8.0.
        NearTntConfigManager manager = loadFrom("""
                {"radius": 5000, "maxDisplayed": 0, "hudScale": 9.0, "titleColor": -1,
                 "warningThresholdSeconds": -3, "dangerThresholdSeconds": 8.0}""");
        NearTntConfig config = manager.getConfig();

        assertEquals(256, config.radius);
        assertEquals(1, config.maxDisplayed);
        assertEquals(2.0, config.hudScale);
        assertEquals(0xFFFFFF, config.titleColor);
        assertEquals(5.0, config.warningThresholdSeconds);
        assertEquals(5.0, config.dangerThresholdSeconds);

        // Saving writes the clamped 256, not the 5000 the file held before.
        manager.save();
        assertEquals(256, radiusInFile());
    }

    @Test
    void unknownAlignmentOrSortNameFallsBack() throws Exception {
        // Each unknown enum name falls back on its own, to LEFT and FUSE_TIME, while the valid
        // radius 50 beside them is kept.
        NearTntConfig config = loadFrom("{\"radius\": 50, \"alignment\": \"DIAGONAL\", \"sortMode\": \"RANDOM\"}").getConfig();

        assertEquals(50, config.radius);
        assertEquals(HudAlignment.LEFT, config.alignment);
        assertEquals(TntSortMode.FUSE_TIME, config.sortMode);
    }

    @Test
    void emptyNullOrBrokenFileGivesDefaultsWrittenBack() throws Exception {
        // Whitespace only, a JSON null and truncated JSON must each give the default radius 100,
        // both in memory and in the rewritten file. The truncated object's radius 50 is discarded
        // with the rest. Each content string is passed as the assertion message, so a failure
        // names its input.
        for (String content : new String[] {"  ", "null", "{\"radius\": 50,"}) {
            NearTntConfigManager manager = loadFrom(content);

            assertEquals(100, manager.getConfig().radius, content);
            assertEquals(100, radiusInFile(), content);
        }
    }
}
