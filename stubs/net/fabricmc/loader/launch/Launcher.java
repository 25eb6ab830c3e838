package net.fabricmc.loader.launch;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.terraformersmc.modmenu.api.ModMenuApi;
import dev.isxander.yacl3.gui.YACLScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_1541;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_9779;

/**
 * Stand-in launcher for the game and Fabric Loader. It finds each fabric.mod.json on the class
 * path, loads the mod's lang file, creates its client entrypoints and calls onInitializeClient,
 * then takes one command a line for what a player does (see the README).
 */
public final class Launcher {

    private final PrintStream out;
    private final class_310 client = new class_310();
    private final List<ModMenuApi> modMenuEntrypoints = new ArrayList<>();
    private double mouseX;
    private double mouseY;
    private int mouseButton;

    public Launcher(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        Launcher launcher = new Launcher(System.out);
        launcher.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            launcher.command(line);
        }
    }

    public void start() throws Exception {
        KeyBindingHelper.BINDINGS.clear();
        HudElementRegistry.ELEMENTS.clear();
        ClientTickEvents.END_CLIENT_TICK.listeners().clear();
        ClassLoader loader = Launcher.class.getClassLoader();
        Enumeration<URL> mods = loader.getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            JsonObject mod;
            try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(reader).getAsJsonObject();
            }
            String id = mod.get("id").getAsString();
            try (InputStream lang = loader.getResourceAsStream("assets/" + id + "/lang/en_us.json")) {
                if (lang != null) {
                    class_5250.LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(lang, StandardCharsets.UTF_8),
                            new TypeToken<Map<String, String>>() {}));
                }
            }
            // A mod's client entrypoints run as soon as that mod's fabric.mod.json is read, before
            // later mods are read. Fabric Loader finds every mod before it calls any entrypoint.
            for (Object entrypoint : entrypoints(mod, "client", loader)) {
                ((ClientModInitializer) entrypoint).onInitializeClient();
            }
            for (Object entrypoint : entrypoints(mod, "modmenu", loader)) {
                modMenuEntrypoints.add((ModMenuApi) entrypoint);
            }
            out.println("started mod " + id + "; config folder " + FabricLoader.getInstance().getConfigDir());
        }
        for (class_304 binding : KeyBindingHelper.BINDINGS) {
            out.println("key binding " + binding.translationKey + ": key " + binding.code + ", category " + binding.category.id());
        }
        HudElementRegistry.ELEMENTS.keySet().forEach(id -> out.println("HUD element " + id));
        out.println("end-of-tick listeners: " + ClientTickEvents.END_CLIENT_TICK.listeners().size());
    }

    /**
     * Each listed entry is treated as a class name and built through its no-argument constructor.
     * Fabric Loader also accepts object entries with a value and an adapter, and Class::member
     * references to static fields or methods.
     */
    private static List<Object> entrypoints(JsonObject mod, String name, ClassLoader loader) throws Exception {
        List<Object> created = new ArrayList<>();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints != null && entrypoints.has(name)) {
            for (JsonElement className : entrypoints.getAsJsonArray(name)) {
                created.add(Class.forName(className.getAsString(), true, loader).getDeclaredConstructor().newInstance());
            }
        }
        return created;
    }

    /** Runs one command; a line it can't use gets a one-line message. */
    public void command(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "tnt" -> {
                    class_2561 name = words.length > 5 ? class_2561.method_43470(line.trim().split("\\s+", 6)[5]) : null;
                    client.field_1687.entities.add(new class_1541(Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                            Double.parseDouble(words[3]), Integer.parseInt(words[4]), name));
                }
                case "player" -> {
                    client.field_1724.x = Double.parseDouble(words[1]);
                    client.field_1724.y = Double.parseDouble(words[2]);
                    client.field_1724.z = Double.parseDouble(words[3]);
                }
                case "key" -> {
                    int code = words[1].length() == 1 && Character.isLetter(words[1].charAt(0))
                            ? Character.toUpperCase(words[1].charAt(0)) : Integer.parseInt(words[1]);
                    KeyBindingHelper.BINDINGS.stream().filter(binding -> binding.code == code).forEach(class_304::press);
                }
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(client));
                    }
                }
                case "f3" -> client.field_1705.method_53531().shown ^= true;
                case "render" -> render();
                case "mods" -> modMenuEntrypoints.forEach(
                        api -> client.method_1507(api.getModConfigScreenFactory().create(client.field_1755)));
                case "click" -> {
                    mouseButton = words.length > 3 ? Integer.parseInt(words[3]) : 0;
                    moveMouse(words);
                    screen().method_25402(new class_11909(mouseX, mouseY, mouseButton), false);
                }
                case "drag" -> {
                    double fromX = mouseX;
                    double fromY = mouseY;
                    moveMouse(words);
                    screen().method_25403(new class_11909(mouseX, mouseY, mouseButton), mouseX - fromX, mouseY - fromY);
                }
                case "release" -> {
                    moveMouse(words);
                    screen().method_25406(new class_11909(mouseX, mouseY, mouseButton));
                }
                case "esc" -> screen().method_25419();
                case "set" -> configScreen().set(words[1], words[2]);
                case "press" -> configScreen().press(words[1]);
                case "save" -> configScreen().save();
                default -> throw new IllegalArgumentException("unknown command");
            }
        } catch (RuntimeException e) {
            out.println("can't use \"" + line + "\": " + e);
        }
    }

    private void render() {
        out.println("frame:");
        class_332 context = new class_332(class_310.SCALED_WIDTH, class_310.SCALED_HEIGHT, out);
        class_9779 tickCounter = new class_9779() {};
        HudElementRegistry.ELEMENTS.values().forEach(element -> element.render(context, tickCounter));
        if (client.field_1755 != null) {
            client.field_1755.method_25394(context, (int) mouseX, (int) mouseY, 0);
        }
    }

    private void moveMouse(String[] words) {
        mouseX = Double.parseDouble(words[1]);
        mouseY = Double.parseDouble(words[2]);
    }

    private class_437 screen() {
        if (client.field_1755 == null) {
            throw new IllegalStateException("no screen is open");
        }
        return client.field_1755;
    }

    private YACLScreen configScreen() {
        if (!(client.field_1755 instanceof YACLScreen screen)) {
            throw new IllegalStateException("the config screen is not open");
        }
        return screen;
    }
}
