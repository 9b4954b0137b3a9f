/*
 * Opens the macro list with K and drives both the list and the editor by clicking buttons and
 * typing into fields by index. It then checks the screen dumps printed by show, the chat list and
 * the saved config file. In the editor, field 0 is the name, field 4 the interval in seconds and
 * field 6 the lines, one per line.
 */
package dev.telbedor.jukikeybind;

import static dev.telbedor.jukikeybind.Game.CONFIG;
import static dev.telbedor.jukikeybind.Game.macro;
import static dev.telbedor.jukikeybind.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Jobs 8–10: the macro list and the editor, played from the launcher. */
class ScreensTest {

    private static List<String> chat(String out) {
        // Drops the 21-character prefix "[chat] [JukiKeybind] " (7 + 14 characters), which leaves
        // only the message text.
        return out.lines().filter(l -> l.startsWith("[chat]")).map(l -> l.substring(21)).toList();
    }

    @Test
    void listPagesTogglesDeletesAndStopsCycles() throws Exception {
        // Seven macros in all: a REPEAT macro bound to a server, then M2–M7 on keys '2' to '7'.
        // That is enough to fill two pages.
        StringBuilder macros = new StringBuilder(macro("Очень длинное название для макроса", 'R',
                "\"mode\": \"REPEAT\", \"lines\": [\"/a\"], \"server\": \"mc.example.net\""));
        for (char key = '2'; key <= '7'; key++) {
            macros.append(", ").append(macro("M" + key, key, "\"lines\": [\"/m\"]"));
        }
        Game.config("{\"macros\": [" + macros + "]}");
        String out = play("press r\ntick\nrelease r\npress k\ntick\nshow\nclick Остановить\nclick ▶\nshow\nclick 4\nshow\n"
                + "click 2\nclick 0\npress esc\n/jukikeybind list\n", "mc.example.net");
        // The name is cut to its first 25 characters, up to "дл", and followed by "...".
        assertTrue(out.contains("  text: Очень длинное название дл...\n"
                + "  text: R  ·  Цикл 1.00 сек  ·  идёт  ·  mc.example.net\n"), out);
        assertTrue(out.contains("  text: 1/2\n"), out);
        assertTrue(out.contains("  text: R  ·  Цикл 1.00 сек  ·  mc.example.net\n"), "cycles stopped: " + out);
        assertTrue(out.contains("  text: M7\n  text: 7  ·  Обычный\n  text: 2/2\n"), out);
        // After the later clicks M7 is gone and the rest fit on one page, with M6 now last.
        assertTrue(out.contains("  text: M6\n  text: 6  ·  Обычный\n  text: 1/1\n"), out);
        assertTrue(out.contains("[screen] none"), out);
        List<String> list = chat(out);
        // Entry 0 is a chat line from before the list. Entries 1 and 2 show the switch turned off
        // and the first macro disabled. A size of 8 leaves six macro lines after the header.
        assertEquals(List.of("— Макросы (выключены) —", "✘ Очень длинное название для макроса  [R]  Цикл 1.00 сек"),
                list.subList(1, 3));
        assertEquals(8, list.size());
    }

    @Test
    void addedMacrosAreSavedAndOutliveARestart() throws Exception {
        Game.config(null);
        // Two Режим clicks take a new macro to the cycle mode, and three take it to the delayed
        // mode. Работает binds it to the joined server, and Команда switches its action to
        // SEND_MESSAGE. 3 seconds is saved as 60 ticks. In "/home\n\n  /spawn  " the blank line is
        // dropped and the padding is trimmed.
        play("press k\ntick\nclick Добавить\ntype 0 Домой\nclick Клавиша\npress h\nclick Режим\nclick Режим\n"
                + "type 4 1.5\nclick Работает\ntype 6 /home\\n\\n  /spawn  \nclick Сохранить\n"
                + "click Добавить\ntype 0 Ждать\nclick Клавиша\npress 2\nclick Режим\nclick Режим\nclick Режим\n"
                + "type 4 3\nclick Команда\ntype 6 привет\nclick Сохранить\n", "mc.example.net");
        String out = play("press k\ntick\nshow\n");
        assertTrue(out.contains("  text: Домой\n  text: H  ·  Цикл 1.50 сек  ·  mc.example.net\n"
                + "  text: Ждать\n  text: 2  ·  С задержкой 3.00 сек\n"), out);
        // Whitespace is removed so that the checks do not depend on the file's layout.
        String file = Files.readString(CONFIG).replaceAll("\\s", "");
        assertTrue(file.contains("\"lines\":[\"/home\",\"/spawn\"]"), file);
        assertTrue(file.contains("\"action\":\"SEND_MESSAGE\",\"mode\":\"DELAYED\",\"intervalTicks\":60,\"lines\":[\"привет\"]"), file);
    }

    @Test
    void editingWritesOntoTheMacroAndResetsItsState() throws Exception {
        Game.config("{\"macros\": [" + macro("Старый", 'R', "\"mode\": \"REPEAT\", \"lines\": [\"/a\"]") + "]}");
        // Mouse 1, taken during key capture, is saved as key 1 with mouseButton true. One Режим
        // click moves REPEAT on to DELAYED, and 0.5 seconds becomes 10 ticks. The dump shows no
        // идёт for the edited macro.
        String out = play("press r\ntick\nrelease r\npress k\ntick\nclick Изменить\ntype 0 Новый\nclick Клавиша\nmouse 1\n"
                + "click Команда\nclick Режим\ntype 4 0.5\nclick Работает\ntype 6 /b\\n\\n hi \nclick Сохранить\nshow\n",
                "mc.example.net");
        assertTrue(out.contains("  text: Новый\n  text: Button 2  ·  С задержкой 0.50 сек  ·  mc.example.net\n"), out);
        String file = Files.readString(CONFIG).replaceAll("\\s", "");
        assertTrue(file.contains("\"key\":1,\"mouseButton\":true,\"action\":\"SEND_MESSAGE\",\"mode\":\"DELAYED\","
                + "\"intervalTicks\":10,\"lines\":[\"/b\",\"hi\"],\"enabled\":true,\"server\":\"mc.example.net\""), file);
    }

    @Test
    void editorRulesForNameIntervalKeyCaptureAndCancel() throws Exception {
        Game.config("{\"macros\": [" + macro("Старый", 'R', "\"mode\": \"HOLD\", \"lines\": [\"/a\"]") + "]}");
        // Esc during key capture leaves the key unassigned, but Отмена keeps [R]. An emptied name
        // with interval 0 saves as Макрос at 0.10 сек, the 2-tick floor. 9999999999 is held to
        // 3600.00 сек, the 72000-tick ceiling. "." leaves the interval as it was, and Esc out of
        // the editor discards the name Третье.
        String out = play("press k\ntick\nclick Изменить\ntype 4 abc\nclick Клавиша\npress esc\nshow\nclick Отмена\n"
                + "/jukikeybind list\nclick Изменить\ntype 0\ntype 4 0\nclick Сохранить\n/jukikeybind list\n"
                + "click Изменить\ntype 4 9999999999\nclick Сохранить\n/jukikeybind list\n"
                + "click Изменить\ntype 4 .\ntype 0 Другое\nclick Сохранить\n/jukikeybind list\n"
                + "click Изменить\ntype 0 Третье\npress esc\n/jukikeybind list\n");
        assertTrue(out.contains("[show] MacroEditScreen «Настройка макроса»\n  0 field «Название» \"Старый\"\n"
                + "  1 button «Клавиша: не назначена»\n"), out);
        assertTrue(out.contains("  4 field «Интервал» \"1.00\""), out);
        assertEquals(List.of("✔ Старый  [R]  Удержание 1.00 сек", "✔ Макрос  [R]  Удержание 0.10 сек",
                "✔ Макрос  [R]  Удержание 3600.00 сек", "✔ Другое  [R]  Удержание 3600.00 сек",
                "✔ Другое  [R]  Удержание 3600.00 сек"),
                chat(out).stream().filter(l -> l.startsWith("✔")).toList());
    }
}
