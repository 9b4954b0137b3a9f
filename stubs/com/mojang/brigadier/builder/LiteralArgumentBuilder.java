// Stands in for the host: Brigadier's LiteralArgumentBuilder, a word of a command and what follows it.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.List;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final List<LiteralArgumentBuilder<S>> children = new ArrayList<>();
    private Command<S> command;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** The word that may follow this one, or null. */
    public LiteralArgumentBuilder<S> child(String word) {
        return children.stream().filter(c -> c.literal.equals(word)).findFirst().orElse(null);
    }
}
