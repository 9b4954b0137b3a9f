// Stands in for the host: Minecraft's Click, a mouse button at a point of the screen.
package net.minecraft;

public record class_11909(double x, double y, int button) {
    public int method_74245() {
        return button;
    }
}
