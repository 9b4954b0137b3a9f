// Stands in for the host: Minecraft's ClientPlayerEntity; its chat is the console.
package net.minecraft;

public class class_746 {
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[chat] " + message.getString());
    }
}
