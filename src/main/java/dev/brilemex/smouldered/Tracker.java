package dev.brilemex.smouldered;

import dev.brilemex.smouldered.core.Burn;
import dev.brilemex.smouldered.core.Config;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side registry of burn state, keyed by entity id.
 */
public final class Tracker {
    private Tracker() {}

    private static final Map<Integer, Burn> BURNS = new HashMap<>();

    /**
     * Compared squared with the squared camera distance, so no square root is taken; 64 blocks
     * gives 4096.
     */
    private static final double RANGE = 64;

    /**
     * One shared source places every steam puff and cinder.
     */
    private static final RandomSource RNG = RandomSource.create();

    /** The client tick counter; only ever written from tick(). */
    private static long now;

    public static long now() {
        return now;
    }

    public static Burn get(int id) {
        return BURNS.get(id);
    }

    public static int size() {
        return BURNS.size();
    }

    public static void clear() {
        BURNS.clear();
        // The cached sprite is dropped too, so the next spawn looks it up again from the atlas.
        cinderSprite = null;
    }

    /** The one place the burn state moves and particles spawn, once per client tick. */
    public static void tick(Minecraft mc) {
        // Counts every client tick, paused ones and ones without a level included, so stamps keep
        // moving.
        now++;
        ClientLevel level = mc.level;
        if (level == null) {
            // No level means no world: every entry is stale.
            BURNS.clear();
            return;
        }
        if (mc.isPaused()) {
            return; // nothing heals or spawns while paused
        }
        Config c = Config.get();
        if (!c.enabled) {
            // Switched off: drop everything so no old char shows when it is switched back on.
            BURNS.clear();
            return;
        }

        Vec3 cam = mc.gameRenderer.getMainCamera().getPosition();
        for (Entity e : level.entitiesForRendering()) {
            if (!(e instanceof LivingEntity le)) {
                continue;
            }
            int id = le.getId();
            // An id now used by a different entity drops the stale state.
            Burn b = BURNS.get(id);
            // Identity, not equals: a new entity reusing the id starts from a clean burn.
            if (b != null && b.who != null && b.who != le) {
                BURNS.remove(id);
                b = null;
            }
            boolean onFire = le.isOnFire();
            boolean lava = le.isInLava();
            // Nothing to track and nothing on fire: skip all per entity work.
            if (b == null && !onFire && !lava) {
                continue;
            }
            // Leaving range or becoming ineligible drops the state rather than freezing it.
            if (!eligible(le, c)
                    || le.distanceToSqr(cam) > RANGE * RANGE) {
                BURNS.remove(id);
                continue;
            }
            if (b == null) {
                b = new Burn();
                b.who = le;
                BURNS.put(id, b);
            }

            b.tick(onFire, lava, le.isInWaterRainOrBubble(), c);
            // Stamped for every entry visited, so the sweep below only ever catches entities that
            // are no longer rendered.
            b.seen = now;

            if (b.washedNow) {
                steam(level, le);
            }
            // Your own player seen through your own eyes; in third person it is treated like any
            // other body.
            boolean myFirstPerson = le == mc.player && mc.options.getCameraType().isFirstPerson();
            // Cinders need heat: a cold char alone throws none.
            if (c.cinders && b.heat > 0 && !le.isInvisible()) {
                if (myFirstPerson) {
                    // In first person only the arms are visible.
                    if (c.firstPersonArms) {
                        handSparks(mc, level, le, b, c);
                    }
                } else if (!(le instanceof Player) || c.players) {
                    // Still burning or in lava throws fewer cinders than freshly out of the fire.
                    cinders(mc, level, le, b, onFire || lava, c);
                }
            }

            // Nothing left to show, so the entry goes.
            if (b.idle()) {
                BURNS.remove(id);
            }
        }

        // Sweep the ids of vanished entities so the map cannot grow without bound.
        if (now % 40 == 0) {
            // Every 40 ticks, drops entries unseen for over 40 ticks. An entity last seen at 100
            // survives the sweep at 120 (20 ticks) and goes at 160 (60 ticks).
            BURNS.values().removeIf(b -> now - b.seen > 40);
        }
    }

    /** What the char is allowed to touch at all. */
    static boolean eligible(LivingEntity e, Config c) {
        // Fire-immune bodies never char, whether hit by fire or standing in lava.
        if (e.isSpectator() || e.fireImmune()) {
            return false;
        }
        // Players are skipped when disabled, except your own player while first person arms are on.
        if (e instanceof Player && !c.players
                && !(e == Minecraft.getInstance().player && c.firstPersonArms)) {
            return false;
        }
        // With an empty exclusion set the registry lookup is skipped.
        if (!c.excluded.isEmpty()) {
            ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(e.getType());
            return !c.excludes(key.toString());
        }
        return true;
    }

    /**
     * Fire damage taken by an entity: starts or tops up its burn.
     */
    public static void hurt(LivingEntity e, DamageSource source) {
        Config c = Config.get();
        // Only fire-tagged damage counts; fire-immune or ineligible bodies never get an entry.
        if (!c.enabled || source == null || !source.is(DamageTypeTags.IS_FIRE)
                || !eligible(e, c)) {
            return;
        }
        Burn b = BURNS.get(e.getId());
        // Missing, or left behind by another entity with the same id: start fresh.
        if (b == null || (b.who != null && b.who != e)) {
            b = new Burn();
            b.who = e;
            BURNS.put(e.getId(), b);
        }
        b.fireHit();
        // Stamped now so a hit landing between passes is not swept before the next tick sees it.
        b.seen = now;
    }

    /** A water splash at pos washes the char off living entities nearby. */
    public static void splash(BlockPos pos) {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        if (level == null || !Config.get().waterClears) {
            return;
        }
        // The block inflated by 4 sideways and 2 up and down: a 9 x 5 x 9 box.
        AABB box = new AABB(pos).inflate(4, 2, 4);
        for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class, box)) {
            Burn b = BURNS.get(e.getId());
            if (b != null) {
                b.splash();
                if (b.washedNow) {
                    steam(level, e);
                }
                // Splash leaves the burn idle, so the entry is removed at once.
                BURNS.remove(e.getId());
            }
        }
    }

    /** A little cloud where the char met the water, scaled to the body size. */
    private static void steam(ClientLevel level, LivingEntity e) {
        // Scales with the body face: 0.6 wide by 1.8 tall gives 4 + 3 = 7 puffs; never more than
        // 12.
        int n = 4 + (int) (e.getBbWidth() * e.getBbHeight() * 3F);
        for (int i = 0; i < Math.min(n, 12); i++) {
            double x = e.getX() + (RNG.nextDouble() - 0.5) * e.getBbWidth();
            double y = e.getY() + RNG.nextDouble() * e.getBbHeight();
            double z = e.getZ() + (RNG.nextDouble() - 0.5) * e.getBbWidth();
            level.addParticle(
                    ParticleTypes.WHITE_SMOKE, x, y, z, 0, 0.03 + RNG.nextDouble() * 0.03, 0);
        }
    }

    private static TextureAtlasSprite cinderSprite;

    /**
     * First person sparks: a few cinders in front of the view, left or right
     * and a little below the eyes, where the hands are.
     */
    private static void handSparks(
            Minecraft mc, ClientLevel level, LivingEntity me, Burn b, Config c) {
        double rate = b.heat * c.cinderAmount * 0.45;
        // Random rounding keeps the average at the rate: 1.3 gives 1 cinder plus a second one 30%
        // of the time.
        int n = (int) rate + (RNG.nextDouble() < rate - (int) rate ? 1 : 0);
        if (n == 0) {
            return;
        }
        sprite(mc);
        Vec3 eye = me.getEyePosition();
        Vec3 look = me.getViewVector(1F);
        // Points to the right of the view and stays level with the ground.
        Vec3 right = look.cross(new Vec3(0, 1, 0)).normalize();
        for (int i = 0; i < n; i++) {
            double side = RNG.nextBoolean() ? 1 : -1;
            // 0.9 to 1.2 ahead, 0.3 to 0.55 to one side, 0.45 to 0.65 below the eyes.
            Vec3 p = eye.add(look.scale(0.9 + RNG.nextDouble() * 0.3))
                    .add(right.scale(side * (0.3 + RNG.nextDouble() * 0.25)))
                    .add(0, -0.45 - RNG.nextDouble() * 0.2, 0);
            mc.particleEngine.add(new Cinder(level, p.x, p.y, p.z, cinderSprite, RNG, 0.3F));
        }
    }

    private static void sprite(Minecraft mc) {
        // Looked up once from the particle atlas and cached until clear().
        if (cinderSprite == null) {
            TextureAtlas atlas = (TextureAtlas) mc.getTextureManager()
                    .getTexture(TextureAtlas.LOCATION_PARTICLES);
            cinderSprite = atlas.getSprite(
                    ResourceLocation.fromNamespaceAndPath(
                            "smouldered", "particle/cinder"));
        }
    }

    /** Cinders off the body, scaled by heat and body size, fewer while still burning. */
    private static void cinders(
            Minecraft mc, ClientLevel level, LivingEntity e, Burn b, boolean burning, Config c) {
        // Bigger bodies throw a few more, but clamped so a giant does not rain forever.
        double size = Math.max(0.4, Math.min(3.0, e.getBbWidth() * e.getBbHeight()));
        // A zombie-sized body (0.6 x 1.95 = 1.17) at full heat and amount 1 gives 0.41 cinders per
        // tick while burning and 0.94 after.
        double rate = b.heat * c.cinderAmount * (burning ? 0.35 : 0.8) * size;
        int n = (int) rate + (RNG.nextDouble() < rate - (int) rate ? 1 : 0);
        if (n == 0) {
            return;
        }
        sprite(mc);
        for (int i = 0; i < n; i++) {
            // Spread 10% past the body width so some cinders start just outside it.
            double x = e.getX() + (RNG.nextDouble() - 0.5) * e.getBbWidth() * 1.1;
            double y = e.getY() + RNG.nextDouble() * e.getBbHeight();
            double z = e.getZ() + (RNG.nextDouble() - 0.5) * e.getBbWidth() * 1.1;
            mc.particleEngine.add(new Cinder(level, x, y, z, cinderSprite, RNG));
        }
    }
}
