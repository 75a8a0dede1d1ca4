package com.renmelin.restrictedareas;

import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Console;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/**
 * Feeds lines to the host console, as the README's start command does, and returns what it printed.
 */
final class ConsoleRun {
    private ConsoleRun() {
    }

    static String run(Path world, String lines) throws Exception {
        PrintStream original = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            new Console(world).run(new BufferedReader(new StringReader(lines)));
        } finally {
            System.setOut(original);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /**
     * Each expected text must be printed after the one before it.
     */
    static void assertInOrder(String output, String... expected) {
        int from = 0;
        for (String text : expected) {
            int at = output.indexOf(text, from);
            assertTrue(at >= 0, "missing, in order: " + text + "\n" + output);
            from = at + text.length();
        }
    }
}
