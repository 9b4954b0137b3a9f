// Stands in for the host: Minecraft's ChatScreen, the chat input opened with a text in it.
package net.minecraft;

public class class_408 extends class_437 {
    private final String text;

    public class_408(String text, boolean draft) {
        super(class_2561.method_43470("Chat"));
        this.text = text;
    }

    @Override
    public String name() {
        return "ChatScreen";
    }

    @Override
    protected void method_25426() {
        class_342 input = method_37063(new class_342(field_22793, 4, field_22790 - 12, field_22789 - 4, 12,
                class_2561.method_43470("Chat")));
        input.method_1880(256);
        input.method_1852(text);
    }
}
