package dev.dalvadex.leylines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.Main;

/**
 * Drives the stand-in server the way a user does: console lines in, what it prints out.
 */
public final class Server {
    private Server() {
    }

    /** Starts the server on the run folder, feeds it the lines and then `stop`. */
    public static String run(Path runDir, String... lines) {
        // The PrintStream flushes on each line, so all output is in the buffer when run returns.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // stop is always appended, so the server shuts down and run returns even with no lines.
        byte[] input = (String.join("\n", lines) + "\nstop\n").getBytes(StandardCharsets.UTF_8);
        Main.run(new ByteArrayInputStream(input), new PrintStream(out, true, StandardCharsets.UTF_8), runDir);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Writes these `key = value` lines as the world's server config; the rest keep their defaults. */
    public static void config(Path runDir, String... lines) {
        // Must be written before run so the server reads it at world load.
        Path file = runDir.resolve("world/serverconfig/leylines-server.toml");
        try {
            Files.createDirectories(file.getParent());
            // Overwrites any previous file, so each call replaces the whole config.
            Files.writeString(file, String.join("\n", lines) + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
