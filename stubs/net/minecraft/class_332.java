// Stands in for the host: Minecraft's DrawContext; it prints each text that is drawn.
package net.minecraft;

public class class_332 {
    public void method_27534(class_327 renderer, class_2561 text, int centreX, int y, int colour) {
        method_25303(renderer, text.getString(), centreX, y, colour);
    }

    public void method_25300(class_327 renderer, String text, int centreX, int y, int colour) {
        method_25303(renderer, text, centreX, y, colour);
    }

    public void method_25303(class_327 renderer, String text, int x, int y, int colour) {
        System.out.println("  text: " + text);
    }
}
