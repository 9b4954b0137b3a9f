// Stands in for the host: Minecraft's InputUtil, key state and key names.
package net.minecraft;

public final class class_3675 {
    private class_3675() {}

    public static boolean method_15987(class_1041 window, int code) {
        return window.heldKeys.contains(code);
    }

    /** InputUtil.Type: KEYSYM, MOUSE. */
    public enum class_307 {
        field_1668, field_1672;

        public class_306 method_1447(int code) {
            return new class_306(this, code);
        }
    }

    /** InputUtil.Key. */
    public record class_306(class_307 type, int code) {
        /** A printable key shows as its character, another key as its GLFW number, a mouse button as "Button N". */
        public class_2561 method_27445() {
            if (type == class_307.field_1672) {
                return class_2561.method_43470("Button " + (code + 1));
            }
            return class_2561.method_43470(code > 32 && code < 97 ? String.valueOf((char) code) : String.valueOf(code));
        }
    }
}
