/*
 * Drives the plugin end to end through StandInServer: each test loads it from the test classpath's
 * plugin.yml into a fresh plugins folder, joins players by typed lines, types commands and runs
 * ticks, then compares what each player received ("kind: text") and what the console received. The
 * order load, then join, then commands or ticks is required, because join fires events only to
 * listeners the plugin registered while enabling. Config changes go through load, which writes
 * config.yml before the plugin is enabled.
 */
package galvono.chococoords;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChocoCoordsTest {

    /**
     * The frame expected for a player at 0 64 0 with the world clock at 0. Later frames come from
     * swapping the clock text.
     */
    static final String HUD = "§6XYZ §f0 64 0 §706:00 §x§f§f§a§a§0§0Day";

    /**
     * JUnit gives each test method a new folder, so one test's config.yml never reaches another
     * test.
     */
    @TempDir
    File plugins;
    /**
     * The constructor sets Bukkit.server, so Bukkit.getPlayer in join looks players up on this
     * test's server.
     */
    final StandInServer server = new StandInServer();
    ChocoCoords plugin;

    // an admin's config.yml: the shipped one with each edit's line replaced
    void load(String... edits) throws Exception {
        // Edits come in pairs of (text to find, replacement). String.replace is literal and
        // changes every occurrence, and text that is not found leaves the config unchanged without
        // any error.
        String config = new String(getClass().getResourceAsStream("/config.yml").readAllBytes());
        for (int i = 0; i < edits.length; i += 2) { config = config.replace(edits[i], edits[i + 1]); }
        // Writing the file before load means saveDefaultConfig sees an existing file and keeps the
        // edited one.
        new File(plugins, "ChocoCoords").mkdirs();
        Files.writeString(new File(plugins, "ChocoCoords/config.yml").toPath(), config);
        plugin = (ChocoCoords) server.load(getClass().getClassLoader(), plugins);
    }

    Player join(String line) throws Exception {
        server.type("join " + line);
        // The first word of the line is the name, and any further words become the player's
        // permissions.
        return Bukkit.getPlayer(line.split(" ")[0]);
    }

    void ticks(int n) { for (int i = 0; i < n; i++) { server.tick(); } }

    @Test
    void enableWritesConfigAndRunsCommandsAndHud() throws Exception {
        // This test skips load(), so no config exists yet and the plugin has to write the default
        // one itself.
        server.load(getClass().getClassLoader(), plugins);
        assertTrue(new File(plugins, "ChocoCoords/config.yml").exists());
        Player alice = join("alice coords.xyz coords.use");
        server.tick();
        server.type("alice /xyz");
        server.type("alice /coord");
        assertEquals(5, alice.received.size());
    }

    @Test
    void hudFollowsPlayerEveryUpdateUntilQuit() throws Exception {
        load();
        Player alice = join("alice");
        // Ticks 0 and 20 each draw a frame. At 1000 ticks per clock hour, 20 ticks is 1.2 minutes,
        // which shows as 06:01. After the quit, the next 40 ticks add nothing.
        ticks(21);
        server.type("quit alice");
        ticks(40);
        String later = HUD.replace("06:00", "06:01");
        assertEquals(List.of("boss_bar: loading...", "action_bar: " + HUD, "boss_bar: " + HUD,
                "action_bar: " + later, "boss_bar: " + later), alice.received);
    }

    @Test
    void xyzTogglesHudWhenNotShownOnJoin() throws Exception {
        // Both the HUD on join and the action bar are switched off, so frames go only to the boss
        // bar, and only after /xyz.
        load("show_xyz: true", "show_xyz: false", "action_bar: true", "action_bar: false");
        Player alice = join("alice coords.xyz");
        server.tick();
        server.type("alice /xyz");
        ticks(20);
        server.type("alice /xyz");
        ticks(40);
        assertEquals(List.of("chat: §8[§c§l!§r§8] §fXyz HUD §aEnabled", "boss_bar: loading...",
                "boss_bar: " + HUD.replace("06:00", "06:01"), "chat: §8[§c§l!§r§8] §fXyz HUD §cDisabled"), alice.received);
    }

    @Test
    void actionBarOnlyWhenBossBarIsOff() throws Exception {
        // The HUD is shown on join here, so the first /xyz disables it and the second enables it
        // again. The frame from tick 0 then goes to the action bar.
        load("boss_bar: true", "boss_bar: false");
        Player alice = join("alice coords.xyz");
        server.type("alice /xyz");
        server.type("alice /xyz");
        server.tick();
        assertEquals(List.of("chat: §8[§c§l!§r§8] §fXyz HUD §cDisabled", "chat: §8[§c§l!§r§8] §fXyz HUD §aEnabled",
                "action_bar: " + HUD), alice.received);
    }

    @Test
    void coordBroadcastsToAllAndConsole() throws Exception {
        load();
        // A bare /coord reaches every online player and the console, and bob needs no permission
        // to receive it.
        join("alice coords.use");
        Player bob = join("bob");
        server.type("alice /coord");
        assertEquals(List.of("boss_bar: loading...", "chat: §ealice §7is at §f0 64 0"), bob.received);
        assertTrue(server.received.contains("§ealice §7is at §f0 64 0"));
    }

    @Test
    void coordSharesWithOnePlayer() throws Exception {
        load();
        Player alice = join("alice coords.share");
        Player bob = join("bob");
        // tp moves alice to 100 70 -250, the block coordinates that bob's message quotes.
        server.type("tp alice 100 70 -250");
        server.type("alice /coord bob");
        assertEquals(List.of("boss_bar: loading...", "chat: §aCoordinates shared.", "sound: ENTITY_ITEM_PICKUP"), alice.received);
        assertEquals(List.of("boss_bar: loading...", "chat: §ealice §7shared their coordinates: §f100 70 -250",
                "sound: ENTITY_ITEM_PICKUP"), bob.received);
    }

    @Test
    void refusedWithoutPermissionFromConsoleOrToOfflinePlayer() throws Exception {
        load();
        Player alice = join("alice");
        Player bob = join("bob coords.share");
        // Each line is refused: alice has no permissions, the console is not a player, and carol
        // never joined.
        for (String line : List.of("alice /xyz", "alice /coord", "alice /coord bob", "console /xyz", "console /coord", "bob /coord carol")) {
            server.type(line);
        }
        // Alice's refusals send her nothing. The only refusal text in this test is bob's offline
        // notice.
        assertEquals(List.of("boss_bar: loading..."), alice.received);
        assertEquals(List.of("boss_bar: loading...", "chat: §cThat player is not online."), bob.received);
        // The single console entry is the "Enabled ..." line from load, so no console command got
        // a reply.
        assertEquals(1, server.received.size());
    }

    @Test
    void hexTurnsRgbAndAmpersandCodesIntoSectionCodes() {
        assertEquals("§x§1§2§a§b§9§fHi §lyou", ChocoCoords.hex("#12AB9fHi &lyou"));
    }

    @Test
    void timeAndDayNightFollowTheWorldClock() throws Exception {
        load();
        Player alice = join("alice");
        // The cases straddle each switch: 11999 and 12000 for day to night, and 22999 and 23000
        // for night back to day.
        String[][] cases = {{"0", "06:00 Day"}, {"6000", "12:00 Day"}, {"11999", "05:58 Day"}, {"12000", "06:00 Night"},
                {"13500", "07:30 Night"}, {"18000", "12:00 Night"}, {"22999", "04:58 Night"}, {"23000", "05:00 Day"}};
        for (String[] c : cases) {
            server.type("time " + c[0]);
            // No ticks run between steps, so the clock stays exactly at the typed value.
            assertEquals(c[1], plugin.getTime(alice) + " " + plugin.getDayNight(alice));
        }
    }
}
