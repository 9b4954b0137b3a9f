/*
 * Edits a macro through a copy: every widget changes only working, and Cancel or closing the
 * screen returns to the parent list with the original untouched. Save either appends the copy to
 * the config list or copies each field back onto the original object already in that list, then
 * writes the config. Every button that changes state calls method_41843, which reruns method_25426
 * and rebuilds all widgets, so that method carries typed text across rebuilds. Clicking the key
 * button sets awaitingKey, and the next key or mouse press becomes the binding.
 */
package dev.telbedor.jukikeybind.gui;

import dev.telbedor.jukikeybind.config.KeybindConfig;
import dev.telbedor.jukikeybind.macro.Macro;
import dev.telbedor.jukikeybind.macro.MacroManager;
import dev.telbedor.jukikeybind.util.KeyNames;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7529;

import org.lwjgl.glfw.GLFW;

/**
 * Редактор макроса: название, своя клавиша, действие, режим и команды.
 * Работает с копией — Esc не оставляет следов.
 */
public class MacroEditScreen extends class_437 {

    /**
     * 300 = two 145-wide columns plus a 10 gap, matching the button positions below.
     */
    private static final int PANEL = 300;

    private final MacroListScreen parent;
    private final Macro working;   // редактируемая копия
    private final Macro original;  // исходник
    private final boolean isNew;
    /**
     * While true, the next key or mouse press is taken as the binding instead of reaching the
     * widgets.
     */
    private boolean awaitingKey = false;

    private class_342 nameBox;
    private class_342 intervalBox;
    private class_7529 linesBox;

    public MacroEditScreen(MacroListScreen parent, Macro macro, boolean isNew) {
        super(class_2561.method_43470(isNew ? "Новый макрос" : "Настройка макроса"));
        this.parent = parent;
        this.original = macro;
        this.working = macro.copy();
        this.isNew = isNew;
    }

    /**
     * Centers the panel, e.g. width 640 gives 320 - 150 = 170.
     */
    private int left() {
        return this.field_22789 / 2 - PANEL / 2;
    }

    @Override
    protected void method_25426() {
        int left = left();
        int y = 40;

        // Сохраняем то, что успел ввести пользователь, при перестроении экрана.
        String keptName = nameBox != null ? nameBox.method_1882() : working.name;
        // On the first build the boxes are null, so values come from working; on a rebuild the
        // typed text survives. Lines are joined with newlines here and split again in save.
        String keptLines = linesBox != null ? linesBox.method_44405() : String.join("\n", working.lines);
        // Ticks are shown as seconds with two decimals, e.g. 30 ticks gives "1.50"; Locale.ROOT
        // keeps the dot that the filter and parseDouble accept.
        String keptInterval = intervalBox != null
                ? intervalBox.method_1882()
                : String.format(Locale.ROOT, "%.2f", working.intervalTicks / 20.0);

        // --- Название ---
        nameBox = new class_342(this.field_22793, left, y, PANEL, 20, class_2561.method_43470("Название"));
        nameBox.method_1880(64);
        nameBox.method_1852(keptName);
        method_37063(nameBox);
        // Rows sit at y 40, 74, 108, 142 and then 182 after the larger gap; the fixed labels in
        // method_25394 depend on these values.
        y += 34;

        // --- Своя клавиша + действие ---
        method_37063(class_4185.method_46430(
                class_2561.method_43470("Клавиша: ").method_10852(awaitingKey
                        ? class_2561.method_43470("нажми...").method_27692(class_124.field_1054)
                        : KeyNames.display(working)),
                b -> { awaitingKey = true; method_41843(); }
        ).method_46434(left, y, 145, 20).method_46431());

        method_37063(class_4185.method_46430(
                class_2561.method_43470(working.action.label()),
                b -> { working.action = working.action.next(); method_41843(); }
        ).method_46434(left + 155, y, 145, 20).method_46431());
        y += 34;

        // --- Режим ---
        method_37063(class_4185.method_46430(
                class_2561.method_43470("Режим: " + working.mode.label()),
                b -> { working.mode = working.mode.next(); method_41843(); }
        ).method_46434(left, y, 145, 20).method_46431());

        intervalBox = new class_342(this.field_22793, left + 155, y, 145, 20, class_2561.method_43470("Интервал"));
        intervalBox.method_1880(10);
        intervalBox.method_1852(keptInterval);
        // The filter allows digits with at most one dot, e.g. "1.5", ".5", "5."; a lone "." passes
        // but fails parsing and keeps the old interval.
        intervalBox.method_1890(s -> s.isEmpty() || s.matches("[0-9]*\\.?[0-9]*"));
        // The box is always built, keeping its text, but shown only for modes that use an
        // interval.
        if (working.mode.usesInterval()) {
            method_37063(intervalBox);
        }
        y += 34;

        // --- Привязка к серверу ---
        method_37063(class_4185.method_46430(
                class_2561.method_43470(working.server.isBlank()
                        ? "Работает: на всех серверах"
                        : "Работает: только " + working.server),
                b -> {
                    // An unbound macro is tied to the current server, and a bound one is freed; a
                    // blank current server leaves it unbound.
                    if (working.server.isBlank()) {
                        String now = MacroManager.currentServer(class_310.method_1551());
                        working.server = now.isBlank() ? "" : now;
                    } else {
                        working.server = "";
                    }
                    method_41843();
                }
        ).method_46434(left, y, PANEL, 20).method_46431());
        y += 40;

        // --- Текст действия ---
        linesBox = class_7529.method_71507()
                .method_71508(left)
                .method_71512(y)
                .method_71510(class_2561.method_43470("/spawn"))
                .method_71509(this.field_22793, PANEL, 62, class_2561.method_43470("Команды"));
        // The command text is limited to 2000 characters.
        linesBox.method_44402(2000);
        linesBox.method_44400(keptLines);
        method_37063(linesBox);

        // --- Кнопки ---
        int bottom = this.field_22790 - 32;
        method_37063(class_4185.method_46430(class_2561.method_43470("Сохранить"), b -> save())
                .method_46434(left, bottom, 145, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Отмена"),
                b -> this.field_22787.method_1507(parent)).method_46434(left + 155, bottom, 145, 20).method_46431());
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Escape while waiting clears the binding (key -1) instead of closing the screen, and
        // returning true consumes the press.
        if (awaitingKey) {
            if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
                working.key = -1; // Esc снимает привязку
                working.mouseButton = false;
            } else {
                working.key = input.comp_4795();
                working.mouseButton = false;
            }
            awaitingKey = false;
            method_41843();
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        if (awaitingKey) {
            // Mouse buttons are stored in the same key field, told apart by the mouseButton flag.
            working.key = event.method_74245();
            working.mouseButton = true;
            awaitingKey = false;
            method_41843();
            return true;
        }
        return super.method_25402(event, doubleClick);
    }

    private void save() {
        // A blank name becomes the default name, otherwise it is trimmed.
        working.name = nameBox.method_1882().isBlank() ? "Макрос" : nameBox.method_1882().trim();

        List<String> lines = new ArrayList<>();
        // Blank lines are dropped and the rest trimmed, e.g. "/home\n\n /spawn " gives ["/home",
        // "/spawn"]; an empty result keeps a single "" entry.
        for (String line : linesBox.method_44405().split("\n")) {
            if (!line.isBlank()) lines.add(line.trim());
        }
        if (lines.isEmpty()) lines.add("");
        working.lines = lines;

        // Unparsable text keeps the previous interval.
        working.intervalTicks = parseIntervalTicks(intervalBox.method_1882(), working.intervalTicks);

        KeybindConfig cfg = KeybindConfig.get();
        // A new macro's copy goes into the list; for an existing one the fields are copied onto
        // the original, which stays the same object in cfg.macros, and then resetRuntime is called
        // on it.
        if (isNew) {
            cfg.macros.add(working);
        } else {
            // Переносим правки на оригинал (он уже лежит в конфиге).
            original.name = working.name;
            original.key = working.key;
            original.mouseButton = working.mouseButton;
            original.action = working.action;
            original.mode = working.mode;
            original.intervalTicks = working.intervalTicks;
            original.lines = working.lines;
            original.server = working.server;
            original.resetRuntime();
        }
        cfg.save();
        this.field_22787.method_1507(parent);
    }

    /**
     * Seconds are multiplied by 20, rounded and clamped to 2..72000 ticks, e.g. "1.5" gives 30,
     * "0" gives 2, "9999" gives 72000; any parse error (empty, ".") returns fallback.
     */
    private static int parseIntervalTicks(String raw, int fallback) {
        try {
            double seconds = Double.parseDouble(raw.trim());
            long ticks = Math.round(seconds * 20.0);
            return (int) Math.max(2, Math.min(72000, ticks));
        } catch (Exception e) {
            return fallback;
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float partialTick) {
        super.method_25394(context, mouseX, mouseY, partialTick);
        int left = left();
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFFFF);
        context.method_25303(this.field_22793, "Название", left, 30, 0xFFA0A0A0);
        if (working.mode.usesInterval()) {
            // Labels at y 98 and 174 sit just above the rows at 108 and 182 built in method_25426,
            // the hint at 132 between the rows at 108 and 142, and must move with that layout.
            context.method_25303(this.field_22793, "Интервал, сек", left + 155, 98, 0xFFA0A0A0);
        }
        // The mode hint is drawn for every mode, between the mode row and the server row.
        context.method_25303(this.field_22793, working.mode.hint(), left, 132, 0xFF8A8A8A);
        context.method_25303(this.field_22793, "Команды — по одной в строке", left, 174, 0xFFA0A0A0);

        // The capture prompt sits 16 pixels above the Save and Cancel row at height - 32.
        if (awaitingKey) {
            context.method_27534(this.field_22793,
                    class_2561.method_43470("Нажми клавишу или кнопку мыши. Esc — снять привязку.")
                            .method_27692(class_124.field_1054),
                    this.field_22789 / 2, this.field_22790 - 48, 0xFFFFFF55);
        }
    }

    /**
     * Closing the screen returns to the list without saving; while waiting for a key, Escape is
     * consumed in method_25404 first.
     */
    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }
}
