// Stand-in host: plays Forge's and the game's part (loading, world, ticks, input, commands, frames) for the mod.
package standin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;

public final class Host {
    public static EventBus modBus;
    public static ServerLevel level;
    public static CommandDispatcher<CommandSourceStack> commands;
    public static List<KeyMapping> keys;
    public static Map<String, IGuiOverlay> overlays;
    public static final Map<String, PlayerRenderer> skins = new LinkedHashMap<>();
    public static int mouseX, mouseY;
    /** The mob that `hit N` lines hurt the player with. */
    private static LivingEntity lastMob;

    private Host() {}

    /** What one frame drew: the GUI, and the model parts drawn into each texture. */
    public record Frame(GuiGraphics gui, Map<ResourceLocation, List<String>> buffers) {
        public List<String> texts() { return gui.texts.stream().map(GuiGraphics.Text::text).toList(); }

        public String text() {
            StringBuilder out = new StringBuilder();
            gui.texts.forEach(t -> out.append(t.text()).append(" @").append(t.x()).append(',').append(t.y()).append('\n'));
            gui.tooltips.forEach(t -> out.append("[tooltip] ").append(t).append('\n'));
            buffers.forEach((texture, parts) -> out.append(texture).append(": ").append(String.join(" ", parts)).append('\n'));
            return out.toString();
        }
    }

    // ---- Loading ----

    /** A clean stand-in, then the mod loaded as Forge loads it. */
    public static void start(Class<?> modClass) throws Exception {
        ((EventBus) MinecraftForge.EVENT_BUS).clear();
        modBus = new EventBus();
        ModLoadingContext.reset();
        Minecraft.reset();
        for (Class<?> c : modClasses(modClass)) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && Arrays.asList(sub.value()).contains(Dist.CLIENT)) {
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
        }
        modClass.getDeclaredConstructor().newInstance();
        modBus.post(new RegisterCapabilitiesEvent());
        RegisterKeyMappingsEvent keyEvent = new RegisterKeyMappingsEvent();
        modBus.post(keyEvent);
        keys = keyEvent.mappings;
        for (KeyMapping key : keys) {
            key.setDown(false);
            while (key.m_90859_()) {
                // Drops clicks left over from an earlier start in this JVM.
            }
        }
        RegisterGuiOverlaysEvent overlayEvent = new RegisterGuiOverlaysEvent();
        modBus.post(overlayEvent);
        overlays = overlayEvent.overlays;
        skins.clear();
        skins.put("default", new PlayerRenderer(false));
        skins.put("slim", new PlayerRenderer(true));
        modBus.post(new EntityRenderersEvent.AddLayers(skins));
        level = new ServerLevel(Level.OVERWORLD);
        commands = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    /** Every class under the mod class's package in its jar or folder, as Forge scans a mod. */
    private static List<Class<?>> modClasses(Class<?> modClass) throws Exception {
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        if (!Files.isDirectory(root)) root = FileSystems.newFileSystem(root).getPath("/");
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve(modClass.getPackageName().replace('.', '/')))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace('/', '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, modClass.getClassLoader()));
            }
        }
        return classes;
    }

    // ---- Players ----

    /** A player logs in; the first one is the client's own. */
    public static ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(level, name);
        place(player, Minecraft.m_91087_().serverPlayer == null);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** After death: a new player with the old one's id, the old one's caps revived for the Clone event, then invalidated. */
    public static ServerPlayer respawn(ServerPlayer old) {
        old.invalidateCaps();
        old.discard();
        ServerPlayer player = new ServerPlayer(level, old.getScoreboardName());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        player.setId(old.m_19879_());
        place(player, Minecraft.m_91087_().serverPlayer == old);
        return player;
    }

    /** Leaving and coming back: the caps saved to NBT and loaded into the new player's. */
    public static ServerPlayer rejoin(ServerPlayer old) {
        CompoundTag saved = old.saveCaps();
        old.invalidateCaps();
        old.discard();
        ServerPlayer player = new ServerPlayer(level, old.getScoreboardName());
        player.loadCaps(saved);
        place(player, Minecraft.m_91087_().serverPlayer == old);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    private static void place(ServerPlayer player, boolean own) {
        level.m_7967_(player);
        if (!own) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) mc.f_91073_ = new ClientLevel();
        mc.serverPlayer = player;
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, player.getScoreboardName(), player.m_19879_());
        mc.f_91074_.onGround = true;
    }

    public static LivingEntity spawn(String kind, double x, double y, double z) {
        LivingEntity mob = kind.equals("creeper") ? new Creeper(level) : new LivingEntity(level);
        mob.m_6027_(x, y, z);
        level.m_7967_(mob);
        lastMob = mob;
        return mob;
    }

    /** A storm's bolt hits the entity: the event, then, unless a subscriber cancels it, the game's 5 damage. */
    public static boolean strike(Entity entity) {
        boolean cancelled = MinecraftForge.EVENT_BUS.post(new EntityStruckByLightningEvent(entity, EntityType.f_20465_.m_20615_(level)));
        // Only the 5 damage is applied here; the game's lightning also sets the entity on fire,
        // and a struck creeper becomes charged.
        if (!cancelled) entity.m_6469_(new DamageSource(null), 5.0F);
        return cancelled;
    }

    public static void weather(String kind) {
        level.raining = !kind.equals("clear");
        level.thundering = kind.equals("thunder");
    }

    // ---- Time and input ----

    public static void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // Only server players get PlayerTickEvents here, one after the client tick; the game also
        // fires them for the client's own player on the client side.
        for (ServerPlayer player : level.players()) {
            player.f_19797_++;
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }

    public static void tick(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    /** One click of a registered key mapping, by its name or the part after the last dot. */
    public static void press(String keyName) {
        keys.stream().filter(k -> k.getName().equals(keyName) || k.getName().endsWith("." + keyName)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No key mapping " + keyName)).click();
    }

    /** The jump key down one tick and up the next; the player is then in the air. */
    public static void jump() {
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91066_.f_92089_.setDown(true);
        tick();
        mc.f_91066_.f_92089_.setDown(false);
        mc.f_91074_.onGround = false;
        tick();
    }

    public static void click(int x, int y) {
        mouseX = x;
        mouseY = y;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ != null) mc.f_91080_.m_6375_(x, y, 0);
    }

    /** Runs a command as the client's player; gives its result, or its error, which also shows in chat. */
    public static String command(String line) {
        Minecraft mc = Minecraft.m_91087_();
        try {
            return String.valueOf(commands.execute(line.startsWith("/") ? line.substring(1) : line,
                    new CommandSourceStack(mc.serverPlayer, level, 4)));
        } catch (CommandSyntaxException e) {
            mc.chat.add(e.getMessage());
            return e.getMessage();
        }
    }

    // ---- Frame ----

    /** The HUD overlays, the open screen over them, and the client's player through its renderer's layers. */
    public static Frame render() {
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics g = new GuiGraphics();
        // Only the overlays the mod registered are drawn, in registration order, over an empty
        // screen; the game also draws its own HUD elements.
        for (IGuiOverlay overlay : overlays.values()) overlay.render(new ForgeGui(), g, 1.0F, Minecraft.WIDTH, Minecraft.HEIGHT);
        if (mc.f_91080_ != null) mc.f_91080_.m_88315_(g, mouseX, mouseY, 1.0F);
        Map<ResourceLocation, List<String>> buffers = new LinkedHashMap<>();
        if (mc.f_91074_ != null) {
            // The client's player is always drawn with the default skin's renderer, whatever its
            // model; the game picks the renderer that matches the player's skin model.
            skins.get("default").render(mc.f_91074_, new PoseStack(),
                    type -> buffers.computeIfAbsent(type.texture(), t -> new ArrayList<>())::add, 1.0F);
        }
        return new Frame(g, buffers);
    }

    // ---- Command line ----

    /** Arguments: the @Mod class and the player's name; then one line of input at a time. */
    public static void main(String[] args) throws Exception {
        start(Class.forName(args[0]));
        join(args.length > 1 ? args[1] : "Dev");
        Minecraft mc = Minecraft.m_91087_();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int chatSeen = 0, barSeen = 0;
        Map<LivingEntity, Float> health = new HashMap<>();
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            String[] w = line.trim().split(" +");
            try {
                switch (w[0]) {
                    case "" -> { continue; }
                    case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                    case "press" -> press(w[1]);
                    case "jump" -> jump();
                    case "click" -> click(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                    case "close" -> { if (mc.f_91080_ != null) mc.f_91080_.m_7379_(); }
                    case "hit" -> mc.serverPlayer.m_6469_(new DamageSource(lastMob), Float.parseFloat(w[1]));
                    case "strike" -> strike(mc.serverPlayer);
                    case "rejoin" -> rejoin(mc.serverPlayer);
                    case "respawn" -> respawn(mc.serverPlayer);
                    case "spawn" -> spawn(w[1], Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                    case "weather" -> weather(w[1]);
                    default -> {
                        if (!w[0].startsWith("/")) throw new IllegalArgumentException("Unknown line: " + line);
                        command(line.trim());
                    }
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
                continue;
            }
            if (!w[0].equals("tick")) tick();
            for (; chatSeen < mc.chat.size(); chatSeen++) System.out.println("[chat] " + mc.chat.get(chatSeen));
            for (; barSeen < mc.actionBar.size(); barSeen++) System.out.println("[action bar] " + mc.actionBar.get(barSeen));
            for (Entity e : level.entities) {
                if (!(e instanceof LivingEntity living)) continue;
                Float before = health.put(living, living.getHealth());
                if (before != null && before != living.getHealth()) {
                    String name = living instanceof ServerPlayer p ? p.getScoreboardName() : e.getClass().getSimpleName() + "#" + e.m_19879_();
                    System.out.println("[health] " + name + " " + before + " -> " + living.getHealth());
                }
            }
            System.out.print(render().text());
            System.out.println("----");
        }
    }
}
