package net.minecraft;

/** Stand-in for Minecraft's InGameHud: only the debug HUD it holds. */
public class class_329 {

    private final class_340 debugHud = new class_340();

    public class_340 method_53531() {
        return debugHud;
    }
}
