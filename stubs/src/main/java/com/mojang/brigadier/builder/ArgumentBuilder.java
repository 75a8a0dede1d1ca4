// Stand-in for the command library's ArgumentBuilder: a node of the command tree with its children, command and requirement.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    public T then(ArgumentBuilder<S, ?> argument) {
        this.arguments.add(argument);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    protected abstract T getThis();

    /**
     * Reads this node's token at cursor[0] into arguments and moves the cursor past it; false when
     * the token does not match.
     */
    protected abstract boolean read(String input, int[] cursor, Map<String, Object> arguments);

    /**
     * Tries the nodes in order; a node matches when its requirement holds and its token ends at a
     * space or the end of input. Returns the command of the first path that consumes all input.
     */
    public static <S> Command<S> find(List<ArgumentBuilder<S, ?>> nodes, String input, int start, S source,
            Map<String, Object> arguments) {
        for (ArgumentBuilder<S, ?> node : nodes) {
            int[] cursor = {start};
            if (!node.requirement.test(source) || !node.read(input, cursor, arguments)) {
                continue;
            }
            int end = cursor[0];
            if (end == input.length()) {
                if (node.command != null) {
                    return node.command;
                }
            } else if (input.charAt(end) == ' ') {
                Command<S> found = find(node.arguments, input, end + 1, source, arguments);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
