// Stand-in for the command library's LiteralArgumentBuilder: a node matched by a fixed word.
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    protected boolean read(String input, int[] cursor, Map<String, Object> arguments) {
        // Prefix only, unlike Brigadier, which also needs a space or input end after it.
        if (!input.startsWith(this.literal, cursor[0])) {
            return false;
        }
        cursor[0] += this.literal.length();
        return true;
    }
}
