package dev.telbedor.jukikeybind.macro;

/**
 * What a macro does with each of its lines. Declaration order is the order next() cycles through.
 */
public enum ActionType {
    RUN_COMMAND("Команда"),
    SEND_MESSAGE("Сообщение в чат"),
    /**
     * A new constant also needs a case in MacroManager.execute.
     */
    TYPE_ONLY("Только вписать в чат");

    private final String label;

    ActionType(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }

    public ActionType next() {
        ActionType[] all = values();
        // Wraps from TYPE_ONLY back to RUN_COMMAND.
        return all[(ordinal() + 1) % all.length];
    }
}
