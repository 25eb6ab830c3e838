/*
 * Starts the mod in a TestGame and checks what start-up registers: the toggle key binding, the HUD
 * element and one end-of-tick listener. It then shows that pressing H changes the enabled flag in
 * the config file only after the next tick. With the HUD off, a render with one lit TNT prints
 * just the frame header. A second press and tick bring back three lines: header, title and the
 * TNT's row.
 */
package org.cyrolia.neartnt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NearTntClientTest {

    @Test
    void startsThroughFabricModJsonAndHTogglesTheHudOnTheNextTick(@TempDir Path gameDir) throws Exception {
        TestGame game = new TestGame(gameDir);

        List<String> start = game.run();
        assertTrue(start.contains("key binding key.neartnt.toggle: key 72, category neartnt:main"), start::toString);
        assertTrue(start.contains("HUD element neartnt:hud"), start::toString);
        assertTrue(start.contains("end-of-tick listeners: 1"), start::toString);
        assertTrue(game.file().get("enabled").getAsBoolean());

        game.run("tnt 3 64 0 50", "key H");
        assertTrue(game.file().get("enabled").getAsBoolean());
        game.run("tick");
        assertFalse(game.file().get("enabled").getAsBoolean());
        assertEquals(List.of("frame:"), game.run("render"));

        game.run("key H", "tick");
        assertTrue(game.file().get("enabled").getAsBoolean());
        assertEquals(3, game.run("render").size());
    }
}
