// Stand-in for Minecraft's Items: plain members the demo calls, nothing simulated.
package net.minecraft.world.item;

public final class Items {
    public static final Item DIAMOND_SWORD = new Item();
    public static final Item IRON_CHESTPLATE = new Item();
    public static final Item IRON_LEGGINGS = new Item();
    public static final Item GOLDEN_HELMET = new Item();
    public static final Item LEATHER_BOOTS = new Item();
    public static final Item SPLASH_POTION = new Item();

    private Items() {
    }
}
