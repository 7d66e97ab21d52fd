package dev.brilemex.smouldered.core;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Everything configurable, kept in one properties file in the config folder.
 */
public final class Config {
    /** Master switch. */
    public boolean enabled = true;

    /** Charred skin on mobs and players. */
    public boolean charSkin = true;

    /** Soot on worn armour. */
    public boolean armor = true;

    /** How much of the armour gets soot compared with the skin. */
    public double armorAmount = 0.6;

    /** Your own arms char and spark while you burn, as seen in first person. */
    public boolean firstPersonArms = true;

    /** Glowing ember pixels right after the fire. */
    public boolean embers = true;

    /** Cinders rise off the charred body. */
    public boolean cinders = true;

    /** Players char too. */
    public boolean players = true;

    /** Water (rain, swimming, a splash water bottle) washes the char off. */
    public boolean waterClears = true;

    /** Darkness of the char: 0 for light soot to 1 for deep dark brown. */
    public double intensity = 0.5;

    /** Seconds of steady burning to a full char. Lava is three times faster. */
    public double secondsToFull = 7.0;

    /** Seconds until the char fades back to normal on its own. */
    public double fadeSeconds = 45.0;

    /** Seconds the embers and cinders keep going after the fire. */
    public double emberSeconds = 5.0;

    /** Sparks off the charred body, 0 to 2. */
    public double cinderAmount = 1.0;

    /**
     * Entity ids that never char: one id, or a whole mod with "modid:*".
     */
    public final Set<String> excluded = new LinkedHashSet<>();

    /** Whether this key names a mob that must stay clean. */
    public boolean excludes(String entityId) {
        // A null id never matches.
        if (excluded.isEmpty() || entityId == null) {
            return false;
        }
        if (excluded.contains(entityId)) {
            return true;
        }
        // colon > 0, so an id starting with ':' never matches a mod wildcard; "somemod:wolf"
        // matches "somemod:*".
        int colon = entityId.indexOf(':');
        return colon > 0 && excluded.contains(entityId.substring(0, colon) + ":*");
    }

    /**
     * Volatile so a replaced settings object is seen by every thread reading it.
     */
    private static volatile Config current = new Config();

    public static Config get() {
        return current;
    }

    /** Replaces the current settings without saving them or notifying listeners. */
    public static void setInMemory(Config c) {
        current = c;
    }

    /** A detached copy, for the menu to edit. */
    public Config copy() {
        // excluded is final, so the copy fills its own set instead of sharing this one.
        Config c = new Config();
        c.enabled = enabled;
        c.charSkin = charSkin;
        c.armor = armor;
        c.armorAmount = armorAmount;
        c.firstPersonArms = firstPersonArms;
        c.embers = embers;
        c.cinders = cinders;
        c.players = players;
        c.waterClears = waterClears;
        c.intensity = intensity;
        c.secondsToFull = secondsToFull;
        c.fadeSeconds = fadeSeconds;
        c.emberSeconds = emberSeconds;
        c.cinderAmount = cinderAmount;
        c.excluded.addAll(excluded);
        return c;
    }

    /** The config file's name. */
    public static final String FILE = "smouldered.properties";

    private static Path file;
    private static boolean readOnly;

    /**
     * Loads the settings from the config folder and, unless read-only,
     * writes a documented file when none exists yet.
     */
    public static void install(
            Path configDir, Consumer<String> warn, boolean readOnlyRun) {
        // Path and read-only flag are set before loading, since save() below needs both.
        file = configDir.resolve(FILE);
        readOnly = readOnlyRun;
        current = load(file, warn);
        // The template is written only when no file exists; an existing one is never rewritten
        // here.
        if (!readOnly && !Files.exists(file)) {
            save(current); // leave the documented template in place on first run
        }
    }

    /** Run after every save. */
    private static final List<Runnable> LISTENERS =
            new CopyOnWriteArrayList<>();

    public static void onChange(Runnable r) {
        LISTENERS.add(r);
    }

    /**
     * Makes these the current settings, notifies the listeners and, unless
     * read-only, writes them to the file with a comment for each key.
     */
    public static void save(Config c) {
        // Current and listeners are updated even when nothing is written.
        current = c;
        LISTENERS.forEach(Runnable::run);
        if (file == null || readOnly) {
            return;
        }
        StringBuilder b = new StringBuilder();
        // The keys written here (skin, sparks, waterWashes, darkness, sparkAmount) differ from the
        // field names and must match load().
        b.append(
                        "# Smouldered - burnt mobs and players char, pixel by pixel; water washes it off.")
                .append(NL);
        b.append("# Also editable in game: Mods > Smouldered > Config.").append(NL).append(NL);
        line(b, "Master switch.", "enabled", c.enabled);
        line(b, "Charred skin on mobs and players.", "skin", c.charSkin);
        line(b, "Soot on worn armour.", "armor", c.armor);
        line(
                b,
                "How much of the armour gets soot compared with the skin (0.0 - 1.0).",
                "armorAmount",
                fmt(c.armorAmount));
        line(
                b,
                "Your own arms char in first person, with sparks near the hands.",
                "firstPersonArms",
                c.firstPersonArms);
        line(b, "Glowing ember pixels right after the fire.", "embers", c.embers);
        line(b, "Little orange sparks (cinders) floating off after the fire.", "sparks", c.cinders);
        line(
                b,
                "Players char too (other players, and you in third person).",
                "players",
                c.players);
        line(
                b,
                "Water (rain, swimming, a splash water bottle) washes the char off at once.",
                "waterWashes",
                c.waterClears);
        line(
                b,
                "How dark the char is (0.0 = light soot, 1.0 = deep dark brown).",
                "darkness",
                fmt(c.intensity));
        line(
                b,
                "Seconds of burning to reach full char (1 - 60). Lava is three times faster.",
                "secondsToFull",
                fmt(c.secondsToFull));
        line(
                b,
                "Seconds until the char fades back to normal on its own (3 - 600).",
                "fadeSeconds",
                fmt(c.fadeSeconds));
        line(
                b,
                "Seconds the embers and sparks keep going after the fire (0 - 30).",
                "emberSeconds",
                fmt(c.emberSeconds));
        line(b, "How many sparks (0.0 - 2.0).", "sparkAmount", fmt(c.cinderAmount));
        line(
                b,
                "Mobs never charred: entity ids, comma separated; a whole mod with somemod:*",
                "excluded",
                String.join(",", c.excluded));
        // A failed write is swallowed; only the file lags behind.
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, b.toString(), StandardCharsets.UTF_8);
        } catch (IOException ignored) {
            // the settings already apply in memory
        }
    }

    private static void line(StringBuilder b, String comment, String key, Object value) {
        b.append("# ").append(comment).append(NL).append(key).append('=').append(value).append(NL)
                .append(NL);
    }

    /**
     * The platform line separator; Properties reads any line ending back.
     */
    private static final String NL = System.lineSeparator();

    static Config load(Path f, Consumer<String> warn) {
        Config c = new Config();
        // No file: factory settings.
        if (f == null || !Files.exists(f)) {
            return c;
        }
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
            p.load(r);
        } catch (IOException e) {
            // An unreadable file falls back to all defaults, not a partial read.
            warn.accept("could not read, factory settings used (" + e.getMessage() + ")");
            return c;
        }

        c.enabled = bool(p, "enabled", c.enabled, warn);
        c.charSkin = bool(p, "skin", c.charSkin, warn);
        c.armor = bool(p, "armor", c.armor, warn);
        c.armorAmount = num(p, "armorAmount", c.armorAmount, 0, 1, warn);
        c.firstPersonArms = bool(p, "firstPersonArms", c.firstPersonArms, warn);
        c.embers = bool(p, "embers", c.embers, warn);
        c.cinders = bool(p, "sparks", c.cinders, warn);
        c.players = bool(p, "players", c.players, warn);
        c.waterClears = bool(p, "waterWashes", c.waterClears, warn);
        c.intensity = num(p, "darkness", c.intensity, 0, 1, warn);
        // Out-of-range numbers are clamped without a warning: secondsToFull=0 becomes 1.
        c.secondsToFull = num(p, "secondsToFull", c.secondsToFull, 1, 60, warn);
        c.fadeSeconds = num(p, "fadeSeconds", c.fadeSeconds, 3, 600, warn);
        c.emberSeconds = num(p, "emberSeconds", c.emberSeconds, 0, 30, warn);
        c.cinderAmount = num(p, "sparkAmount", c.cinderAmount, 0, 2, warn);

        // Entries are trimmed and lower-cased, and a bare name gets the minecraft namespace: "
        // Zombie" becomes "minecraft:zombie". Empty entries are skipped.
        String ex = p.getProperty("excluded", "");
        for (String s : ex.split(",")) {
            String t = s.trim().toLowerCase(Locale.ROOT);
            if (!t.isEmpty()) {
                c.excluded.add(t.contains(":") ? t : "minecraft:" + t);
            }
        }
        return c;
    }

    private static boolean bool(
            Properties p, String k, boolean def, Consumer<String> warn) {
        String v = p.getProperty(k);
        if (v == null) {
            return def;
        }
        v = v.trim();
        // Only true or false in any case; "yes" keeps the default with a warning.
        if (!v.equalsIgnoreCase("true") && !v.equalsIgnoreCase("false")) {
            warn.accept(k + "=" + v + " is not true/false, using " + def);
            return def;
        }
        return Boolean.parseBoolean(v);
    }

    private static double num(
            Properties p,
            String k,
            double def,
            double min,
            double max,
            Consumer<String> warn) {
        String v = p.getProperty(k);
        if (v == null) {
            return def;
        }
        try {
            double d = Double.parseDouble(v.trim());
            // NaN is refused because the clamp below would pass it through; Infinity clamps to a
            // bound.
            if (Double.isNaN(d)) {
                throw new NumberFormatException();
            }
            return Math.max(min, Math.min(max, d));
        } catch (NumberFormatException e) {
            warn.accept(k + "=" + v + " is not a number, using " + fmt(def));
            return def;
        }
    }

    private static String fmt(double d) {
        // Locale.ROOT keeps a dot as decimal separator so load() parses it back; two places, so
        // 0.333 is saved as 0.33.
        return String.format(Locale.ROOT, "%.2f", d);
    }
}
