package net.minecraft;

/** Stand-in for Minecraft's RenderTickCounter; the mod only passes it on. */
public interface class_9779 {
}
