// Stands in for the host: the game's start. It loads the mod as Fabric Loader does, joins a server
// and plays the player's part from standard input, one action a line (see the README).
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_7529;

import org.lwjgl.glfw.GLFW;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, StandardCharsets.UTF_8));
        // The game's log shows the mods' INFO lines; under `mvn -q` the log level it hands down is errors only.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        class_310 client = class_310.method_1551();
        loadMods();
        // Joining registers the client commands, so it follows the mods' start.
        client.join(args.length > 0 ? args[0] : "localhost");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                act(client, line.strip());
            } catch (RuntimeException e) {
                System.err.println("[launcher] " + line + ": " + e);
            }
        }
    }

    /** As Fabric Loader does: each fabric.mod.json on the class path names its client entrypoints. */
    private static void loadMods() throws Exception {
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonElement mod = JsonParser.parseReader(reader);
                for (JsonElement entry : mod.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                    String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                    ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
                }
            }
        }
    }

    private static void act(class_310 client, String line) {
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        class_437 screen = client.field_1755;
        switch (words[0]) {
            case "tick" -> {
                for (int i = arg.isEmpty() ? 1 : Integer.parseInt(arg); i > 0; i--) {
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                }
            }
            case "press" -> {
                int code = key(arg);
                client.method_22683().heldKeys.add(code);
                if (screen != null) {
                    screen.method_25404(new class_11908(code, 0, 0));
                } else {
                    class_304.onKeyPressed(code);
                }
            }
            case "release" -> client.method_22683().heldKeys.remove(key(arg));
            case "click" -> {
                class_339 widget = widget(screen, arg);
                screen.method_25402(new class_11909(widget.x + widget.width / 2.0, widget.y + widget.height / 2.0, 0), false);
            }
            // The top-left corner, where no widget is.
            case "mouse" -> screen.method_25402(new class_11909(0, 0, Integer.parseInt(arg)), false);
            case "type" -> {
                String[] parts = arg.split(" ", 2);
                String text = parts.length > 1 ? parts[1].replace("\\n", "\n") : "";
                class_339 widget = widget(screen, parts[0]);
                if (widget instanceof class_342 field) {
                    field.method_1852(text);
                } else {
                    ((class_7529) widget).method_44400(text);
                }
            }
            case "join" -> client.join(arg);
            case "leave" -> client.leave();
            case "show" -> show(screen);
            default -> {
                if (!line.startsWith("/")) {
                    throw new IllegalArgumentException("unknown action");
                }
                client.method_1562().method_45730(line.substring(1));
            }
        }
    }

    /** One character is a letter or digit, else "esc" or a GLFW key number. */
    private static int key(String name) {
        if (name.equals("esc")) {
            return GLFW.GLFW_KEY_ESCAPE;
        }
        return name.length() == 1 ? Character.toUpperCase(name.charAt(0)) : Integer.parseInt(name);
    }

    /** Widget W of the screen: its number in show, or the start of its label. */
    private static class_339 widget(class_437 screen, String w) {
        List<class_339> widgets = screen.widgets();
        if (w.matches("[0-9]+")) {
            return widgets.get(Integer.parseInt(w));
        }
        return widgets.stream().filter(x -> x.message.getString().startsWith(w)).findFirst().orElseThrow();
    }

    private static void show(class_437 screen) {
        if (screen == null) {
            System.out.println("[show] none");
            return;
        }
        System.out.println("[show] " + screen.name() + " «" + screen.field_22785.getString() + "»");
        List<class_339> widgets = screen.widgets();
        for (int i = 0; i < widgets.size(); i++) {
            System.out.println("  " + i + " " + widgets.get(i));
        }
        screen.method_25394(new class_332(), 0, 0, 0);
    }
}
