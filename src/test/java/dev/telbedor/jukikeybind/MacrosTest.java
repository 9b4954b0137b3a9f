/*
 * Fires macros through simulated key presses and ticks, and asserts which lines the game prints as
 * sent to the server. Most configs set lineDelayTicks to 0 so that a macro's lines are not spaced
 * apart. Where timing matters, the input is built with Game.ticks so that Game.sent can tag each
 * sent line with the tick that printed it. The tests cover the default, HOLD, REPEAT and DELAYED
 * modes, line spacing, the three actions and server binding.
 */
package dev.telbedor.jukikeybind;

import static dev.telbedor.jukikeybind.Game.count;
import static dev.telbedor.jukikeybind.Game.macro;
import static dev.telbedor.jukikeybind.Game.play;
import static dev.telbedor.jukikeybind.Game.sent;
import static dev.telbedor.jukikeybind.Game.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Jobs 11–14: macros fired by the tick handler and the launcher's keys. */
class MacrosTest {

    @Test
    void eachModeFiresAsItSays() throws Exception {
        Game.config("{\"lineDelayTicks\": 0, \"macros\": [" + macro("S", 'S', "\"lines\": [\"/s\"]")
                + ", " + macro("H", 'H', "\"mode\": \"HOLD\", \"intervalTicks\": 10, \"lines\": [\"/h\"]")
                + ", " + macro("R", 'R', "\"mode\": \"REPEAT\", \"intervalTicks\": 10, \"lines\": [\"/r\"]")
                + ", " + macro("D", 'D', "\"mode\": \"DELAYED\", \"intervalTicks\": 10, \"lines\": [\"/d\"]") + "]}");
        // H is held for 21 ticks at a 10-tick interval, which gives three /h. R starts its cycle
        // on the first press and stops it on a second press 26 ticks later, which also gives
        // three. D fires once after its delay. 10 ticks read as 0.50 сек.
        String out = play("press s\ntick\nrelease s\ntick 5\npress h\ntick 21\nrelease h\ntick 20\n"
                + "press r\ntick\nrelease r\ntick 25\npress r\ntick\nrelease r\ntick 20\npress d\ntick\nrelease d\ntick 20\n");
        assertEquals(List.of(1, 3, 3, 1), List.of(count(out, "[server] /s"), count(out, "[server] /h"),
                count(out, "[server] /r"), count(out, "[server] /d")), out);
        assertTrue(out.contains("[chat] [JukiKeybind] Цикл «R» запущен, каждые 0.50 сек.\n"
                + "[server] /r\n[server] /r\n[server] /r\n[chat] [JukiKeybind] Цикл «R» остановлен.\n"), out);
        assertTrue(out.contains("[chat] [JukiKeybind] Макрос «D» сработает через 0.50 сек.\n[server] /d"), out);
    }

    @Test
    void holdRepeatAndDelayedTimingInTicks() throws Exception {
        Game.config("{\"lineDelayTicks\": 0, \"macros\": ["
                + macro("H", 'H', "\"mode\": \"HOLD\", \"intervalTicks\": 4, \"lines\": [\"/h\"]")
                + ", " + macro("R", 'R', "\"mode\": \"REPEAT\", \"intervalTicks\": 4, \"lines\": [\"/r\"]")
                + ", " + macro("D", 'D', "\"mode\": \"DELAYED\", \"intervalTicks\": 4, \"lines\": [\"/d\"]") + "]}");
        String out = play("press h\n" + ticks(10) + "release h\n" + ticks(2)
                + "press r\n" + ticks(1) + "release r\n" + ticks(8) + "press r\n" + ticks(1) + "release r\n" + ticks(4)
                + "press d\n" + ticks(1) + "release d\n" + ticks(1) + "press d\n" + ticks(1) + "release d\n" + ticks(6));
        // Tick map: H is held through ticks 1–10 and fires at 2, 6 and 10, every 4 ticks. R is
        // pressed before tick 13 and again before tick 22, so it fires at 14, 18 and 22 but not at
        // 26. D is pressed before tick 27 and again before tick 29, yet only one /d appears, at
        // 34.
        assertEquals(List.of("2 /h", "6 /h", "10 /h", "14 /r", "18 /r", "22 /r", "34 /d"), sent(out));
    }

    @Test
    void lineQueueSpacingScreensLeavingAndTheGlobalSwitch() throws Exception {
        Game.config("{\"lineDelayTicks\": 2, \"macros\": [" + macro("S", 'S', "\"lines\": [\"/a\", \" \", \"/b\"]") + "]}");
        String out = play("press s\n" + ticks(6) + "release s\n" + ticks(1) + "press s\n" + ticks(2) + "leave\n" + ticks(5) + "join localhost\n"
                + ticks(5) + "release s\npress k\ntick\npress s\ntick 5\nrelease s\npress esc\n" + ticks(5)
                + "/jukikeybind off\npress s\n" + ticks(5));
        // Tick map: the first press sends /a at 2 and /b at 5, and the blank line never reaches
        // the server. The second press, before tick 8, sends /a at 9. Leaving after tick 9 drops
        // the rest, and rejoining does not bring it back. Presses of S while the list is open, and
        // presses after /jukikeybind off, send nothing.
        assertEquals(List.of("2 /a", "5 /b", "9 /a"), sent(out));
    }

    @Test
    void actionsSendCommandsMessagesOrOnlyTypeIntoTheChat() throws Exception {
        Game.config("{\"lineDelayTicks\": 0, \"macros\": ["
                + macro("C", 'C', "\"lines\": [\"/gamemode creative\", \"jukikeybind stop\"]")
                + ", " + macro("M", 'M', "\"action\": \"SEND_MESSAGE\", \"lines\": [\"привет\", \"/home\"]")
                + ", " + macro("T", 'T', "\"action\": \"TYPE_ONLY\", \"lines\": [\"/tp 1 2 3\"]") + "]}");
        String out = play("press c\ntick\nrelease c\ntick 2\npress m\ntick 3\nrelease m\npress t\ntick 2\nshow\n");
        // RUN_COMMAND sends /gamemode creative, while jukikeybind stop runs on the client and
        // reports that nothing was cycling. SEND_MESSAGE sends both of its lines as written, slash
        // included. TYPE_ONLY only opens the chat screen with its line in the field.
        assertTrue(out.contains("[server] /gamemode creative\n[chat] [JukiKeybind] Ничего не крутилось.\n"
                + "[server] привет\n[server] /home\n[screen] ChatScreen\n"), out);
        assertTrue(out.contains("  0 field «Chat» \"/tp 1 2 3\""), out);
        assertTrue(out.lines().noneMatch(l -> l.startsWith("[server] /jukikeybind") || l.startsWith("[server] /tp")), out);
    }

    @Test
    void boundMacrosRunOnlyOnTheirServerWithoutFeedbackWhenItIsOff() throws Exception {
        Game.config("{\"chatFeedback\": false, \"lineDelayTicks\": 0, \"macros\": ["
                + macro("B", 'B', "\"lines\": [\"/b\"], \"server\": \"MC.Example.net\"")
                + ", " + macro("R", 'R', "\"mode\": \"REPEAT\", \"lines\": [\"/r\"], \"server\": \"mc.example.net\"") + "]}");
        String out = play("press b\npress r\ntick 2\nrelease b\nrelease r\njoin other.net\ntick 30\npress b\npress r\ntick 30\n"
                + "release b\nrelease r\njoin mc.example.net\ntick 30\n/jukikeybind list\n", "mc.example.net");
        // The bound server's name differs from the joined address only in letter case, yet both
        // macros fire there. After joining another server no more lines are sent, and the R cycle
        // does not resume after rejoining. With chatFeedback off, the only chat lines are the
        // list's.
        assertEquals(List.of("[server] /b", "[server] /r", "[chat] [JukiKeybind] — Макросы (включены) —",
                "[chat] [JukiKeybind] ✔ B  [B]  Обычный", "[chat] [JukiKeybind] ✔ R  [R]  Цикл 1.00 сек"),
                out.lines().filter(l -> l.startsWith("[server]") || l.startsWith("[chat]")).toList());
    }
}
