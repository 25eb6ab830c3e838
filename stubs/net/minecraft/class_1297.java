package net.minecraft;

/** Stand-in for Minecraft's Entity: a position, a size and an optional custom name. */
public class class_1297 {

    public double x;
    public double y;
    public double z;
    private final double width;
    private final double height;
    private final class_2561 customName;

    protected class_1297(double x, double y, double z, double width, double height, class_2561 customName) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.width = width;
        this.height = height;
        this.customName = customName;
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_2561 method_5797() {
        return customName;
    }

    /** Nothing in this stand-in removes an entity from its world. */
    public boolean method_31481() {
        return false;
    }
}
