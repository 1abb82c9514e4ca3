/*
 * Drives one Blocker plug-in with console lines and compares the exact printed text for each
 * feature: blocked and fake commands, blocked items and potions, bypasses, reload and events.
 * Before each test, defaults() restores config.yml and re-enables the plug-in. configure()
 * rewrites the file with a test's edits and reloads it.
 */
package com.github.elvonia.blocker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.elvonia.blocker.api.events.BlockedCommandRanEvent;
import com.github.elvonia.blocker.api.events.PlayerContainsBlockedItemEvent;
import com.github.elvonia.blocker.api.events.PlayerContainsBlockedPotionEvent;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * One plug-in, enabled anew before each test; a test switches settings by rewriting config.yml.
 */
class BlockerTest extends ServerTest {

    @BeforeAll
    static void startServer() throws Exception {
        start(Files.createTempDirectory("server"), "git-Test (MC: 1.16.5)");
    }

    @BeforeEach
    void defaults() throws Exception {
        // reloadConfig comes before enabling so the plug-in starts from this file and not the last
        // test's settings. Enabling again also revives the plug-in after a test that left it
        // disabled.
        server.getPluginManager().disablePlugin(plugin);
        // Turns on the /me and /? replacement that meAndQuestionMarkAnswerAsBlocked relies on.
        write("manipulate-me-and-?: false", "manipulate-me-and-?: true");
        plugin.reloadConfig();
        server.getPluginManager().enablePlugin(plugin);
    }

    static void configure(String... edits) throws Exception {
        // write starts from the default file each time, so this drops the edit defaults() made.
        // The reload runs as the console, which holds every permission.
        write(edits);
        assertTrue(run(0, "blocker reload").contains("reloaded"));
    }

    @Test
    void blockedAndNamespacedCommandsAreCancelled() {
        // /VERSION, /icanhasbukkit x and the namespaced /x:y each get the blocked reply. /msg Bob
        // version passes, although it contains version, and ends as Unknown command.
        assertEquals(("[Ann] " + BLOCKED + "\n").repeat(3) + "[Ann] Unknown command\n",
                run(0, "join Ann", "chat Ann /VERSION", "chat Ann /icanhasbukkit x", "chat Ann /x:y", "chat Ann /msg Bob version"));
    }

    @Test
    void fakePluginListAnswersOnlyItsLabels() throws Exception {
        configure("  - Blocker", "  - A\n  - B");
        assertEquals("[Ann] Plugins (2): §aA§f, §aB§f\n".repeat(2), run(0, "join Ann", "chat Ann /pl", "chat Ann /PLUGINS"));
        assertEquals("[Ann] Unknown command\n", run(0, "chat Ann /msg Apple hi"));
        configure("  - Blocker", "  []");
        assertEquals("[Ann] Plugins (0)\n", run(0, "chat Ann /plugins"));
    }

    @Test
    void blockedItemsAreRemoved() throws Exception {
        configure("  - barrier", "  - diamond_sword");
        // bedrock is already in the default list and diamond_sword takes barrier's place, so both
        // are removed while TNT stays. The trailing [] is the empty effect set.
        assertEquals("[Ivy] §cThe blocked item bedrock was removed from your inventory.\n"
                + "[Ivy] §cThe blocked item diamond sword was removed from your inventory.\nIvy: [TNT] []\n",
                run(1, "join Ivy", "give Ivy BEDROCK", "give Ivy DIAMOND_SWORD", "give Ivy TNT") + run(0, "inv Ivy"));
    }

    @Test
    void blockedPotionsAndTheirEffectsAreRemovedByModifierAndLevel() throws Exception {
        // The closing quote keeps the edited entry a quoted string. With these entries, the
        // upgraded splash poison, the extended lingering speed and the plain instant heal are
        // removed, while the level-I splash poison stays.
        configure("splash_poison:2\"", "splash_poison:3\"\n  - lingering_speed:1\n  - normal_instant_heal:0");
        String removed = run(1, "join Pat", "give Pat SPLASH_POTION POISON upgraded", "give Pat LINGERING_POTION SPEED extended",
                "give Pat POTION INSTANT_HEAL", "give Pat SPLASH_POTION POISON", "effect Pat POISON", "effect Pat SPEED");
        for (String potion : List.of("splash poison II", "lingering speed extended", "instant heal")) {
            assertTrue(removed.contains("[Pat] §cThe blocked potion " + potion + " was removed"), removed);
        }
        assertEquals("Pat: [SPLASH_POTION PotionData[type=POISON, extended=false, upgraded=false]] []\n", run(0, "inv Pat"));
    }

    @Test
    void potionEntryErrorsDisableThePlugin() throws Exception {
        // Each entry breaks the modifier_type:number form of the valid ones. The error appears on
        // a join as a SEVERE line naming the entry, and it leaves the plug-in disabled.
        for (String entry : List.of("splash_poison:x", "poison:2", "splash_poison")) {
            defaults();
            configure("splash_poison:2", entry);
            String log = run(0, "join Ann");
            assertTrue(log.lines().anyMatch(line -> line.startsWith("[SEVERE] [Blocker]") && line.contains(entry)), log);
            assertFalse(plugin.isEnabled());
        }
    }

    @Test
    void bypassPermissionsKeepWhatTheyGuard() {
        run(0, "join Bob", "perm Bob blocker.bypassCommands", "perm Bob blocker.bypassItems", "join Cal", "perm Cal blocker.bypassPotions");
        assertEquals("[Bob] Unknown command\n".repeat(2), run(0, "chat Bob /version", "chat Bob /pl"));
        run(1, "give Bob BEDROCK", "give Cal SPLASH_POTION POISON upgraded", "effect Cal POISON");
        assertEquals("Bob: [BEDROCK] []\nCal: [SPLASH_POTION PotionData[type=POISON, extended=false, upgraded=true]] []\n",
                run(0, "inv Bob", "inv Cal"));
    }

    @Test
    void reloadAppliesNewSettingsForPermittedSendersOnly() throws Exception {
        // Ann lacks blocker.reload and gets the blocked reply. The console's blocker x makes the
        // executor return false, so the usage is printed with the label filled in.
        configure("block-commands: true", "block-commands: false");
        assertEquals("[Ann] Unknown command\n[Ann] " + BLOCKED + "\n/blocker reload\n",
                run(0, "join Ann", "chat Ann /version", "chat Ann /blocker reload", "blocker x"));
    }

    @Test
    void meAndQuestionMarkAnswerAsBlocked() {
        assertEquals(BLOCKED + "\n[Ann] " + BLOCKED + "\n", run(0, "me", "join Ann", "chat Ann /?"));
    }

    /**
     * Public so that HandlerList.call can invoke its methods by reflection from another package.
     */
    public static class Recorder implements Listener {
        final List<String> events = new ArrayList<>();

        @EventHandler
        public void command(BlockedCommandRanEvent event) {
            events.add(event.getCommand());
        }

        @EventHandler
        public void item(PlayerContainsBlockedItemEvent event) {
            events.add(event.getMaterial().name());
        }

        @EventHandler
        public void potion(PlayerContainsBlockedPotionEvent event) {
            events.add(event.getModifier() + " " + event.getPotionData().getType() + " " + event.getValue());
        }
    }

    @Test
    void eventsReachOtherPluginsWithTheirData() {
        Recorder recorder = new Recorder();
        server.getPluginManager().registerEvents(recorder, plugin);
        run(1, "join Ann", "chat Ann /version", "give Ann BEDROCK", "give Ann SPLASH_POTION POISON upgraded");
        // Comparing whole lists also checks the order and that each event fired once. The command
        // is recorded without its slash.
        assertEquals(List.of("version", "BEDROCK", "SPLASH POISON II"), recorder.events);
    }
}
