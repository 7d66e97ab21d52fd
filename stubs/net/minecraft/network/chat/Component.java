// Stand-in for Minecraft's Component: a piece of text; a translatable one shows its key.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) {
        return new Text(text);
    }

    static Component translatable(String key) {
        return new Text(key);
    }

    static Component empty() {
        return new Text("");
    }

    /** Plain text. */
    record Text(String getString) implements Component {
        @Override
        public String toString() {
            return getString;
        }
    }
}
