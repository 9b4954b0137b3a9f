// Stands in for the host: Minecraft's TextFieldWidget, one line of text.
package net.minecraft;

import java.util.function.Predicate;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Predicate<String> predicate = s -> true;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        text = text.substring(0, Math.min(text.length(), maxLength));
    }

    /** Taken only when the predicate accepts it, then cut to the max length. */
    public void method_1852(String text) {
        if (predicate.test(text)) {
            this.text = text.substring(0, Math.min(text.length(), maxLength));
        }
    }

    public String method_1882() {
        return text;
    }

    public void method_1890(Predicate<String> predicate) {
        this.predicate = predicate;
    }

    @Override
    public String toString() {
        return "field «" + message.getString() + "» \"" + text + "\"";
    }
}
