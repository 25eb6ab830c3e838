package com.terraformersmc.modmenu.api;

/** Stand-in for ModMenu's entrypoint type; the launcher's mods command opens its screen. */
public interface ModMenuApi {

    ConfigScreenFactory<?> getModConfigScreenFactory();
}
