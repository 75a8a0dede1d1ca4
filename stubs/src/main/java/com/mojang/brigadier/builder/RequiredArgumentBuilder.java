// Stand-in for the command library's RequiredArgumentBuilder: a node that parses a named argument.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.Map;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }

    @Override
    protected boolean read(String input, int[] cursor, Map<String, Object> arguments) {
        T value = this.type.parse(input, cursor);
        // A null parse fails the node quietly; Brigadier's ArgumentType.parse throws
        // CommandSyntaxException on bad input instead.
        if (value == null) {
            return false;
        }
        arguments.put(this.name, value);
        return true;
    }
}
