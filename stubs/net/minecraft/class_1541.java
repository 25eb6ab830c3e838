package net.minecraft;

/** Stand-in for Minecraft's TntEntity: lit TNT with the fuse ticks it has left. */
public class class_1541 extends class_1297 {

    private final int fuse;

    public class_1541(double x, double y, double z, int fuse, class_2561 customName) {
        super(x, y, z, 0.98, 0.98, customName);
        this.fuse = fuse;
    }

    public int method_6969() {
        return fuse;
    }
}
