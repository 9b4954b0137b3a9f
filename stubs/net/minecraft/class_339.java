// Stands in for the host: Minecraft's ClickableWidget, the base of the widgets a screen holds.
package net.minecraft;

public abstract class class_339 {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** Takes a click inside its bounds; a button runs its action, a text widget only takes the focus. */
    public boolean mouseClicked(class_11909 click) {
        if (click.x() < x || click.y() < y || click.x() >= x + width || click.y() >= y + height) {
            return false;
        }
        onClick();
        return true;
    }

    protected void onClick() {
    }
}
