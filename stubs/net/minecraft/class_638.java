package net.minecraft;

/** Stand-in for Minecraft's ClientWorld. */
public class class_638 extends class_1937 {
}
