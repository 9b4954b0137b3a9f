package dev.telbedor.jukikeybind;

import dev.telbedor.jukikeybind.command.JukiKeybindCommand;
import dev.telbedor.jukikeybind.config.KeybindConfig;
import dev.telbedor.jukikeybind.gui.MacroListScreen;
import dev.telbedor.jukikeybind.macro.MacroManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Точка входа. Здесь — только оркестровка: конфиг, регистрация клавиши,
 * открытие меню и тик. Вся логика — в пакетах macro/, config/, gui/, command/.
 */
public class JukiKeybindClient implements ClientModInitializer {

    /**
     * The ID is used both as the logger name and as the namespace of the key category.
     */
    public static final String MOD_ID = "jukikeybind";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static class_304 openMenuKey;
    /** Запрос на открытие меню; обрабатывается в тике, когда никакой экран не открыт. */
    private static boolean openRequested = false;

    /** Поставить открытие макрос-меню в очередь. */
    public static void requestOpenMenu() {
        openRequested = true;
    }

    @Override
    public void onInitializeClient() {
        // Loading at startup means a missing or unreadable file is replaced by defaults before the
        // first key press or command.
        KeybindConfig.get(); // подгружаем конфиг при старте

        class_304.class_11900 category =
                class_304.class_11900.method_74698(class_2960.method_60655(MOD_ID, "main"));
        openMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.jukikeybind.open",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_K,
                category
        ));

        JukiKeybindCommand.register();

        // Открытие меню по K и тик макросов.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // All presses queued this tick are drained here, so several presses lead to one open
            // and none carry over to later ticks.
            while (openMenuKey.method_1436()) {
                openRequested = true;
            }
            // A request waits while any screen is open, including the chat screen a command was
            // typed in. It fires on the first tick after that screen closes.
            if (openRequested && client.field_1755 == null) {
                openRequested = false;
                client.method_1507(new MacroListScreen(null));
            }
            // Macros keep ticking while the menu is open.
            MacroManager.INSTANCE.tick(client);
        });

        LOGGER.info("JukiKeybind загружен. Открыть список макросов: клавиша K или /jukikeybind");
    }
}
