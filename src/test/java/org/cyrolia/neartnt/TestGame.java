package org.cyrolia.neartnt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.loader.launch.Launcher;

import org.cyrolia.neartnt.config.NearTntConfig;

/** Starts the mod through the launcher, with the game folder in a temp dir, and runs its commands. */
public final class TestGame {

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final Launcher launcher = new Launcher(new PrintStream(output, true, StandardCharsets.UTF_8));
    public final Path configFile;

    public TestGame(Path gameDir) throws Exception {
        System.setProperty("gameDir", gameDir.toString());
        configFile = gameDir.resolve("config/neartnt.json");
        launcher.start();
    }

    /** Runs the commands and returns the lines printed since the last call, start included. */
    public List<String> run(String... commands) {
        for (String command : commands) {
            launcher.command(command);
        }
        List<String> lines = output.toString(StandardCharsets.UTF_8).lines().toList();
        output.reset();
        return lines;
    }

    public NearTntConfig config() {
        return NearTntClient.getConfigManager().getConfig();
    }

    public JsonObject file() throws IOException {
        return JsonParser.parseString(Files.readString(configFile)).getAsJsonObject();
    }
}
