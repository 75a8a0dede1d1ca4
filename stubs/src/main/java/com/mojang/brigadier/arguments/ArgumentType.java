// Stand-in for the command library's ArgumentType: parses one argument from the input at a cursor.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /**
     * Parses from cursor[0] and moves it past what was read; null when nothing parses there.
     */
    T parse(String input, int[] cursor);
}
