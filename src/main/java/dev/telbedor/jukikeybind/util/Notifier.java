/*
 * Sends colored chat messages to the local player, each after a shared tag; the four level methods
 * differ only in the color they pass to send.
 */
package dev.telbedor.jukikeybind.util;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class Notifier {
    public static final String TAG = "[JukiKeybind]";

    public static final class_2561 PREFIX = class_2561.method_43470(TAG + " ")
            .method_27692(class_124.field_1075);

    private Notifier() {}

    public static void info(String msg) {
        send(msg, class_124.field_1068);
    }

    public static void success(String msg) {
        send(msg, class_124.field_1060);
    }

    public static void warn(String msg) {
        send(msg, class_124.field_1054);
    }

    public static void error(String msg) {
        send(msg, class_124.field_1061);
    }

    public static void send(String msg, class_124 color) {
        class_310 mc = class_310.method_1551();
        // Messages are dropped silently while there is no player, so callers need no check of
        // their own.
        if (mc.field_1724 == null) return;
        // Prefix and message are appended as siblings of an empty root, so each keeps its own
        // color.
        mc.field_1724.method_7353(class_2561.method_43473()
                .method_10852(PREFIX)
                .method_10852(class_2561.method_43470(msg).method_27692(color)), false);
    }
}
