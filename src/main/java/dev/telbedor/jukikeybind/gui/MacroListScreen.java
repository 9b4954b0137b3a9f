/*
 * Shows the configured macros six to a page. It has a global on/off toggle and a stop-all button
 * at the top, enable, edit and delete buttons on each row, and add, paging and done buttons along
 * the bottom. Buttons are created in method_25426 from the current page and config state. Each
 * handler that changes state calls method_41843 so the buttons are built again with fresh labels.
 * method_25394 draws each row's name and details using the same page arithmetic and row offsets,
 * so the text lines up with the buttons.
 */
package dev.telbedor.jukikeybind.gui;

import dev.telbedor.jukikeybind.config.KeybindConfig;
import dev.telbedor.jukikeybind.macro.Macro;
import dev.telbedor.jukikeybind.macro.MacroManager;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class MacroListScreen extends class_437 {
    /**
     * One page holds ROWS macros. method_25426 and method_25394 both use ROWS and ROW_HEIGHT for
     * their row positions, so a change here moves buttons and text together.
     */
    private static final int ROWS = 6;
    private static final int ROW_HEIGHT = 24;
    /**
     * Width of the centred column that holds every button; the rightmost row button spans left +
     * 276 to left + 300, ending exactly at PANEL.
     */
    private static final int PANEL = 300;

    private final class_437 parent;
    /**
     * Zero-based page index. It can arrive out of range from the constructor or after deletions,
     * and method_25426 clamps it before use.
     */
    private int page;

    public MacroListScreen(class_437 parent) {
        this(parent, 0);
    }

    public MacroListScreen(class_437 parent, int page) {
        super(class_2561.method_43470("JukiKeybind"));
        this.parent = parent;
        this.page = page;
    }

    private int left() {
        // Centres the panel on the screen: with a width of 854 the panel starts at 427 - 150 =
        // 277.
        return this.field_22789 / 2 - PANEL / 2;
    }

    private int pageCount() {
        int size = KeybindConfig.get().macros.size();
        // Ceiling division with a floor of 1, so an empty list still shows "1/1": 0 macros gives 1
        // page, 6 gives 1, and 7 gives 2.
        return Math.max(1, (size + ROWS - 1) / ROWS);
    }

    @Override
    protected void method_25426() {
        KeybindConfig cfg = KeybindConfig.get();
        List<Macro> macros = cfg.macros;
        // Clamping matters after a delete. With 7 macros on pages 0 and 1, deleting the only macro
        // on page 1 leaves 6, pageCount becomes 1, and page is pulled back to 0.
        this.page = class_3532.method_15340(page, 0, pageCount() - 1);

        int left = left();
        int top = 46;

        this.method_37063(class_4185.method_46430(
                class_2561.method_43470(cfg.enabled ? "Макросы: вкл" : "Макросы: выкл"), b -> {
                    cfg.enabled = !cfg.enabled;
                    // MacroManager still drains its queue while macros are off, so stopAll is
                    // needed here to keep already queued lines and running cycles from continuing.
                    if (!cfg.enabled) {
                        MacroManager.INSTANCE.stopAll();
                    }
                    cfg.save();
                    this.method_41843();
                }).method_46434(left, 20, 120, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Остановить циклы"), b -> {
                    MacroManager.INSTANCE.stopAll();
                    this.method_41843();
                }).method_46434(left + PANEL - 130, 20, 130, 20).method_46431());

        for (int i = 0; i < ROWS; i++) {
            // Maps a row to its list index: on page 1, row 2 shows macro 8. The loop stops at the
            // end of the list, so the last page may have fewer rows.
            int index = page * ROWS + i;
            if (index >= macros.size()) {
                break;
            }
            Macro macro = macros.get(index);
            int y = top + i * ROW_HEIGHT;

            this.method_37063(class_4185.method_46430(
                    class_2561.method_43470(macro.enabled ? "✔" : "✘"), b -> {
                        macro.enabled = !macro.enabled;
                        // Clears any running cycle, pending delay or countdown, so a macro
                        // switched off and back on starts idle.
                        macro.resetRuntime();
                        cfg.save();
                        this.method_41843();
                    }).method_46434(left, y, 24, 20).method_46431());

            // Passes the macro object from the config list itself, not a copy, together with
            // false; the add button passes a new macro with true.
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Изменить"), b ->
                            this.field_22787.method_1507(new MacroEditScreen(this, macro, false)))
                    .method_46434(left + 196, y, 76, 20).method_46431());

            this.method_37063(class_4185.method_46430(class_2561.method_43470("✖"), b -> {
                        // Macro does not override equals, so this removes this exact instance even
                        // if another macro has identical settings.
                        macros.remove(macro);
                        macro.resetRuntime();
                        cfg.save();
                        this.method_41843();
                    }).method_46434(left + 276, y, 24, 20).method_46431());
        }

        // The bottom buttons sit 32 pixels above the lower edge. The page label drawn in
        // method_25394 at that height plus 6 sits centred at left + 155, in the gap between ◀
        // (ending at left + 134) and ▶ (starting at left + 176).
        int bottom = this.field_22790 - 32;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Добавить"), b -> {
                    // The new macro is not put into cfg.macros here; only MacroEditScreen receives
                    // it.
                    Macro fresh = new Macro();
                    this.field_22787.method_1507(new MacroEditScreen(this, fresh, true));
                }).method_46434(left, bottom, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("◀"), b -> {
                    page = Math.max(0, page - 1);
                    this.method_41843();
                }).method_46434(left + 110, bottom, 24, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("▶"), b -> {
                    // Uses pageCount at click time, so the bound follows the current list size.
                    page = Math.min(pageCount() - 1, page + 1);
                    this.method_41843();
                }).method_46434(left + 176, bottom, 24, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Готово"), b ->
                        this.field_22787.method_1507(parent))
                .method_46434(left + 210, bottom, 90, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        // The superclass draws first, so the title and row text below are painted on top of the
        // buttons.
        super.method_25394(g, mouseX, mouseY, delta);
        KeybindConfig cfg = KeybindConfig.get();
        List<Macro> macros = cfg.macros;
        int left = left();

        g.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFFFF);

        if (macros.isEmpty()) {
            g.method_27534(this.field_22793,
                    class_2561.method_43470("Макросов пока нет — нажми «Добавить»")
                            .method_27692(class_124.field_1080),
                    this.field_22789 / 2, 70, 0xFFAAAAAA);
        }

        for (int i = 0; i < ROWS; i++) {
            int index = page * ROWS + i;
            if (index >= macros.size()) {
                break;
            }
            Macro macro = macros.get(index);
            // Uses the same top offset of 46 as method_25426, so the name (y + 1) and details (y +
            // 12) lie beside that row's buttons.
            int y = 46 + i * ROW_HEIGHT;

            String name = macro.name;
            // Text starts at left + 30 and the edit button at left + 196. A name wider than 160
            // pixels is cut to 155 and gets "..." appended so it stays left of the button.
            if (this.field_22793.method_1727(name) > 160) {
                name = this.field_22793.method_27523(name, 155) + "...";
            }
            int nameColor = macro.enabled ? 0xFFFFFFFF : 0xFF808080;
            g.method_25303(this.field_22793, name, left + 30, y + 1, nameColor);

            String details = MacroManager.describeKey(macro) + "  ·  "
                    + macro.mode.label();
            // Only interval modes show a duration: a HOLD macro with 30 ticks shows its label
            // followed by "1.50 сек".
            if (macro.mode.usesInterval()) {
                details += " " + MacroManager.seconds(macro.intervalTicks);
            }
            // repeatRunning is set by MacroManager while a REPEAT cycle is active, so the row
            // shows live state that is not saved.
            if (macro.repeatRunning) {
                details += "  ·  идёт";
            }
            if (!macro.server.isBlank()) {
                details += "  ·  " + macro.server;
            }
            g.method_25303(this.field_22793, details, left + 30, y + 12, 0xFF9A9A9A);
        }

        String pageLabel = (page + 1) + "/" + pageCount();
        g.method_25300(this.field_22793, pageLabel, left + 155, this.field_22790 - 26, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        // Saves before leaving so Escape keeps changes made on this screen.
        KeybindConfig.get().save();
        this.field_22787.method_1507(parent);
    }
}
