/*
 * Runs a scripted in-game session, switched on by a system property, that sets mobs and the player
 * on fire, screenshots the results, counts pass/fail checks and then stops the client. On each
 * client tick, tick() first gets into a world: a new flat singleplayer world, or in remote mode a
 * connection to a server. On the first tick in a world it builds a queue of Step objects for the
 * chosen mode, and from then on it runs the step at the head of that queue. Steps run on the
 * client thread and hand world changes to the integrated server through execute. Their results
 * come back in volatile fields such as ground, ids and swordZombie, which later steps poll. While
 * heal is set, serverTick keeps the demo mobs and the players at full health.
 */
package dev.brilemex.smouldered;

import dev.brilemex.smouldered.core.Burn;
import dev.brilemex.smouldered.core.Config;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.AccessibilityOnboardingScreen;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;

public final class Demo {
    /**
     * One unit of the script. tick returning true removes it from the queue, and returning false
     * keeps it at the head so it is called again on the next client tick.
     */
    private interface Step {boolean tick(Minecraft mc);}

    private static final String WORLD="smouldered-arena";
    /**
     * Script queue filled by the plan methods before any step runs. Only the head element is
     * ticked, so steps run strictly in the order they were added.
     */
    private static final Deque<Step> STEPS=new ArrayDeque<>();
    /**
     * planned makes plan() run once per session. worldAsked keeps openWorld from creating the
     * world twice. recording makes tick save a numbered frame every tick.
     */
    private static boolean planned, worldAsked, recording;
    /**
     * titleTicks counts ticks spent on the title screen and is shared by openWorld and connect.
     * waited is the shared counter for wait steps and timed polling steps, and tick sets it back
     * to 0 whenever a step finishes. frame numbers the recorded images.
     */
    private static int titleTicks, waited, frame;
    /**
     * Integer.MIN_VALUE means the arena is not ready. It is written on the server thread and read
     * on the client thread, and once it changes it also turns on the camera lock in tick.
     */
    private static volatile int ground=Integer.MIN_VALUE;
    private static String label="";
    /**
     * Yaw and pitch forced onto the local player every tick after ground is set. Later steps
     * change camPitch to frame different shots.
     */
    private static float camYaw=0f, camPitch=8f;

    private Demo(){}

    /**
     * Any value of the property turns the demo on, even an empty one; mode() then chooses which
     * script runs.
     */
    public static boolean enabled(){return System.getProperty("smouldered.demo")!=null;}

    /**
     * Returns a new Config whose only change from its defaults is fadeSeconds set to 8.
     */
    public static Config settings(){
        Config c=new Config(); c.fadeSeconds=8; return c;
    }

    /**
     * Called every client tick and does nothing unless the demo is enabled. The order of work is:
     * get past the onboarding screen, get into a level, plan once, lock the camera, advance one
     * step, then optionally record a frame.
     */
    public static void tick(Minecraft mc){
        if(!enabled()) return;
        // Clears pending toast pop-ups every tick so they never show in screenshots or recorded
        // frames.
        mc.getToasts().clear();
        // The first-launch accessibility screen would stop the title-screen checks in openWorld
        // and connect from ever passing. Saving the option off keeps it from coming back on the
        // next launch.
        if(mc.screen instanceof AccessibilityOnboardingScreen){
            mc.options.onboardAccessibility=false; mc.options.save();
            mc.setScreen(new TitleScreen(true)); return;
        }
        // With no level loaded: once remoteDone is set the client just stops. In remote mode, a
        // DisconnectedScreen after a connection attempt is logged as a failed check together with
        // the summary. Otherwise connect or openWorld is called again each tick until they take
        // action.
        if(mc.level==null){if(remoteDone){mc.stop();return;}
            if(mode().equals("remote")){
                if(connectAsked&&mc.screen instanceof DisconnectedScreen){
                    check("server: connected",false);
                    Smouldered.LOG.info("TEST SUMMARY: {} passed, {} failed {}",passed,failed,FAILS);
                    mc.stop();return;}
                connect(mc);
            }else openWorld(mc);return;}
        // The plan is built lazily, on the first tick that has a level, so every step is queued
        // before the first one runs.
        if(!planned){planned=true;plan();}
        // Both the current and the previous (O) rotations are set so the frame interpolation
        // between ticks has no turn to blend. Head and body are set as well so the third-person
        // shots show the same facing.
        if(mc.player!=null&&ground!=Integer.MIN_VALUE){
            mc.player.setYRot(camYaw);mc.player.setXRot(camPitch);
            mc.player.yRotO=camYaw;mc.player.xRotO=camPitch;
            mc.player.setYHeadRot(camYaw);mc.player.yHeadRotO=camYaw;
            mc.player.yBodyRot=camYaw;mc.player.yBodyRotO=camYaw;}
        Step s=STEPS.peek();
        // A step that throws is logged and dropped just like a finished step, so one failure does
        // not stall the rest of the script.
        if(s!=null)try{if(s.tick(mc)){STEPS.poll();waited=0;}}
        catch(RuntimeException e){Smouldered.LOG.error("demo step failed",e);STEPS.poll();waited=0;}
        // One image per tick while recording. The five-digit zero padding names frame 42
        // smo-00042.png, so the files sort in order.
        if(recording)Screenshot.grab(mc.gameDirectory,
            String.format(Locale.ROOT,"smo-%05d.png",frame++),mc.getMainRenderTarget(),m->{});
    }

    /**
     * Draws the current caption centred near the top of the screen on a translucent box. It draws
     * nothing when the demo is off or the label is empty.
     */
    public static void caption(GuiGraphics g){
        if(!enabled()||label.isEmpty())return;
        Minecraft mc=Minecraft.getInstance();
        // Example: GUI width 320 and text width 100 give x = 110. The box then spans x 104 to 216
        // and y 8 to 24, and the text is drawn at y 12.
        int w=mc.font.width(label),x=(g.guiWidth()-w)/2;
        g.fill(x-6,8,x+w+6,24,0xA0000000);
        g.drawString(mc.font,label,x,12,0xFFFFD08A,true);
    }

    /**
     * Waits 60 ticks on the title screen, then starts a new creative world named WORLD, using the
     * flat preset and a fixed seed.
     */
    private static void openWorld(Minecraft mc){
        if(worldAsked||!(mc.screen instanceof TitleScreen))return;
        // titleTicks only grows while the title screen is showing, because the check above returns
        // first on any other screen.
        if(++titleTicks<60)return;
        worldAsked=true;
        LevelSettings settings=new LevelSettings(WORLD,GameType.CREATIVE,
            false,Difficulty.NORMAL,true,new GameRules(),WorldDataConfiguration.DEFAULT);
        // The flat preset is looked up in the registry access that world creation supplies,
        // instead of in a registry fetched ahead of time.
        var flat=(Function<RegistryAccess,WorldDimensions>)access->
            access.registryOrThrow(Registries.WORLD_PRESET)
                .getHolderOrThrow(WorldPresets.FLAT).value().createWorldDimensions();
        mc.createWorldOpenFlows().createFreshLevel(WORLD,settings,
            new WorldOptions(15112026L,false,false),flat,mc.screen);
    }

    /**
     * Wraps an action as a step that runs once and finishes on the same tick.
     */
    private static Step once(Consumer<Minecraft>f){
        return mc->{f.accept(mc);return true;};}

    /**
     * Finishes on the tick when waited reaches ticks. Because tick resets waited whenever a step
     * finishes, wait(40) lasts exactly 40 ticks at the head of the queue.
     */
    private static Step wait(int ticks){
        return mc->++waited>=ticks;}

    /**
     * Queues job on the integrated server thread with the overworld and returns at once. The job's
     * effects appear later, which is why the plan follows these calls with polling or wait steps.
     * It needs a singleplayer server, so remote mode never uses it.
     */
    private static void server(Minecraft mc,Consumer<ServerLevel>job){
        var srv=mc.getSingleplayerServer();
        srv.execute(()->job.accept(srv.overworld()));
    }

    /**
     * Runs a command from the server's own command source with its output suppressed, so gamerule,
     * fill and kill commands leave nothing in chat.
     */
    private static void cmd(ServerLevel l,String c){
        l.getServer().getCommands().performPrefixedCommand(
            l.getServer().createCommandSourceStack().withSuppressedOutput(),c);
    }

    /**
     * The first entry in the player list; in these singleplayer runs that is the local player. It
     * throws if the list is empty.
     */
    private static ServerPlayer sp(ServerLevel l){
        return l.getServer().getPlayerList().getPlayers().get(0);
    }

    /**
     * Queues the caption change as its own step, so the label changes when the script reaches this
     * point and not while the plan is being built.
     */
    private static void say(String text){
        STEPS.add(once(m->label=text));
    }

    private static int passed,failed;
    private static final List<String> FAILS=new ArrayList<>();
    /**
     * Counts the result and logs it as PASS or FAIL; the names of failed checks are kept for the
     * summary line.
     */
    private static void check(String name,boolean ok){
        if(ok)passed++;else{failed++;FAILS.add(name);}
        Smouldered.LOG.info("TEST {}: {}",name,ok?"PASS":"FAIL");}

    /**
     * The tracked Burn for an entity id, or null when the tracker holds nothing for it.
     */
    private static Burn burn(Minecraft mc,int id){return Tracker.get(id);}

    /**
     * Returns 0 when there is no Burn, so a threshold check such as level >= 6 fails for an entity
     * that was never tracked.
     */
    private static int level(Minecraft mc,int id){
        Burn b=burn(mc,id);return b==null?0:b.level();}

    /**
     * Must run on the server after ground is set, because it places the mob at that height. Yaw
     * 180 turns it toward the player, who stands at a smaller z. No AI, no sound and required
     * persistence keep it in place and stop it despawning.
     */
    private static Mob spawn(ServerLevel l,EntityType<? extends Mob>type,double x,double z){
        Mob m=type.create(l);
        m.moveTo(x,ground,z,180f,0f);
        m.setYHeadRot(180f);
        m.yBodyRot=180f;
        m.setNoAi(true);m.setSilent(true);m.setPersistenceRequired();
        l.addFreshEntity(m);
        return m;
    }

    /**
     * Mobs created by the script. They are added and cleared in server jobs and read by
     * serverTick, and the copy-on-write list lets a loop run while others are added.
     */
    private static final CopyOnWriteArrayList<Mob> MOBS=new CopyOnWriteArrayList<>();
    /**
     * Entity ids published by a server job for client steps to read. They stay empty until the job
     * runs, and the polling steps wait on the length of the array.
     */
    private static volatile int[] ids=new int[0];
    /**
     * Entity id of the husk in the sword scene; -1 until it is spawned.
     */
    private static volatile int swordZombie=-1;

    /**
     * The value "1" maps to video. Any value that plan does not recognise also ends up in the
     * video script through its default branch.
     */
    private static String mode(){
        String m=System.getProperty("smouldered.demo","");
        return m.equals("1")?"video":m;}

    /**
     * Queues a single screenshot saved under the game directory as name.png.
     */
    private static void shot(String name){
        STEPS.add(once(m->Screenshot.grab(m.gameDirectory,name+".png",
            m.getMainRenderTarget(),msg->{})));}

    /**
     * Shared set-up for the video, compat and situation scripts. It ends with ground published,
     * the arena built, the player armed and heal turned on.
     */
    private static void arena(){
        // Waits until the player is in the world with no loading overlay or open screen and the
        // integrated server exists.
        STEPS.add(m->m.player!=null&&m.getOverlay()==null&&m.screen==null
            &&m.getSingleplayerServer()!=null);
        STEPS.add(wait(40));
        // Client options come first: no pausing when the window loses focus, no view bobbing, FOV
        // 70, first person. The server job that follows builds the arena.
        STEPS.add(once(m->{
            m.options.pauseOnLostFocus=false;
            m.options.bobView().set(false);
            m.options.fov().set(70);
            m.options.setCameraType(CameraType.FIRST_PERSON);
            server(m,l->{
            // y is the first free height at column 0,0. The floor goes at y-1 across x -14 to 14
            // and z -8 to 16, and a slab roof goes at y+4 over z 3 to 8, above where the mobs
            // stand.
            int y=l.getHeight(Heightmap.Types.MOTION_BLOCKING,0,0);
            for(String c:new String[]{
                "gamerule doDaylightCycle false","gamerule doWeatherCycle false",
                "gamerule doMobSpawning false","gamerule doMobLoot false",
                "gamerule showDeathMessages false","gamerule doFireTick false",
                "gamerule announceAdvancements false",
                "time set 5000","weather clear","kill @e[type=!player]",
                "fill -14 "+(y-1)+" -8 14 "+(y-1)+" 16 minecraft:smooth_stone",
                "fill -9 "+(y+4)+" 3 9 "+(y+4)+" 8 minecraft:smooth_stone_slab"
            }) cmd(l,c);
            var p=sp(l);
            // Survival with flying turned off, so the player can burn and stays on the floor.
            p.setGameMode(GameType.SURVIVAL);
            p.getAbilities().flying=false;p.onUpdateAbilities();
            // Block centre at 0.5, 0.5 with yaw 0, facing +z toward the mobs placed at z 5.5.
            p.teleportTo(l,0.5,y,0.5,0f,8f);
            ItemStack sword=new ItemStack(Items.DIAMOND_SWORD);
            // Fire Aspect level 2 on the diamond sword, used later in the husk scene.
            sword.enchant(l.registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                .getHolderOrThrow(Enchantments.FIRE_ASPECT),2);
            p.setItemInHand(InteractionHand.MAIN_HAND,sword);
            // 18000 ticks of fire resistance at amplifier 0, with the ambient and visible flags
            // false so no effect particles appear in shots.
            p.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE,18000,0,false,false));
            MOBS.clear();
            // ground is set last in the job, so when the next step sees it change, everything
            // above is already done.
            ground=y;
        });}));
        STEPS.add(m->ground!=Integer.MIN_VALUE);
        STEPS.add(wait(20));
        STEPS.add(once(m->heal=true)); // from here on mobs and players are kept at full health
    }

    private static void plan(){
        // Chooses the script from the property value; "situ", "compat" and "remote" are named, and
        // anything else runs the video.
        switch(mode()){
            case "situ"->planSituations();
            case "compat"->planCompat();
            case "remote"->planRemote();
            default->planVideo();
        }
    }

    // cada mob pedido se crea de verdad y corre por los mismos caminos que
    // uno fresco: spawn -> render -> fuego. Un id que no es un mob queda como -1.
    private static void planCompat(){
        // Reads a comma-separated list of entity ids, zombie and villager by default, lines them
        // up 2.4 blocks apart at z 6 and burns them. Each one passes only if it reaches char level
        // 6 and was drawn.
        arena();
        String[] list=System.getProperty("smouldered.demo.mobs",
            "minecraft:zombie,minecraft:villager").split(",");
        STEPS.add(once(m->server(m,l->{
            // Centres the row. For 2 entries x starts at -1.2 and then goes to 1.2, so with the
            // +0.5 offset the mobs stand at -0.7 and 1.7.
            double x=-((list.length-1)*2.4)/2;
            List<Integer> a=new ArrayList<>();
            for(String id:list){
                // A name that is no valid id gets -1 too, so ids is still published.
                ResourceLocation rl=ResourceLocation.tryParse(id.trim());
                EntityType<?> t=rl==null?null:BuiltInRegistries.ENTITY_TYPE.get(rl);
                var e=t==null?null:t.create(l);
                // Only Mob instances are spawned. Other entity types, and types that could not be
                // created, are logged and recorded as -1.
                if(e instanceof Mob mob){
                    mob.moveTo(x+0.5,ground,6,180f,0f);
                    mob.setYHeadRot(180f);
                    mob.yBodyRot=180f;
                    mob.setNoAi(true);
                    mob.setSilent(true);
                    mob.setPersistenceRequired();
                    l.addFreshEntity(mob);
                    MOBS.add(mob);
                    a.add(mob.getId());
                }else{
                    Smouldered.LOG.info("COMPAT {}: not a mob ({})",id,t);
                    a.add(-1);
                }
                x+=2.4;
            }
            // Published once per job with one entry per list item, which is what the following
            // step compares against.
            ids=a.stream().mapToInt(Integer::intValue).toArray();
        })));
        // Waits until the server job has published an id for every list entry.
        STEPS.add(m->ids.length==list.length);
        STEPS.add(wait(40));
        shot("compat-0-antes");
        STEPS.add(once(m->server(m,l->{
            // 140 fire ticks is 7 seconds at 20 ticks per second, and the wait of 145 lets the
            // fire run out.
            MOBS.forEach(mob->mob.setRemainingFireTicks(140));
        })));
        STEPS.add(wait(145));
        // Emptying Draw.DRAWN and waiting 3 ticks means only ids added during those ticks count
        // for the drawn check below.
        STEPS.add(once(m->Draw.DRAWN.clear()));
        STEPS.add(wait(3));
        shot("compat-1-queimados");
        STEPS.add(once(m->{
            for(int i=0;i<list.length;i++){
                // Entries recorded as -1 are skipped, so they add neither a pass nor a fail.
                int id=ids[i];if(id<0)continue;
                var e=m.level.getEntity(id);
                // The renderer class is logged for each mob, or "?" when the client level has no
                // entity with that id.
                String renderer=e==null?"?":
                    m.getEntityRenderDispatcher().getRenderer(e).getClass().getName();
                boolean drawn=Draw.DRAWN.contains(id);
                Smouldered.LOG.info("COMPAT {}: level {} drawn {} renderer {}",
                    list[i],level(m,id),drawn?"YES":"NO",renderer);
                check("compat "+list[i],level(m,id)>=6&&drawn);
            }
        }));
        STEPS.add(wait(60));
        shot("compat-2-brasas");
        finish();
    }

    /**
     * Shared ending: stop recording, clear the caption, log the summary and frame count, then stop
     * the client 40 ticks later.
     */
    private static void finish(){
        STEPS.add(once(m->{recording=false;label="";
            Smouldered.LOG.info("TEST SUMMARY: {} passed, {} failed {}",passed,failed,FAILS);
            Smouldered.LOG.info("DEMO DONE frames={}",frame);}));
        STEPS.add(wait(40));
        STEPS.add(once(Minecraft::stop));
    }

    /**
     * Each item goes into the slot the game picks for it; a later item for the same slot replaces
     * the earlier one.
     */
    private static void armour(Mob m,Item...items){
        for(Item i:items){
            ItemStack s=new ItemStack(i);
            m.setItemSlot(m.getEquipmentSlotForItem(s),s);
        }
    }

    // el video: cinco mobs en llamas, brasas, poción de agua, espada,
    // brazos propios, lluvia, el jugador y el desvanecimiento con el tiempo.

    private static void planVideo(){
        // The recorded showcase. Each scene sets a caption, acts on the server, waits, then checks
        // Tracker state, all while one frame per tick is being saved.
        arena();
        STEPS.add(once(m->server(m,l->{
            // Five mobs stand in a row at z 5.5. ids keeps MOBS order, so ids[0] is the armoured
            // zombie and ids[2] is the villager, as the checks below rely on.
            var zombie=spawn(l,EntityType.ZOMBIE,-3.6,5.5);
            armour(zombie,Items.IRON_CHESTPLATE,Items.GOLDEN_HELMET);
            MOBS.add(zombie);
            MOBS.add(spawn(l,EntityType.SKELETON,-1.6,5.5));
            var villager=(Villager)spawn(l,EntityType.VILLAGER,0.5,5.5);
            villager.setVillagerData(villager.getVillagerData()
                .setProfession(VillagerProfession.FARMER).setLevel(2));
            MOBS.add(villager);
            MOBS.add(spawn(l,EntityType.COW,2.6,5.5));
            MOBS.add(spawn(l,EntityType.SPIDER,4.9,5.5));
            int[] a=new int[MOBS.size()];
            for(int i=0;i<a.length;i++)a[i]=MOBS.get(i).getId();
            ids=a;
        })));
        // Waits for the server job to publish all five ids before recording starts.
        STEPS.add(m->ids.length==5);
        STEPS.add(wait(30));
        STEPS.add(once(m->recording=true));
        say("Smouldered");STEPS.add(wait(50));

        say("Set on fire: skin, clothes and armour char, pixel by pixel");
        STEPS.add(once(m->server(m,l->{
            MOBS.forEach(mb->mb.setRemainingFireTicks(140));
        })));
        STEPS.add(wait(145));
        STEPS.add(once(m->{
            for(int id:ids)check("fire chars mob "+id,level(m,id)>=6);
            check("armour soot drawn",Draw.DRAWN_ARMOR.contains(ids[0]));
            check("villager clothes drawn",Draw.DRAWN_CLOTHES.contains(ids[2]));
        }));
        say("Fire out: embers glow, sparks flicker off");STEPS.add(wait(80));
        STEPS.add(once(m->{
            var b=burn(m,ids[0]);
            // 80 ticks after the fire goes out, the zombie must have heat below 0.35 while its
            // charge stays above 0.95.
            check("embers die out after the fire",b!=null&&b.heat<0.35);
            check("char holds after the fire",b!=null&&b.charge>0.95);
        }));

        say("A splash water bottle washes it off");
        STEPS.add(once(m->server(m,l->{
            // Dropped from 3.2 blocks above the middle of the row and sent downward, so it lands
            // among the mobs.
            var potion=new ThrownPotion(l,0.5,ground+3.2,5);
            potion.setItem(PotionContents.createItemStack(Items.SPLASH_POTION,Potions.WATER));
            potion.setDeltaMovement(0,-0.3,0);
            l.addFreshEntity(potion);
        })));
        STEPS.add(wait(30));
        STEPS.add(once(m->{
            for(int id:ids){
                var b=burn(m,id);
                // A mob passes if its state is gone or its charge is exactly 0.
                check("splash washes mob "+id,b==null||b.charge==0);
            }
        }));
        STEPS.add(wait(20));

        say("Fire Aspect sword");
        STEPS.add(once(m->server(m,l->{
            // The husk stands at z 2.4, between the player and the row, within sword reach.
            var z=spawn(l,EntityType.HUSK,0.5,2.4);
            MOBS.add(z);swordZombie=z.getId();
        })));
        STEPS.add(m->swordZombie>=0);STEPS.add(wait(15));
        // Two hits 22 ticks apart. The client swing plays the arm animation, and resetting the
        // attack ticker on the server makes each hit land at full strength.
        for(int hit=0;hit<2;hit++){
            STEPS.add(once(m->{
                m.player.swing(InteractionHand.MAIN_HAND);
                server(m,l->{
                    var z=l.getEntity(swordZombie);
                    if(z!=null){sp(l).resetAttackStrengthTicker();
                        sp(l).attack(z);}
                });
            }));
            STEPS.add(wait(22));
        }
        STEPS.add(wait(80));
        STEPS.add(once(m->check("fire aspect chars the husk",level(m,swordZombie)>=3)));
        STEPS.add(once(m->server(m,l->{
            // The husk is also taken out of MOBS so serverTick stops healing a discarded entity.
            var z=l.getEntity(swordZombie);if(z!=null){MOBS.remove(z);z.discard();}
        })));

        say("First person: your own arms char too");
        // Empty hand and a steeper pitch bring both arms into the first-person view while the
        // player burns for 120 ticks.
        STEPS.add(once(m->{
            camPitch=12f;
            server(m,l->{
                var p=sp(l);
                p.setItemInHand(InteractionHand.MAIN_HAND,ItemStack.EMPTY);
                p.teleportTo(l,0.5,ground,-2.5,0f,12f);
                p.setRemainingFireTicks(120);
            });
        }));
        STEPS.add(wait(125));
        STEPS.add(once(m->check("own arms drawn in first person",
            Draw.DRAWN_ARMS.contains(m.player.getId()))));
        STEPS.add(wait(60));

        say("Swimming / rain washes it off");
        // Rain is switched on so the player's char can be washed off, which the next check expects
        // after 60 ticks.
        STEPS.add(once(m->server(m,l->cmd(l,"weather rain"))));
        STEPS.add(wait(60));
        STEPS.add(once(m->{
            var b=burn(m,m.player.getId());
            check("rain washes the player",b==null||b.charge==0);
            server(m,l->cmd(l,"weather clear"));
        }));
        // Waits for the rain to clear or for 300 ticks. waited is only incremented while the rain
        // level is still above 0.01, because || short-circuits.
        STEPS.add(m->m.level.getRainLevel(1f)<=0.01f||++waited>300);

        say("Players too: skin and armour (third person)");
        // Front third-person view with leggings and boots on, so the player's skin and armour are
        // both in frame while burning.
        STEPS.add(once(m->{
            camPitch=8f;
            m.options.setCameraType(CameraType.THIRD_PERSON_FRONT);
            server(m,l->{
                var p=sp(l);
                p.setItemSlot(EquipmentSlot.LEGS,new ItemStack(Items.IRON_LEGGINGS));
                p.setItemSlot(EquipmentSlot.FEET,new ItemStack(Items.LEATHER_BOOTS));
                p.teleportTo(l,0.5,ground,-3.5,0f,8f);
                p.setRemainingFireTicks(120);
            });
        }));
        STEPS.add(wait(130));
        STEPS.add(once(m->check("player chars",level(m,m.player.getId())>=5)));
        STEPS.add(wait(30));

        say("...and fades back to normal with time (sped up)");
        // Armour is removed, the player's fire is put out and every mob is re-lit for 80 ticks.
        // After 350 ticks each mob must have no Burn left.
        STEPS.add(once(m->{
            m.options.setCameraType(CameraType.FIRST_PERSON);
            server(m,l->{
                var p=sp(l);
                p.setItemSlot(EquipmentSlot.LEGS,ItemStack.EMPTY);
                p.setItemSlot(EquipmentSlot.FEET,ItemStack.EMPTY);
                p.clearFire();
                p.teleportTo(l,0.5,ground,0.5,0f,8f);
                MOBS.forEach(mb->mb.setRemainingFireTicks(80));
            });
        }));
        STEPS.add(wait(350));
        STEPS.add(once(m->{
            for(int id:ids)check("char fades on its own "+id,burn(m,id)==null);
        }));
        finish();
    }

    /**
     * remoteDone is set by a client step and read by tick while no level is loaded.
     */
    private static boolean connectAsked; private static volatile boolean remoteDone;

    /**
     * Mirrors openWorld: it waits the same 60 title-screen ticks, then connects once to the
     * address property, a local port by default.
     */
    private static void connect(Minecraft mc){
        if(connectAsked||!(mc.screen instanceof TitleScreen))return;
        if(++titleTicks<60)return;
        connectAsked=true;
        String addr=System.getProperty("smouldered.demo.server","127.0.0.1:25599");
        ConnectScreen.startConnecting(mc.screen,mc,ServerAddress.parseString(addr),
            new ServerData("test",addr,ServerData.Type.OTHER),false,null);
    }

    private static void send(String command){
        // un paso por comando
        STEPS.add(once(m->m.player.connection.sendCommand(command)));
    }

    /**
     * Ids of mobs in the client level within 14 blocks of the player.
     */
    private static List<Integer> nearMobs(Minecraft m){
        List<Integer> out=new ArrayList<>();
        for(var e:m.level.entitiesForRendering())
            if(e instanceof Mob&&e.distanceTo(m.player)<14)out.add(e.getId());
        return out;
    }

    // el mismo recorrido contra un servidor real, todo por comandos.
    private static void planRemote(){
        // Remote scripts use only client-sent commands, since there is no integrated server to
        // call.
        STEPS.add(m->m.player!=null&&m.level!=null&&m.screen==null);
        STEPS.add(wait(60));
        STEPS.add(once(m->{
            m.options.pauseOnLostFocus=false;
            m.options.setCameraType(CameraType.FIRST_PERSON);
            // No arena height is measured here; ground is set to 0 only to turn on the camera lock
            // in tick.
            ground=0;
        }));
        // Every command uses ~ or @s, so the arena is built around wherever the player joined.
        // Each command is followed by a 4-tick pause.
        for(String c:new String[]{
            "gamemode survival","effect give @s minecraft:fire_resistance 900 0 true",
            "time set 5000","weather clear",
            "gamerule doDaylightCycle false","gamerule doWeatherCycle false",
            "gamerule doMobSpawning false","gamerule doFireTick false",
            "kill @e[type=!player]","item replace entity @s weapon.mainhand with air",
            "fill ~-6 ~-1 ~-3 ~6 ~-1 ~10 minecraft:smooth_stone",
            "fill ~-6 ~ ~-3 ~6 ~3 ~10 minecraft:air",
            "fill ~-6 ~4 ~3 ~6 ~4 ~9 minecraft:smooth_stone_slab",
            "tp @s ~ ~ ~ 0 8",
            "summon minecraft:zombie ~-2 ~ ~6 {NoAI:1b,Silent:1b,PersistenceRequired:1b,Rotation:[180f,0f]}",
            "summon minecraft:skeleton ~ ~ ~6 {NoAI:1b,Silent:1b,PersistenceRequired:1b,Rotation:[180f,0f]}",
            "summon minecraft:villager ~2 ~ ~6 {NoAI:1b,Silent:1b,PersistenceRequired:1b,Rotation:[180f,0f],VillagerData:{profession:\"minecraft:farmer\",level:2,type:\"minecraft:plains\"}}"
        }){send(c);STEPS.add(wait(4));}
        STEPS.add(wait(40));
        shot("server-0-antes");
        // Sets the Fire tag to 140 ticks on every non-player within 12 blocks.
        send("execute as @e[type=!player,distance=..12] run data merge entity @s {Fire:140s}");
        STEPS.add(wait(145));
        shot("server-1-queimados");
        STEPS.add(once(m->{
            List<Integer> mobs=nearMobs(m);
            // Expects exactly the three summoned mobs, since the kill command cleared everything
            // else.
            check("server: 3 mobs seen",mobs.size()==3);
            for(int id:mobs)check("server: fire chars mob "+id,level(m,id)>=6);
        }));
        // una poción de agua arrojadiza real cae encima de los mobs
        STEPS.add(wait(40));
        send("summon minecraft:potion ~ ~3 ~6 "
            +"{Item:{id:\"minecraft:splash_potion\",count:1,"
            +"components:{\"minecraft:potion_contents\":{potion:\"minecraft:water\"}}},"
            +"Motion:[0.0,-0.3,0.0]}");
        STEPS.add(wait(30));
        shot("server-2-lavados");
        STEPS.add(once(m->{
            for(int id:nearMobs(m)){
                var b=burn(m,id);
                check("server: splash washes mob "+id,b==null||b.charge==0);
            }
        }));
        // un bloque de fuego real encendido en los pies del jugador
        send("setblock ~ ~ ~ minecraft:fire");
        STEPS.add(wait(80));
        send("setblock ~ ~ ~ minecraft:air");
        STEPS.add(wait(10));
        shot("server-3-bracos");
        STEPS.add(once(m->{
            check("server: player chars",level(m,m.player.getId())>=3);
            check("server: own arms drawn",
                Draw.DRAWN_ARMS.contains(m.player.getId()));
        }));
        STEPS.add(wait(20));
        STEPS.add(once(m->{
            Smouldered.LOG.info("TEST SUMMARY: {} passed, {} failed {}",passed,failed,FAILS);
            Smouldered.LOG.info("DEMO DONE frames={}",frame);
        }));
        // Set before the stop command. When the server shuts down and the client loses its level,
        // tick then stops the client instead of logging a failed connection.
        STEPS.add(once(m->remoteDone=true));
        send("stop");
        STEPS.add(wait(60));
        STEPS.add(once(Minecraft::stop));
    }

    // pausa, espectador, respawn, dimensiones...

    private static volatile double pausedCharge=-1;
    /**
     * Turned off only while the death-and-respawn scene runs.
     */
    private static volatile boolean heal; // keeps demo mobs and players at full health

    /**
     * The local player's own Burn, or null when there is no player or no tracked state.
     */
    private static Burn mine(Minecraft mc){
        return mc.player==null?null:Tracker.get(mc.player.getId());
    }

    /**
     * Edge cases: creative mode, hidden GUI and debug screen, pause, spectator, peaceful
     * difficulty, death and respawn, and dimension changes.
     */
    private static void planSituations(){
        arena();
        STEPS.add(once(m->server(m,l->{
            MOBS.add(spawn(l,EntityType.ZOMBIE,-1,5.5));
            MOBS.add(spawn(l,EntityType.COW,2,5.5));
            ids=new int[]{MOBS.get(0).getId(),MOBS.get(1).getId()};
        })));
        STEPS.add(m->ids.length==2);
        STEPS.add(wait(20));

        // modo creativo: el jugador no arde pero los mobs sí
        STEPS.add(once(m->server(m,l->{
            // The player is in creative and set alight for 60 ticks together with both mobs; only
            // the mobs are expected to char.
            sp(l).setGameMode(GameType.CREATIVE);
            sp(l).setRemainingFireTicks(60);
            MOBS.forEach(mb->mb.setRemainingFireTicks(60));
        })));
        STEPS.add(wait(65));
        STEPS.add(once(m->{
            check("creative: player not charred (game does not burn creative players)",
                mine(m)==null||mine(m).charge<0.1);
            check("creative: mobs char",level(m,ids[0])>0&&level(m,ids[1])>0);
        }));
        shot("situ-1-criativo");

        // hud: F1 oculta la interfaz entera y F3 abre el debug
        STEPS.add(once(m->m.options.hideGui=true));
        STEPS.add(wait(10));
        shot("situ-2-f1");
        STEPS.add(once(m->m.options.hideGui=false));
        // Each debug toggle is its own step, so the overlay is open for the 10-tick wait and the
        // screenshot, then closed.
        STEPS.add(once(Demo::toggleDebug));STEPS.add(wait(10));
        shot("situ-3-f3");
        STEPS.add(once(Demo::toggleDebug));

        // pausa single-player: con el juego en pausa la carbonización queda congelada
        STEPS.add(once(m->{
            // Records the zombie's charge, or -1 when untracked, which makes the check below fail,
            // then opens the pause menu.
            var b=Tracker.get(ids[0]);
            pausedCharge=b==null?-1:b.charge;
            m.pauseGame(false);
        }));
        STEPS.add(wait(60));
        STEPS.add(once(m->{
            var b=Tracker.get(ids[0]);
            check("paused: char frozen",
                b!=null&&Math.abs(b.charge-pausedCharge)<1e-9);
            // Closes the pause screen so the game resumes.
            m.setScreen(null);
        }));
        STEPS.add(wait(10));

        // espectador: el estado propio se descarta
        STEPS.add(once(m->server(m,l->sp(l).setGameMode(GameType.SPECTATOR))));
        STEPS.add(wait(10));
        // Ten ticks after switching to spectator, the player must have no tracked state.
        STEPS.add(once(m->check("spectator: own char dropped",mine(m)==null)));
        STEPS.add(once(m->server(m,l->sp(l).setGameMode(GameType.SURVIVAL))));
        STEPS.add(wait(10));

        // dificultad pacífico: la vaca sigue registrada
        STEPS.add(once(m->server(m,l->cmd(l,"difficulty peaceful"))));
        STEPS.add(wait(20));
        // Twenty ticks after switching to peaceful, the tracker must still hold the cow's entry.
        STEPS.add(once(m->check("peaceful: cow still tracked",Tracker.get(ids[1])!=null)));
        STEPS.add(once(m->server(m,l->cmd(l,"difficulty normal"))));

        // muerte y reaparición con respawn inmediato: el estado nuevo
        // no puede heredar las brasas del anterior
        STEPS.add(once(m->{
            // Healing is turned off and fire resistance removed, so the burning player can
            // actually die.
            heal=false;
            server(m,l->{
                sp(l).removeAllEffects();
                sp(l).setRemainingFireTicks(80);
            });
        }));
        STEPS.add(wait(30));
        STEPS.add(once(m->server(m,l->{
            cmd(l,"gamerule doImmediateRespawn true");
            cmd(l,"kill @a");
        })));
        STEPS.add(wait(40));
        // Waits until the player is alive again or 100 ticks have passed. This parses as (player
        // exists and is alive) || ++waited > 100.
        STEPS.add(m->m.player!=null&&m.player.isAlive()||++waited>100);
        // Closes whatever screen is open, such as a death screen.
        STEPS.add(once(m->m.setScreen(null)));
        STEPS.add(wait(20));
        STEPS.add(once(m->{
            check("respawn: new body clean",mine(m)==null||mine(m).charge<0.05);
            // Healing and fire resistance come back for the scenes that follow.
            heal=true;
            server(m,l->sp(l).addEffect(new MobEffectInstance(
                MobEffects.FIRE_RESISTANCE,12000,0,false,false)));
        }));

        // dimensiones: al cambiar, el estado de la anterior se descarta
        final String[] dims={"the_nether","the_end"};
        // Each dimension name is captured by the lambdas queued in this loop, so the same steps
        // are queued once per dimension.
        for(String dim:dims){
        STEPS.add(once(m->{
            // Clearing ids makes the step that waits for ids.length == 1 hold until this
            // dimension's skeleton is published.
            ids=new int[0];
            server(m,l->{
                // Force-loads the chunks around the origin, lays an obsidian floor at y 99, clears
                // four blocks of air above it and moves every player to 0.5, 100, 0.5.
                cmd(l,"execute in minecraft:"+dim
                    +" run forceload add -16 -16 16 16");
                cmd(l,"execute in minecraft:"+dim
                    +" run fill -3 99 -2 3 99 8 minecraft:obsidian");
                cmd(l,"execute in minecraft:"+dim
                    +" run fill -3 100 -2 3 103 8 minecraft:air");
                cmd(l,"execute in minecraft:"+dim+" run tp @a 0.5 100 0.5 0 8");
            });
        }));
        // Waits until the client level's path matches the target name and no screen is open, or
        // until 600 ticks have passed.
        STEPS.add(m->m.level!=null&&m.level.dimension().location().getPath().equals(dim)
            &&m.screen==null||++waited>600);
        STEPS.add(wait(60));
        STEPS.add(once(m->{
            // Passes when the tracker has no entry for id -1 and holds at most one entry.
            check(dim+": old dimension's state dropped",
                Tracker.get(-1)==null&&Tracker.size()<=1);
            server(m,l->{
                // The server level is resolved from the client's current dimension. The floor is
                // rebuilt and the player teleported again before a skeleton 5 blocks ahead is set
                // alight for 80 ticks.
                var d=l.getServer().getLevel(ResourceKey.create(Registries.DIMENSION,
                    m.level.dimension().location()));
                var p=sp(l);
                cmd(l,"execute in minecraft:"+dim
                    +" run fill -3 99 -2 3 99 8 minecraft:obsidian");
                cmd(l,"execute in minecraft:"+dim
                    +" run fill -3 100 -2 3 103 8 minecraft:air");
                p.teleportTo(d,0.5,100,0.5,0f,8f);
                var s=EntityType.SKELETON.create(d);
                s.moveTo(0.5,100,5.5,180f,0f);s.setNoAi(true);s.setPersistenceRequired();
                d.addFreshEntity(s);
                MOBS.add(s);s.setRemainingFireTicks(80);
                ids=new int[]{s.getId()};
            });
        }));
        // Waits for the new skeleton's id to be published.
        STEPS.add(m->ids.length==1);
        // Waits until the client can see the skeleton with no screen open, or until 200 ticks have
        // passed.
        STEPS.add(m->m.screen==null&&m.level.getEntity(ids[0])!=null||++waited>200);
        STEPS.add(wait(80));
        STEPS.add(once(m->check(dim+": burning chars there",level(m,ids[0])>0)));
        // The file name includes the dimension, for example situ-the_nether.png.
        shot("situ-"+dim);
        }
        finish();
    }

    private static void toggleDebug(Minecraft m){m.getDebugOverlay().toggleOverlay();}

    /**
     * Called with the server each tick. While heal is set it works on every third tick count (0,
     * 3, 6 and so on), topping living demo mobs and every online player up to their maximum
     * health.
     */
    public static void serverTick(MinecraftServer srv){
        if(!heal||srv.getTickCount()%3!=0)return;
        for(Mob mob:MOBS)if(mob.isAlive())mob.setHealth(mob.getMaxHealth());
        for(var p:srv.getPlayerList().getPlayers())p.setHealth(p.getMaxHealth());
    }
}
