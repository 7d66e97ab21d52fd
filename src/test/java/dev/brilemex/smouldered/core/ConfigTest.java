/*
 * Checks Config: the excludes wildcard rule, how load reads a key=value text file, clamps numbers,
 * keeps defaults on values it cannot read, and falls back to factory settings on an unreadable
 * file, and that save writes what load reads back. Warnings reach a list through the callback, so
 * each case can count them.
 */
package dev.brilemex.smouldered.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    @TempDir
    Path dir;

    /**
     * JUnit makes a new test instance for each test, so this list starts empty in every one.
     */
    private final List<String> warnings = new ArrayList<>();

    private Config load(String text) throws Exception {
        Path f = dir.resolve(Config.FILE);
        Files.writeString(f, text);
        return Config.load(f, warnings::add);
    }

    @Test
    void excludesWholeModsWithAWildcard() {
        Config c = new Config();
        c.excluded.add("somemod:*");
        c.excluded.add("minecraft:cow");
        assertTrue(c.excludes("somemod:wolf"));
        assertTrue(c.excludes("minecraft:cow"));
        assertFalse(c.excludes("othermod:wolf"));
        assertFalse(c.excludes("minecraft:pig"));
        assertFalse(c.excludes(null));
        c.excluded.add(":*");
        // A wildcard with an empty namespace matches nothing, not even an id whose namespace is
        // also empty.
        assertFalse(c.excludes(":wolf"));
    }

    @Test
    void numbersAreClampedWithoutAWarning() throws Exception {
        // A value of 0 rises to 1, Infinity falls to 600 and -3 rises to 0, all without a warning.
        Config c = load("secondsToFull=0\nfadeSeconds=Infinity\nemberSeconds=-3\narmorAmount=0.25\n");
        assertEquals(1, c.secondsToFull);
        assertEquals(600, c.fadeSeconds);
        assertEquals(0, c.emberSeconds);
        assertEquals(0.25, c.armorAmount);
        assertTrue(warnings.isEmpty());
    }

    @Test
    void badValuesKeepTheDefaultWithAWarning() throws Exception {
        // The key darkness feeds the intensity field, the padded FALSE is still read, and the
        // excluded list drops its blank entries and turns Cow into minecraft:cow; three warnings
        // come out in all.
        Config c = load("darkness=NaN\nsecondsToFull=fast\nplayers=yes\nembers= FALSE \nexcluded=, ,Cow\n");
        assertEquals(0.5, c.intensity);
        assertEquals(7.0, c.secondsToFull);
        assertTrue(c.players);
        assertFalse(c.embers);
        assertEquals(List.of("minecraft:cow"), List.copyOf(c.excluded));
        assertEquals(3, warnings.size(), warnings.toString());
    }

    @Test
    void anUnreadableFileGivesFactorySettings() throws Exception {
        // A folder in place of the file cannot be read as text, so load gives factory settings and
        // one warning.
        Files.createDirectory(dir.resolve(Config.FILE));
        Config c = Config.load(dir.resolve(Config.FILE), warnings::add);
        assertTrue(c.enabled && c.excluded.isEmpty());
        assertEquals(1, warnings.size());
    }

    @Test
    void savedSettingsLoadBackTheSame_andAReadOnlyRunWritesNothing() {
        Config.install(dir, warnings::add, false);
        Config c = Config.get().copy();
        c.players = false;
        c.intensity = 0.333;
        c.cinderAmount = 1.5;
        c.excluded.add("somemod:*");
        Config.save(c);
        Config back = Config.load(dir.resolve(Config.FILE), warnings::add);
        assertFalse(back.players);
        // A value of 0.333 comes back as 0.33, so only two decimal places survive the save and
        // load.
        assertEquals(0.33, back.intensity);
        assertEquals(1.5, back.cinderAmount);
        assertTrue(back.excludes("somemod:bat"));
        Path other = dir.resolve("demo");
        Config.install(other, warnings::add, true);
        Config.save(c);
        assertFalse(Files.exists(other.resolve(Config.FILE)));
        assertTrue(warnings.isEmpty());
    }
}
