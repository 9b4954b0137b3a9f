/*
 * Registers a client-side /jukikeybind command tree: the bare command queues opening the macro
 * menu, and the subcommands list macros, flip the master switch, stop running cycles or write the
 * config. Handlers share the KeybindConfig.get() singleton and MacroManager.INSTANCE, and answer
 * through reply, which puts Notifier.PREFIX before a single colored line. Each handler returns 1.
 */
package dev.telbedor.jukikeybind.command;

import com.mojang.brigadier.context.CommandContext;

import dev.telbedor.jukikeybind.JukiKeybindClient;
import dev.telbedor.jukikeybind.config.KeybindConfig;
import dev.telbedor.jukikeybind.macro.Macro;
import dev.telbedor.jukikeybind.macro.MacroManager;
import dev.telbedor.jukikeybind.util.Notifier;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_2561;

/**
 * Клиентские команды: /jukikeybind, /jukikeybind list, on, off, stop, reload.
 */
public final class JukiKeybindCommand {

    private JukiKeybindCommand() {}

    public static void register() {
        // The tree is added each time the registration event fires, so register itself is called
        // once at client init; the bare literal's executes handles /jukikeybind with no argument.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> dispatcher.register(
                ClientCommandManager.literal("jukikeybind")
                        .executes(JukiKeybindCommand::openMenu)
                        .then(ClientCommandManager.literal("list").executes(JukiKeybindCommand::list))
                        .then(ClientCommandManager.literal("on").executes(ctx -> toggle(ctx, true)))
                        .then(ClientCommandManager.literal("off").executes(ctx -> toggle(ctx, false)))
                        .then(ClientCommandManager.literal("stop").executes(JukiKeybindCommand::stop))
                        .then(ClientCommandManager.literal("reload").executes(JukiKeybindCommand::reload))
        ));
    }

    /** /jukikeybind открывает список макросов. */
    private static int openMenu(CommandContext<FabricClientCommandSource> ctx) {
        // Only a request is queued here; the end-of-tick handler in JukiKeybindClient opens
        // MacroListScreen on a tick when no screen is open.
        JukiKeybindClient.requestOpenMenu();
        return 1;
    }

    private static int list(CommandContext<FabricClientCommandSource> ctx) {
        KeybindConfig cfg = KeybindConfig.get();
        reply(ctx, "— Макросы (" + (cfg.enabled ? "включены" : "выключены") + ") —", class_124.field_1065);
        if (cfg.macros.isEmpty()) {
            reply(ctx, "Список пуст. Нажми K, чтобы добавить.", class_124.field_1080);
            return 1;
        }
        for (Macro m : cfg.macros) {
            // A line reads like "✔ name  [key]  mode-label", then optionally the interval from
            // MacroManager.seconds and a running marker.
            String line = (m.enabled ? "✔ " : "✘ ") + m.name + "  [" + MacroManager.describeKey(m) + "]  "
                    + m.mode.label();
            if (m.mode.usesInterval()) {
                line += " " + MacroManager.seconds(m.intervalTicks);
            }
            if (m.repeatRunning) {
                line += "  (идёт)";
            }
            reply(ctx, line, m.enabled ? class_124.field_1068 : class_124.field_1063);
        }
        return 1;
    }

    private static int toggle(CommandContext<FabricClientCommandSource> ctx, boolean on) {
        KeybindConfig cfg = KeybindConfig.get();
        cfg.enabled = on;
        // Switching off also stops every running cycle; switching on restarts nothing.
        if (!on) {
            MacroManager.INSTANCE.stopAll();
        }
        cfg.save();
        reply(ctx, on ? "Макросы включены." : "Макросы выключены.",
                on ? class_124.field_1060 : class_124.field_1054);
        return 1;
    }

    private static int stop(CommandContext<FabricClientCommandSource> ctx) {
        // The count is read before stopAll so the reply can say how many cycles were running.
        int running = MacroManager.INSTANCE.runningCycles();
        MacroManager.INSTANCE.stopAll();
        reply(ctx, running > 0 ? "Остановлено циклов: " + running : "Ничего не крутилось.", class_124.field_1060);
        return 1;
    }

    private static int reload(CommandContext<FabricClientCommandSource> ctx) {
        // Nothing is read from disk: the in-memory config is written over the file.
        KeybindConfig.get().save(); // конфиг живёт в памяти; reload = сохранить текущее состояние
        reply(ctx, "Конфиг сохранён: " + KeybindConfig.get().path(), class_124.field_1060);
        return 1;
    }

    private static void reply(CommandContext<FabricClientCommandSource> ctx, String text, class_124 color) {
        ctx.getSource().sendFeedback(class_2561.method_43473()
                .method_10852(Notifier.PREFIX)
                .method_10852(class_2561.method_43470(text).method_27692(color)));
    }
}
