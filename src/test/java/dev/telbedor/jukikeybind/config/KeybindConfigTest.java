/*
 * Exercises KeybindConfig inside this JVM. It clears the class's cached instance so that each
 * get() reads the file again, as a start would. One test walks through writing a missing file,
 * saving and reading back, clamping hand-edited values and replacing a broken file.
 */
package dev.telbedor.jukikeybind.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.telbedor.jukikeybind.macro.ActionType;
import dev.telbedor.jukikeybind.macro.Macro;
import dev.telbedor.jukikeybind.macro.MacroMode;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 15: the config file, read as the mod reads it at each start. */
class KeybindConfigTest {

    /** A fresh start: the mod's one config object is dropped and read again. */
    private static KeybindConfig restart() throws Exception {
        // Reflection on the private static field named instance, so renaming that field breaks
        // every restart here.
        Field instance = KeybindConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return KeybindConfig.get();
    }

    @Test
    void settingsAndMacrosOutliveARestartAndHandEditsAreMadeSane() throws Exception {
        Path file = Path.of("run", "config", "jukikeybind.json");
        Files.deleteIfExists(file);
        KeybindConfig cfg = restart();
        assertTrue(Files.exists(file), "a missing file is written with defaults");

        Macro macro = new Macro();
        macro.name = "Дом";
        macro.key = 72;
        macro.mode = MacroMode.REPEAT;
        macro.lines = List.of("/home");
        // Set before saving to show that running state is neither written to the file nor read
        // back; it returns as false.
        macro.repeatRunning = true;
        cfg.macros.add(macro);
        cfg.chatFeedback = false;
        cfg.save();
        assertFalse(Files.readString(file).contains("repeatRunning"), "running state is never saved");

        cfg = restart();
        assertFalse(cfg.chatFeedback);
        Macro back = cfg.macros.get(0);
        assertEquals(List.of("Дом", 72, MacroMode.REPEAT, List.of("/home"), false),
                List.of(back.name, back.key, back.mode, back.lines, back.repeatRunning));

        // Each hand edit has a rule. lineDelayTicks 500 caps at 200, a blank name becomes Макрос,
        // an unknown mode becomes SIMPLE and a missing action becomes RUN_COMMAND. Interval 1
        // rises to 2 and 99999 falls to 72000. Null lines and server become [""] and "".
        Files.writeString(file, "{\"lineDelayTicks\": 500, \"macros\": [{\"name\": \" \", \"mode\": \"NOPE\","
                + " \"intervalTicks\": 1}, {\"intervalTicks\": 99999, \"lines\": null, \"server\": null}]}");
        cfg = restart();
        assertEquals(200, cfg.lineDelayTicks);
        Macro first = cfg.macros.get(0);
        Macro second = cfg.macros.get(1);
        assertEquals(List.of("Макрос", MacroMode.SIMPLE, ActionType.RUN_COMMAND, 2, 72000, List.of(""), ""),
                List.of(first.name, first.mode, first.action, first.intervalTicks, second.intervalTicks,
                        second.lines, second.server));
        // A negative delay rises to 0.
        Files.writeString(file, "{\"lineDelayTicks\": -3}");
        assertEquals(0, restart().lineDelayTicks);

        Files.writeString(file, "{ broken");
        // Unreadable JSON gives the defaults: enabled, no macros and a delay of 4. The broken text
        // is kept as jukikeybind.json.bak.
        cfg = restart();
        assertTrue(cfg.enabled && cfg.macros.isEmpty() && cfg.lineDelayTicks == 4);
        assertTrue(Files.readString(file).contains("\"macros\": []"), "a broken file is replaced by defaults");
        assertEquals("{ broken", Files.readString(file.resolveSibling("jukikeybind.json.bak")), "and kept beside them");
    }
}
