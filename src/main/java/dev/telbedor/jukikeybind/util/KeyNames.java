/*
 * Turns a bound key code into display text, choosing the mouse or keyboard input type by a flag
 * and returning a placeholder when nothing is bound.
 */
package dev.telbedor.jukikeybind.util;

import dev.telbedor.jukikeybind.macro.Macro;

import net.minecraft.class_2561;
import net.minecraft.class_3675;

public final class KeyNames {
    private KeyNames() {}

    public static class_2561 display(int key, boolean mouse) {
        // A negative code means no key is bound.
        if (key < 0) return class_2561.method_43470("не назначена");
        class_3675.class_307 type = mouse ? class_3675.class_307.field_1672 : class_3675.class_307.field_1668;
        return type.method_1447(key).method_27445();
    }

    public static class_2561 display(Macro m) {
        return display(m.key, m.mouseButton);
    }
}
