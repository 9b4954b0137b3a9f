package dev.telbedor.jukikeybind;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the game through the launcher, the host's stand-in, in a JVM of its own: it loads the mod from
 * fabric.mod.json and reads its actions from standard input. Its game directory is run/ under target/.
 */
final class Game {
    static final Path CONFIG = Path.of("run", "config", "jukikeybind.json");

    private Game() {}

    /** The config file the next start finds; null for none. */
    static void config(String json) throws IOException {
        Files.deleteIfExists(CONFIG);
        if (json != null) {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, json);
        }
    }

    /** One macro's JSON, its other fields left to the mod's defaults. */
    static String macro(String name, char key, String fields) {
        return "{\"name\": \"" + name + "\", \"key\": " + (int) key + ", " + fields + "}";
    }

    /** Starts the game joined to the address, plays the input, and returns all it printed, log included. */
    static String play(String input, String... address) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main"));
        command.addAll(List.of(address));
        Process game = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (OutputStream in = game.getOutputStream()) {
            in.write(input.getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        game.waitFor();
        return out;
    }

    /** N ticks, each followed by a show of no screen, which marks the tick's end in the output. */
    static String ticks(int n) {
        return "tick\nshow\n".repeat(n);
    }

    /** Each line sent to the server, after the number of the tick (from 1) that sent it, counted by the marks of ticks(). */
    static List<String> sent(String out) {
        List<String> sent = new ArrayList<>();
        int tick = 1;
        for (String line : out.lines().toList()) {
            if (line.equals("[show] none")) {
                tick++;
            } else if (line.startsWith("[server] ")) {
                sent.add(tick + " " + line.substring(9));
            }
        }
        return sent;
    }

    static int count(String out, String line) {
        return (int) out.lines().filter(line::equals).count();
    }
}
