/*
 * Starts the game in a child process through Game.play, feeds it scripted launcher lines, and
 * checks its tagged output and the config file it leaves under run/config. Each test first writes
 * or deletes that file with Game.config, because the file is the only state that carries from one
 * run into the next.
 */
package dev.telbedor.jukikeybind;

import static dev.telbedor.jukikeybind.Game.CONFIG;
import static dev.telbedor.jukikeybind.Game.count;
import static dev.telbedor.jukikeybind.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Jobs 1–7: the start, K, and the /jukikeybind commands, played from the launcher. */
class CommandsTest {
    /**
     * Game.macro turns 'R' into key 82. With no intervalTicks given, the list shows this cycle at
     * 1.00 сек.
     */
    private static final String CYCLE = "{\"lineDelayTicks\": 4, \"macros\": ["
            + Game.macro("Цикл", 'R', "\"mode\": \"REPEAT\", \"lines\": [\"/one\", \"/two\"]") + "]}";

    @Test
    void startReplacesAnUnreadableConfigWithDefaultsAndLogs() throws Exception {
        // This JSON cannot be parsed, and the start must replace it with defaults that hold an
        // empty macro list.
        Game.config("{ nope");
        String out = play("/jukikeybind list\n");
        assertTrue(out.contains("INFO jukikeybind - JukiKeybind загружен"), out);
        assertTrue(Files.readString(CONFIG).contains("\"macros\": []"));
        assertTrue(out.contains("[chat] [JukiKeybind] — Макросы (включены) —\n"
                + "[chat] [JukiKeybind] Список пуст. Нажми K, чтобы добавить.\n"), out);
    }

    @Test
    void keyKOpensTheListOnceOnTheNextTick() throws Exception {
        Game.config(null);
        // Two presses of K must open the list only once. The show before any tick must still find
        // no screen, so the list opens from a tick, not at the press.
        String out = play("press k\nrelease k\npress k\nshow\ntick\ntick\n");
        assertEquals(1, count(out, "[screen] MacroListScreen"), out);
        assertTrue(out.indexOf("[show] none") < out.indexOf("[screen] MacroListScreen"), out);
    }

    @Test
    void commandOpensTheListAndOnlyClientCommandsStayOnTheClient() throws Exception {
        Game.config(null);
        // An unknown subcommand fails on the client with the dispatcher's error. /spawn, which no
        // client command claims, is forwarded to the server.
        String out = play("/jukikeybind\nshow\ntick\n/jukikeybind foo\n/spawn\n", "mc.example.net");
        assertTrue(out.indexOf("[show] none") < out.indexOf("[screen] MacroListScreen"), out);
        assertTrue(out.contains("[chat] Unknown or incomplete command: /jukikeybind foo"), out);
        assertTrue(out.contains("[server] /spawn"), out);
        assertFalse(out.contains("[server] /jukikeybind"), out);
    }

    @Test
    void listShowsEachMacroWithItsStateKeyModeAndInterval() throws Exception {
        // Mouse button 1 is listed as Button 2, and 30 ticks read as 1.50 сек. The cycle started
        // by press r adds (идёт).
        Game.config("{\"macros\": [" + Game.macro("Цикл", 'R', "\"mode\": \"REPEAT\", \"intervalTicks\": 30, \"lines\": [\"/a\"]")
                + ", {\"name\": \"Тихий\", \"key\": 1, \"mouseButton\": true, \"enabled\": false}]}");
        String out = play("press r\ntick\n/jukikeybind list\n");
        assertTrue(out.contains("[chat] [JukiKeybind] ✔ Цикл  [R]  Цикл 1.50 сек  (идёт)\n"
                + "[chat] [JukiKeybind] ✘ Тихий  [Button 2]  Обычный\n"), out);
    }

    @Test
    void offStopsCyclesAndTheQueueAndIsSaved() throws Exception {
        Game.config(CYCLE);
        // /two would follow four ticks after /one, but off comes two ticks in and twenty more
        // ticks pass without it, so off also empties the line queue.
        String out = play("press r\ntick 2\n/jukikeybind off\ntick 20\n/jukikeybind list\n");
        assertTrue(out.contains("[server] /one\n[chat] [JukiKeybind] Макросы выключены.\n"
                + "[chat] [JukiKeybind] — Макросы (выключены) —\n[chat] [JukiKeybind] ✔ Цикл  [R]  Цикл 1.00 сек\n"), out);
        assertFalse(out.contains("/two"), out);
        assertTrue(Files.readString(CONFIG).contains("\"enabled\": false"));

        out = play("/jukikeybind on\n");
        assertTrue(out.contains("[chat] [JukiKeybind] Макросы включены."), out);
        assertTrue(Files.readString(CONFIG).contains("\"enabled\": true"));
    }

    @Test
    void stopSaysHowManyCyclesRan() throws Exception {
        Game.config(CYCLE);
        String out = play("press r\ntick\n/jukikeybind stop\n/jukikeybind stop\n/jukikeybind list\n");
        assertTrue(out.contains("[chat] [JukiKeybind] Остановлено циклов: 1\n[chat] [JukiKeybind] Ничего не крутилось.\n"), out);
        assertFalse(out.contains("(идёт)"), out);
    }

    @Test
    void reloadWritesTheConfigInMemoryToItsFile() throws Exception {
        // 500 is over the 200 cap, so the value in memory is already 200 when reload writes it
        // out.
        Game.config("{\"lineDelayTicks\": 500}");
        String out = play("/jukikeybind reload\n");
        assertTrue(out.contains("[chat] [JukiKeybind] Конфиг сохранён: " + CONFIG.toAbsolutePath()), out);
        assertTrue(Files.readString(CONFIG).contains("\"lineDelayTicks\": 200"));
    }
}
