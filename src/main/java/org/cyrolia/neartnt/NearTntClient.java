/*
 * Sets up the client side: it loads the config, registers a toggle key binding and a HUD element,
 * and hooks the end of each client tick to process presses of the toggle key. A single static
 * `NearTntConfigManager` is created here. It is passed to the HUD renderer and exposed through
 * `getConfigManager`. Each key press flips `enabled` and writes the file at once, so the on-disk
 * config always matches the toggle.
 */
package org.cyrolia.neartnt;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.cyrolia.neartnt.config.NearTntConfigManager;
import org.cyrolia.neartnt.hud.NearTntHudRenderer;

public final class NearTntClient implements ClientModInitializer {

    public static final String MOD_ID = "neartnt";

    private static NearTntConfigManager configManager;
    private static class_304 toggleKeyBinding;

    @Override
    public void onInitializeClient() {
        configManager = new NearTntConfigManager();
        configManager.load();

        class_304.class_11900 category = class_304.class_11900.method_74698(
                class_2960.method_60655(MOD_ID, "main")
        );
        // Default key: H (GLFW key code 72)
        toggleKeyBinding = new class_304(
                "key.neartnt.toggle",
                class_3675.class_307.field_1668,
                72,
                category
        );
        KeyBindingHelper.registerKeyBinding(toggleKeyBinding);

        HudElementRegistry.addLast(
                class_2960.method_60655(MOD_ID, "hud"),
                new NearTntHudRenderer(configManager)
        );

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop runs for as long as `method_1436` returns true, toggling and saving once
            // per true result, so two queued presses in one tick cancel out.
            while (toggleKeyBinding.method_1436()) {
                configManager.getConfig().enabled = !configManager.getConfig().enabled;
                configManager.save();
            }
        });
    }

    /**
     * Returns null until `onInitializeClient` has run.
     */
    public static NearTntConfigManager getConfigManager() {
        return configManager;
    }
}
