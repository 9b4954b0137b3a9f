/*
 * Holds one macro's saved settings together with the per-tick state that MacroManager updates
 * while the game runs. The transient fields hold that runtime state and are left out by
 * serializers that honour the modifier. resetRuntime zeroes them, and copy carries only the saved
 * settings, so a copy always starts idle.
 */
package dev.telbedor.jukikeybind.macro;

import java.util.ArrayList;
import java.util.List;

public class Macro {
    public String name = "Новый макрос";
    /**
     * -1 means unbound; isRunnable rejects any key below 0.
     */
    public int key = -1;
    /**
     * When true, MacroManager.isDown reads key as a mouse button code instead of a keyboard key.
     */
    public boolean mouseButton;
    public ActionType action = ActionType.RUN_COMMAND;
    public MacroMode mode = MacroMode.SIMPLE;
    /**
     * Measured in ticks at 20 per second, so the default shows as "1.00 сек".
     */
    public int intervalTicks = 20;
    public List<String> lines = new ArrayList<>();

    public boolean enabled = true;
    /** Пустая строка — макрос работает на любом сервере. */
    public String server = "";

    public transient boolean wasDown;
    public transient boolean repeatRunning;
    public transient int countdown;
    public transient boolean delayedPending;

    public Macro() {
        // A new macro starts with one blank line. textLines drops it, so the macro is not runnable
        // until some text is entered.
        lines.add("");
    }

    public boolean appliesTo(String currentServer) {
        // A null or blank server matches everywhere. Otherwise the comparison ignores case, so
        // when no server is known (currentServer is "") only macros with a blank server apply.
        return server == null || server.isBlank() || server.equalsIgnoreCase(currentServer);
    }

    public boolean isRunnable() {
        return enabled && key >= 0 && !textLines().isEmpty();
    }

    /** Непустые строки, обрезанные по краям. */
    public List<String> textLines() {
        List<String> result = new ArrayList<>();
        if (lines == null) {
            return result;
        }
        for (String line : lines) {
            if (line != null && !line.isBlank()) {
                result.add(line.trim());
            }
        }
        return result;
    }

    public void resetRuntime() {
        wasDown = false;
        repeatRunning = false;
        countdown = 0;
        delayedPending = false;
    }

    public Macro copy() {
        Macro copy = new Macro();
        copy.name = name;
        copy.key = key;
        copy.mouseButton = mouseButton;
        copy.action = action;
        copy.mode = mode;
        copy.intervalTicks = intervalTicks;
        // The list is copied, so adding or removing lines on the copy leaves the original's list
        // unchanged.
        copy.lines = new ArrayList<>(lines);
        copy.enabled = enabled;
        copy.server = server;
        return copy;
    }
}
