/*
 * Every test shares one static server, plug-in and capture buffer. start redirects System.out into
 * out, and write builds config.yml from the compiled default plus edits. run clears the buffer
 * before each batch, so a test sees only that batch's output.
 */
package com.github.elvonia.blocker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;

/**
 * Runs the built plug-in on the stand-in server as its console does, and reads what it prints.
 */
abstract class ServerTest {
    static final String BLOCKED = "§cUnknown command. Type \"/help\" for help.";
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    static Path folder;
    static Server server;
    static Blocker plugin;

    /** Starts a server in the folder; edits, if any, are written to config.yml first. */
    static void start(Path folder, String version, String... edits) throws Exception {
        ServerTest.folder = folder;
        if (edits.length > 0) write(edits);
        System.setOut(new PrintStream(out, true));
        out.reset();
        server = new Server(folder.toFile(), version);
        // Loads from target/classes, so the plug-in must be compiled before the tests run.
        plugin = (Blocker) server.loadPlugin(new File("target/classes"));
    }

    /** Writes the default config.yml with each pair of texts replaced, first by second. */
    static void write(String... edits) throws Exception {
        String config = Files.readString(Path.of("target/classes/config.yml"));
        // Edits come in pairs, and String.replace changes every occurrence: write("a: false", "a:
        // true") turns all of them on.
        for (int i = 0; i < edits.length; i += 2) config = config.replace(edits[i], edits[i + 1]);
        Files.createDirectories(folder.resolve("plugins/Blocker"));
        Files.writeString(folder.resolve("plugins/Blocker/config.yml"), config);
    }

    /** Runs console lines, then server ticks, and returns what was printed. */
    static String run(int ticks, String... lines) {
        out.reset();
        for (String line : lines) server.run(line);
        for (int i = 0; i < ticks; i++) server.tick();
        return out.toString();
    }
}
