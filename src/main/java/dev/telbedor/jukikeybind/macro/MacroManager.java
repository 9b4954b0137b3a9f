package dev.telbedor.jukikeybind.macro;

import dev.telbedor.jukikeybind.config.KeybindConfig;
import dev.telbedor.jukikeybind.util.KeyNames;
import dev.telbedor.jukikeybind.util.Notifier;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_408;

import org.lwjgl.glfw.GLFW;

public final class MacroManager {
    public static final MacroManager INSTANCE = new MacroManager();

    private record Pending(String text, ActionType action) {
    }

    private final Deque<Pending> queue = new ArrayDeque<>();
    private int queueDelay;

    private MacroManager() {
    }

    public void tick(class_310 mc) {
        // If any of these is null, queued lines are dropped instead of being sent once they are
        // all set again.
        if (mc.field_1724 == null || mc.field_1687 == null || mc.method_1562() == null) {
            queue.clear();
            return;
        }
        KeybindConfig cfg = KeybindConfig.get();
        // The queue drains before the enabled check, so lines already queued keep going out after
        // macros are switched off unless stopAll is called.
        flushQueue(mc, cfg);
        if (!cfg.enabled) {
            return;
        }
        String server = currentServer(mc);
        // While field_1755 is set, every key reads as up. HOLD then clears its countdown, and a
        // key still held afterwards counts as a fresh press because wasDown has become false.
        boolean canReadKeys = mc.field_1755 == null;
        for (Macro macro : cfg.macros) {
            if (!macro.isRunnable() || !macro.appliesTo(server)) {
                // Resetting here means a cycle or delay cannot resume later when a macro becomes
                // runnable again or its server matches again.
                macro.resetRuntime();
                continue;
            }
            tickMacro(mc, cfg, macro, canReadKeys);
        }
    }

    private void tickMacro(class_310 mc, KeybindConfig cfg, Macro macro, boolean canReadKeys) {
        boolean down = canReadKeys && isDown(mc, macro);
        // Edge detection: pressed is true only on the first tick the key is down, so holding a key
        // fires SIMPLE once.
        boolean pressed = down && !macro.wasDown;
        macro.wasDown = down;

        switch (macro.mode) {
            case SIMPLE -> {
                if (pressed) {
                    enqueue(macro);
                }
            }
            case HOLD -> {
                if (!down) {
                    macro.countdown = 0;
                    break;
                }
                // Fires on the press tick and then every intervalTicks while held: with 20 it
                // fires at ticks 0, 20 and 40. An interval of 0 or less fires on every tick.
                if (pressed) {
                    enqueue(macro);
                    macro.countdown = macro.intervalTicks;
                } else if (--macro.countdown <= 0) {
                    enqueue(macro);
                    macro.countdown = macro.intervalTicks;
                }
            }
            case REPEAT -> {
                if (pressed) {
                    // A second press only clears repeatRunning. The leftover countdown does not
                    // matter, because the next start sets it again.
                    macro.repeatRunning = !macro.repeatRunning;
                    if (macro.repeatRunning) {
                        enqueue(macro);
                        macro.countdown = macro.intervalTicks;
                        feedback(cfg, "Цикл «" + macro.name + "» запущен, каждые "
                                + seconds(macro.intervalTicks) + ".");
                    } else {
                        feedback(cfg, "Цикл «" + macro.name + "» остановлен.");
                    }
                } else if (macro.repeatRunning && --macro.countdown <= 0) {
                    enqueue(macro);
                    macro.countdown = macro.intervalTicks;
                }
            }
            case DELAYED -> {
                if (pressed) {
                    // Pressing again while a run is pending restarts the countdown instead of
                    // adding a second run.
                    macro.delayedPending = true;
                    macro.countdown = macro.intervalTicks;
                    feedback(cfg, "Макрос «" + macro.name + "» сработает через "
                            + seconds(macro.intervalTicks) + ".");
                } else if (macro.delayedPending && --macro.countdown <= 0) {
                    macro.delayedPending = false;
                    enqueue(macro);
                }
            }
        }
    }

    private void enqueue(Macro macro) {
        // Each non-blank trimmed line becomes its own entry, tagged with the action the macro has
        // at enqueue time.
        for (String line : macro.textLines()) {
            queue.add(new Pending(line, macro.action));
        }
    }

    private void flushQueue(class_310 mc, KeybindConfig cfg) {
        // The delay runs down while the queue is empty too, so a later press is not held back by it.
        if (queueDelay > 0) {
            queueDelay--;
            return;
        }
        Pending pending = queue.poll();
        if (pending != null) {
            execute(mc, pending);
            // The delay is armed only after a line is actually executed, so the first line of a
            // later press goes out without waiting.
            queueDelay = cfg.lineDelayTicks;
        }
    }

    private void execute(class_310 mc, Pending pending) {
        String text = pending.text();
        switch (pending.action()) {
            case RUN_COMMAND -> {
                // Strips one leading slash: "/spawn" sends "spawn", and a lone "/" leaves a blank
                // string, which is skipped.
                String command = text.startsWith("/") ? text.substring(1) : text;
                if (!command.isBlank()) {
                    mc.method_1562().method_45730(command);
                }
            }
            case SEND_MESSAGE -> {
                // Текст с ведущим слэшем уходит командой, как в RUN_COMMAND (одна "/" не шлёт ничего).
                if (text.startsWith("/")) {
                    execute(mc, new Pending(text, ActionType.RUN_COMMAND));
                } else {
                    mc.method_1562().method_45729(text);
                }
            }
            // Hands the text to a new class_408 through method_1507 rather than sending it.
            case TYPE_ONLY -> mc.method_1507(new class_408(text, false));
        }
    }

    private boolean isDown(class_310 mc, Macro macro) {
        if (macro.mouseButton) {
            return GLFW.glfwGetMouseButton(mc.method_22683().method_4490(), macro.key) == GLFW.GLFW_PRESS;
        }
        return class_3675.method_15987(mc.method_22683(), macro.key);
    }

    public static String currentServer(class_310 mc) {
        // Returns "" when method_1558 is null, which Macro.appliesTo matches only for macros with
        // a blank server.
        return mc.method_1558() != null ? mc.method_1558().field_3761 : "";
    }

    public void stopAll() {
        queue.clear();
        queueDelay = 0;
        for (Macro macro : KeybindConfig.get().macros) {
            macro.resetRuntime();
        }
    }

    public int runningCycles() {
        int count = 0;
        for (Macro macro : KeybindConfig.get().macros) {
            if (macro.repeatRunning) {
                count++;
            }
        }
        return count;
    }

    public static String seconds(int ticks) {
        // Converts at 20 ticks per second: 30 ticks gives "1.50 сек". Locale.ROOT keeps a dot as
        // the decimal separator in every locale.
        return String.format(Locale.ROOT, "%.2f сек", ticks / 20.0);
    }

    public static String describeKey(Macro macro) {
        return KeyNames.display(macro).getString();
    }

    private void feedback(KeybindConfig cfg, String text) {
        if (cfg.chatFeedback) {
            Notifier.info(text);
        }
    }
}
