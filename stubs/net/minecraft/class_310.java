// Stands in for the host: Minecraft's MinecraftClient, the one client and what it is joined to.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_327 textRenderer = new class_327();
    private final class_1041 window = new class_1041();
    private class_634 networkHandler;
    private class_642 server;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_642 method_1558() {
        return server;
    }

    /** The screen becomes the open one at a scaled size of 640×360; null closes the open one. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, 640, 360);
        }
        System.out.println("[screen] " + (screen == null ? "none" : screen.name()));
    }

    /** A player in a world, connected to that server; the new connection registers the client commands. */
    public void join(String address) {
        server = new class_642(address);
        field_1724 = new class_746();
        field_1687 = new class_638();
        networkHandler = new class_634();
    }

    public void leave() {
        server = null;
        field_1724 = null;
        field_1687 = null;
        networkHandler = null;
    }
}
