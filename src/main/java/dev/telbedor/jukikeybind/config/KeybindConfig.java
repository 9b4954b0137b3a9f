package dev.telbedor.jukikeybind.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.telbedor.jukikeybind.macro.ActionType;
import dev.telbedor.jukikeybind.macro.Macro;
import dev.telbedor.jukikeybind.macro.MacroMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Хранилище конфигурации: JSON рядом с конфигами модов
 * (config/jukikeybind.json).
 */
public class KeybindConfig {

    /**
     * Pretty printing keeps the file readable for hand edits.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("jukikeybind.json");

    /**
     * Built on the first get(); every caller shares this one object and its macro list.
     */
    private static KeybindConfig instance;

    /** Главный рубильник /jukikeybind on|off. */
    public boolean enabled = true;
    /** Пауза между строками действия, в тиках (4 = 0.2с между командами). */
    public int lineDelayTicks = 4;
    /** Показывать ли уведомления в чат. */
    public boolean chatFeedback = true;
    public List<Macro> macros = new ArrayList<>();

    public static KeybindConfig get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    private static KeybindConfig load() {
        try {
            if (Files.exists(PATH)) {
                String json = Files.readString(PATH, StandardCharsets.UTF_8);
                // An empty file parses to null and falls through to defaults, like a missing one.
                KeybindConfig loaded = GSON.fromJson(json, KeybindConfig.class);
                if (loaded != null) {
                    loaded.sanitize();
                    return loaded;
                }
            }
        } catch (Exception e) {
            // Битый конфиг не должен ронять игру — стартуем с чистого листа, а сам файл кладём рядом.
            System.err.println("[JukiKeybind] не смог прочитать конфиг, беру значения по умолчанию: " + e);
            try {
                Files.copy(PATH, PATH.resolveSibling("jukikeybind.json.bak"), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception copyFailed) {
                // Without a copy the unreadable file is left as it is.
                return new KeybindConfig();
            }
        }
        // Defaults are written straight away; an unreadable file has been copied to
        // jukikeybind.json.bak first.
        KeybindConfig fresh = new KeybindConfig();
        fresh.save();
        return fresh;
    }

    /** GSON заполняет поля мимо конструктора — приводим руками к виду без null. */
    private void sanitize() {
        if (macros == null) {
            macros = new ArrayList<>();
        }
        // Clamped to 0..200 ticks: 500 becomes 200 (10 s), -3 becomes 0.
        lineDelayTicks = Math.max(0, Math.min(200, lineDelayTicks));
        for (Macro m : macros) {
            if (m.name == null || m.name.isBlank()) {
                m.name = "Макрос";
            }
            if (m.action == null) {
                m.action = ActionType.RUN_COMMAND;
            }
            if (m.mode == null) {
                m.mode = MacroMode.SIMPLE;
            }
            if (m.lines == null) {
                m.lines = new ArrayList<>(List.of(""));
            }
            if (m.server == null) {
                m.server = "";
            }
            // Clamped to 2..72000 ticks, that is 0.1 s to one hour, the same range the editor
            // enforces.
            m.intervalTicks = Math.max(2, Math.min(72000, m.intervalTicks));
            // Every loaded macro starts from a reset runtime state.
            m.resetRuntime();
        }
    }

    public void save() {
        try {
            Files.createDirectories(PATH.getParent());
            // A failed write is only logged; the in-memory state stays as it is.
            Files.writeString(PATH, GSON.toJson(this), StandardCharsets.UTF_8);
        } catch (Exception e) {
            System.err.println("[JukiKeybind] не смог сохранить конфиг: " + e);
        }
    }

    public Path path() {
        return PATH;
    }
}
