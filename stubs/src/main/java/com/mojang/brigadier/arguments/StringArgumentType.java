// Stand-in for the command library's StringArgumentType: a word or quoted string, or the rest of the input.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType string() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String input, int[] cursor) {
        int start = cursor[0];
        if (this.greedy) {
            cursor[0] = input.length();
            return input.substring(start);
        }
        // Only double quotes open a quoted string here, and any escaped character is kept.
        // Brigadier also accepts single quotes and throws on other escapes.
        if (start < input.length() && input.charAt(start) == '"') {
            StringBuilder value = new StringBuilder();
            for (int i = start + 1; i < input.length(); i++) {
                char c = input.charAt(i);
                if (c == '\\' && i + 1 < input.length()) {
                    value.append(input.charAt(++i));
                } else if (c == '"') {
                    cursor[0] = i + 1;
                    return value.toString();
                } else {
                    value.append(c);
                }
            }
            return null;
        }
        int end = start;
        while (end < input.length() && isUnquoted(input.charAt(end))) {
            end++;
        }
        cursor[0] = end;
        return end == start ? null : input.substring(start, end);
    }

    private static boolean isUnquoted(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || c == '_' || c == '-' || c == '.' || c == '+';
    }
}
