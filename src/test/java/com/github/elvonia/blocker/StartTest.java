/*
 * Builds fresh servers in temporary folders and reads their startup output from the shared buffer.
 * The tests cover first start and restart, the 1.8.8 potion check and the update notice. stop
 * after each test makes the last server disable its plug-ins.
 */
package com.github.elvonia.blocker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Starts and stops; each test starts servers of its own.
 */
class StartTest extends ServerTest {

    @AfterEach
    void stop() {
        run(0, "stop");
    }

    @Test
    void firstStartWritesConfigAndShowsBannerAndStopLogsDisable() throws Exception {
        Path dir = Files.createTempDirectory("server");
        start(dir, "git-Test (MC: 1.16.5)");
        String banner = out.toString();
        assertTrue(banner.contains("§6" + plugin.getDescription().getVersion()) && banner.contains("CraftBukkit version §9git-Test (MC: 1.16.5)"), banner);
        // A user's file must survive the restart below, and the stop itself prints only the
        // disable line.
        Files.writeString(dir.resolve("plugins/Blocker/config.yml"), "block-items: false\n");
        assertEquals("[INFO] [Blocker] Plugin disabled\n", run(0, "stop"));
        start(dir, "git-Test (MC: 1.16.5)");
        assertEquals("block-items: false\n", Files.readString(dir.resolve("plugins/Blocker/config.yml")));
    }

    @Test
    void server18DisablesThePluginOnlyWhenPotionsAreBlocked() throws Exception {
        start(Files.createTempDirectory("server"), "git-Spigot (MC: 1.8.8)");
        // The default config blocks potions, which on 1.8.8 gives three SEVERE lines and a
        // disabled plug-in, so /version goes unblocked.
        assertEquals(3, out.toString().lines().filter(line -> line.startsWith("[SEVERE] [Blocker]")).count());
        assertEquals("[Ann] Unknown command\n", run(0, "join Ann", "chat Ann /version"));
        assertFalse(plugin.isEnabled());
        start(Files.createTempDirectory("server"), "git-Spigot (MC: 1.8.8)", "block-potions: true", "block-potions: false");
        assertTrue(plugin.isEnabled());
    }

    /** Ann, who has blocker.updatenotify, and Bob join while the latest version is read from a file. */
    static String updateCheck(String latest) throws Exception {
        Path dir = Files.createTempDirectory("server");
        // The plug-in appends its resource id to the base set below, so this file serves as the
        // one-line update reply.
        Files.writeString(dir.resolve("v63093"), latest);
        System.setProperty("blocker.update-url", dir.toUri() + "v");
        start(dir, "git-Test (MC: 1.16.5)", "update-check: false", "update-check: true", "block-potions: true", "block-potions: false");
        // Waits up to 100 × 10 ms for the async notice. When none comes, as for a matching
        // version, the whole second passes.
        for (int i = 0; i < 100 && !out.toString().contains("is out"); i++) Thread.sleep(10);
        // out is read before run clears it. Ann's first join comes before her permission, so only
        // her second join is told.
        return out + run(0, "join Ann", "perm Ann blocker.updatenotify", "join Ann", "join Bob");
    }

    @Test
    void newerVersionIsToldToTheConsoleAndPermittedPlayers() throws Exception {
        String told = updateCheck("9.9");
        assertTrue(told.contains("[INFO] [Blocker] Version 9.9 is out") && told.contains("[Ann] Version 9.9 is out") && !told.contains("Bob"), told);
    }

    @Test
    void runningVersionIsToldToNobody() throws Exception {
        assertFalse(updateCheck("1.0.0").contains("is out"));
    }
}
