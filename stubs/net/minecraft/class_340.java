package net.minecraft;

/** Stand-in for Minecraft's DebugHud (F3); the launcher's f3 command flips it. */
public class class_340 {

    public boolean shown;

    public boolean method_53536() {
        return shown;
    }
}
