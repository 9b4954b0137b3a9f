// Stands in for the host: Brigadier's CommandDispatcher, walking the literal path the input's words spell.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Whether the input's first word is a registered command. */
    public boolean knows(String input) {
        return root.child(input.trim().split(" +")[0]) != null;
    }

    /** Runs the command at the end of the path; an unknown or incomplete one is an error. */
    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> node = root;
        for (String word : input.trim().split(" +")) {
            node = node == null ? null : node.child(word);
        }
        if (node == null || node.getCommand() == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: /" + input);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
