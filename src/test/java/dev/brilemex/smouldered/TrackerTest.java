/*
 * Tests when the tracker drops or keeps a body's burn state. Each case starts with a zombie three
 * blocks from the player, burnt for 20 ticks with its fire then put out. It checks recycled ids,
 * range, exclusion, spectators, the sweep of unseen entries, pausing, switching the mod off,
 * losing the level and a resource reload.
 */
package dev.brilemex.smouldered;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brilemex.smouldered.core.Config;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TrackerTest {
    private Zombie zombie;

    @BeforeEach
    void burning() {
        Game.reset();
        zombie = Game.spawn(EntityType.ZOMBIE, 0, 3);
        zombie.setRemainingFireTicks(20);
        Game.tick(20);
        zombie.clearFire();
    }

    @Test
    void aRecycledIdStartsClean() {
        // A new zombie takes the discarded one's id; one tick later the old state must not carry
        // over, and a fire hit then starts it from nothing at 0.04.
        zombie.discard();
        Zombie other = EntityType.ZOMBIE.create(Game.level);
        other.setId(zombie.getId());
        other.setPos(0, 0, 3);
        Game.level.addEntity(other);
        Game.tick(1);
        assertNull(Tracker.get(other.getId()));
        Tracker.hurt(other, Game.damage(true));
        assertEquals(0.04, Tracker.get(other.getId()).charge, 1e-9);
    }

    @Test
    void outOfRangeOrIneligibleDropsTheState() {
        // At z 70 the zombie is out of the tracker's range of the player, so one tick drops it.
        zombie.setPos(0, 0, 70);
        Game.tick(1);
        assertNull(Tracker.get(zombie.getId()));

        Zombie excluded = Game.spawn(EntityType.ZOMBIE, 1, 3);
        excluded.setRemainingFireTicks(5);
        Game.tick(1);
        // The wildcard excludes every minecraft id, so a tracked zombie is dropped on the next
        // tick even while it burns.
        Config.get().excluded.add("minecraft:*");
        Game.tick(1);
        assertNull(Tracker.get(excluded.getId()));

        // A spectator player on fire is never tracked.
        Game.player.spectator = true;
        Game.player.setRemainingFireTicks(5);
        Game.tick(1);
        assertNull(Tracker.get(Game.player.getId()));
    }

    @Test
    void unseenEntriesAreSwept() {
        // Removed from the level but not discarded, the entry survives 40 ticks and is gone by 80,
        // so the sweep runs between the two.
        Game.level.removeEntity(zombie);
        Game.tick(40);
        assertNotNull(Tracker.get(zombie.getId()));
        Game.tick(40);
        assertNull(Tracker.get(zombie.getId()));
    }

    @Test
    void pausedChangesNothing_switchedOffOrNoLevelClears_reloadClearsStateAndMasks() {
        double charge = Tracker.get(zombie.getId()).charge;
        // While the game is paused, ten ticks of rain change neither the charge nor the particles.
        Game.MC.pauseGame(false);
        Game.level.setRainLevel(1F);
        Game.tick(10);
        assertEquals(charge, Tracker.get(zombie.getId()).charge);
        assertTrue(Game.level.particles.isEmpty());
        Game.MC.setScreen(null);
        Game.level.setRainLevel(0F);

        // With the mod off, one tick empties the tracker; with no level, it empties too.
        Config.get().enabled = false;
        Game.tick(1);
        assertEquals(0, Tracker.size());

        Config.get().enabled = true;
        zombie.setRemainingFireTicks(5);
        Game.tick(1);
        Game.MC.level = null;
        Game.tick(1);
        assertEquals(0, Tracker.size());

        Game.MC.level = Game.level;
        Game.tick(1);
        ResourceLocation layer = Masks.get(Game.ZOMBIE_SKIN).charLayer(1);
        // The reload listener registered at start-up clears both the tracker and the masks,
        // releasing their layer textures.
        Game.MC.reloadResourcePacks();
        assertEquals(0, Tracker.size());
        assertNull(Game.MC.getTextureManager().getTexture(layer, null));
    }
}
