/*
 * Lists the four macro modes with the label and hint shown to the user, plus whether the mode uses
 * the macro's interval. next cycles through them in declaration order, wrapping from DELAYED back
 * to SIMPLE.
 */
package dev.telbedor.jukikeybind.macro;

public enum MacroMode {
    SIMPLE("Обычный", "нажал — выполнилось один раз", false),
    HOLD("Удержание", "пока клавиша зажата — повторяет каждые X", true),
    REPEAT("Цикл", "нажал — повторяет каждые X, нажал ещё раз — стоп", true),
    DELAYED("С задержкой", "нажал — выполнится один раз через X", true);

    private final String label;
    private final String hint;
    /**
     * MacroListScreen shows the interval only when this is true; the SIMPLE branch in MacroManager
     * never reads intervalTicks.
     */
    private final boolean usesInterval;

    MacroMode(String label, String hint, boolean usesInterval) {
        this.label = label;
        this.hint = hint;
        this.usesInterval = usesInterval;
    }

    public String label() {
        return label;
    }

    public String hint() {
        return hint;
    }

    public boolean usesInterval() {
        return usesInterval;
    }

    public MacroMode next() {
        MacroMode[] all = values();
        return all[(ordinal() + 1) % all.length];
    }
}
