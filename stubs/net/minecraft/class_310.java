package net.minecraft;

/**
 * Stand-in for MinecraftClient: the world with its player at 0 64 0, the HUD, the text renderer
 * and the open screen, on a window whose scaled size is 427 x 240.
 */
public class class_310 {

    public static final int SCALED_WIDTH = 427;
    public static final int SCALED_HEIGHT = 240;

    private static class_310 instance;

    public final class_638 field_1687 = new class_638();
    public final class_746 field_1724 = new class_746(0, 64, 0);
    public final class_329 field_1705 = new class_329();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;

    /** The launcher creates one client a run; it becomes the instance method_1551 returns. */
    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, SCALED_WIDTH, SCALED_HEIGHT);
        }
    }
}
