/*
 * Checks how Draw.level gates the drawn level by visibility and by each config switch, turning the
 * switches off one at a time on one zombie and the player, both burnt for 70 ticks.
 */
package dev.brilemex.smouldered;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.brilemex.smouldered.core.Config;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

class DrawTest {
    @Test
    void levelGates() {
        Game.reset();
        Zombie z = Game.spawn(EntityType.ZOMBIE, 0, 3);
        z.setRemainingFireTicks(70);
        Game.player.setRemainingFireTicks(70);
        Game.tick(70);
        Config c = Config.get();
        // Burning for 70 ticks gives level 6, and each gate below either keeps that level or drops
        // it to 0.
        assertEquals(6, Draw.level(z, Draw.Part.SKIN));
        z.setInvisible(true);
        assertEquals(0, Draw.level(z, Draw.Part.SKIN));
        z.setInvisible(false);

        // The switches add up: each later assert runs with every switch turned off before it still
        // off.
        c.charSkin = false;
        assertEquals(6, Draw.level(z, Draw.Part.SKIN));
        assertEquals(0, Draw.level(z, Draw.Part.CLOTHES));
        c.embers = false;
        assertEquals(0, Draw.level(z, Draw.Part.SKIN));
        // Armour takes 4 rather than 6: as JobsTest traces it, charge 0.5 at armorAmount 0.6 gives
        // 3.6, which rounds to 4.
        assertEquals(4, Draw.level(z, Draw.Part.ARMOR));
        c.armor = false;
        assertEquals(0, Draw.level(z, Draw.Part.ARMOR));

        // With players off, the player's own body reads 0, but its first-person arms keep 6 until
        // their own switch is off.
        c.players = false;
        assertEquals(0, Draw.level(Game.player, Draw.Part.SKIN));
        assertEquals(6, Draw.level(Game.player, Draw.Part.ARMS));
        c.firstPersonArms = false;
        assertEquals(0, Draw.level(Game.player, Draw.Part.ARMS));

        c.enabled = false;
        assertEquals(0, Draw.level(z, Draw.Part.CLOTHES));
    }
}
