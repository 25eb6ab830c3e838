package net.minecraft;

import java.io.PrintStream;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Stand-in for Minecraft's DrawContext. It renders nothing: each draw call is printed as a line,
 * in screen coordinates after the matrix, e.g. {@code text 8,8 #FFFFFFFF shadow "Lit TNT: 2"} or
 * {@code fill 5,5 120,40 #64000000}.
 */
public class class_332 {

    private final int width;
    private final int height;
    private final PrintStream out;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public class_332(int width, int height, PrintStream out) {
        this.width = width;
        this.height = height;
        this.out = out;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    /**
     * Corners print as given, while Minecraft's fill swaps each pair into order first.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        out.printf("fill %s %s #%08X%n", point(x1, y1), point(x2, y2), color);
    }

    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        out.printf("text %s #%08X %s\"%s\"%n", point(x, y), color, shadow ? "shadow " : "", text.getString());
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        method_51439(textRenderer, text, x, y, color, true);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_27535(textRenderer, text, centerX - textRenderer.method_27525(text) / 2, y, color);
    }

    private String point(int x, int y) {
        Vector2f screen = matrices.transformPosition(x, y, new Vector2f());
        return number(screen.x) + "," + number(screen.y);
    }

    private static String number(float value) {
        return value == Math.rint(value) ? String.valueOf((int) value) : String.valueOf(value);
    }
}
