// Stands in for the host: Minecraft's Screen, holding widgets that take clicks and keys.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
    public final class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;
    private final List<class_339> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** setScreen's part: the screen gets the client, its text renderer and size, then builds its widgets. */
    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.textRenderer;
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    /** The name the launcher prints: the screen's simple class name. */
    public String name() {
        return getClass().getSimpleName();
    }

    public List<class_339> widgets() {
        return widgets;
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void method_41843() {
        widgets.clear();
        method_25426();
    }

    /** The widgets have no picture to draw under the stand-in; the launcher's show lists them. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return false;
    }

    public boolean method_25402(class_11909 click, boolean doubleClick) {
        for (class_339 widget : widgets) {
            // The first widget under the point takes the click; its action may rebuild the list.
            if (widget.mouseClicked(click)) {
                return true;
            }
        }
        return false;
    }
}
