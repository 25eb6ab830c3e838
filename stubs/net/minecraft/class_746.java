package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerEntity. */
public class class_746 extends class_1297 {

    public class_746(double x, double y, double z) {
        super(x, y, z, 0.6, 1.8, null);
    }
}
