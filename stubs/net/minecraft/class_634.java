// Stands in for the host: Minecraft's ClientPlayNetworkHandler; the server is the console.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

public class class_634 {
    private final CommandDispatcher<FabricClientCommandSource> clientCommands = new CommandDispatcher<>();

    public class_634() {
        // As Fabric API does on joining a server: the client commands are registered on a fresh dispatcher.
        ClientCommandRegistrationCallback.EVENT.invoker().register(clientCommands, null);
    }

    /** A command the client dispatcher knows runs on the client, its error shown in chat; any other goes to the server. */
    public void method_45730(String command) {
        if (!clientCommands.knows(command)) {
            System.out.println("[server] /" + command);
            return;
        }
        try {
            clientCommands.execute(command, new FabricClientCommandSource());
        } catch (IllegalArgumentException e) {
            class_310.method_1551().field_1724.method_7353(class_2561.method_43470(e.getMessage()), false);
        }
    }

    public void method_45729(String message) {
        System.out.println("[server] " + message);
    }
}
