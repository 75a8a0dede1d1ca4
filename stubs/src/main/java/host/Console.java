// Stand-in for the game and its loader: starts them with the mod as the client with its integrated server, then turns typed lines into the game's events.
package host;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.renmelin.restrictedareas.network.RegionSyncPacket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.level.PistonEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Console {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private final Minecraft client = new Minecraft();
    private final MinecraftServer server;
    private int arrows;

    /**
     * Loads the mod that META-INF/mods.toml names from the classes beside that file, the way the
     * loader does, then starts the server on the world folder.
     */
    public Console(Path world) throws Exception {
        MinecraftForge.EVENT_BUS.clear();
        SimpleChannel.delivered = (player, message) -> {
            if (message instanceof RegionSyncPacket packet) {
                System.out.println("synced " + player.name + ": " + packet.regions().size() + " regions");
            }
        };
        Path root = Path.of(Console.class.getResource("/META-INF/mods.toml").toURI()).getParent().getParent();
        Matcher modId = MOD_ID.matcher(Files.readString(root.resolve("META-INF/mods.toml")));
        if (!modId.find()) {
            throw new IllegalStateException("mods.toml declares no modId");
        }
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false,
                        Console.class.getClassLoader()));
            }
        }
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        Class<?> modClass = classes.stream()
                .filter(type -> type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId.group(1)))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId.group(1)));
        modClass.getConstructor().newInstance();
        // Posted once, before the annotated subscriber classes are registered below, so only
        // listeners the mod constructor added receive it; Forge registers those classes first.
        context.getModEventBus().post(new RegisterEvent());
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId.group(1))) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS)
                        .register(type);
            }
        }
        this.server = new MinecraftServer(world);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(this.server.commands()));
    }

    public static void main(String[] args) throws Exception {
        new Console(Path.of(args.length > 0 ? args[0] : "world"))
                .run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /**
     * Handles each line until the input ends, then saves the dirty saved data.
     */
    public void run(BufferedReader input) throws IOException {
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            line = line.strip();
            if (!line.isEmpty() && !line.startsWith("#")) {
                try {
                    handle(line);
                } catch (RuntimeException exception) {
                    System.out.println("error: " + exception);
                }
            }
        }
        for (ServerLevel level : this.server.levels()) {
            // Saved data is written only here, after the input ends; the game also autosaves while
            // running, so a process killed mid-run keeps none of its changes.
            level.m_8895_().save();
        }
    }

    private void handle(String line) {
        if (line.startsWith("/")) {
            command(new CommandSourceStack("console", 4, null, this.server), "console", line.substring(1));
            return;
        }
        String[] words = line.split("\\s+");
        ServerLevel overworld = this.server.m_129783_();
        switch (words[0]) {
            case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
            case "flow" -> result("flow", new BlockEvent.FluidPlaceBlockEvent(overworld, pos(words, 1)));
            case "piston" -> result("piston", new PistonEvent.Pre(overworld, pos(words, 1),
                    Direction.valueOf(words[4].toUpperCase(Locale.ROOT))));
            case "explode" -> explode(overworld, number(words, 1), number(words, 2), number(words, 3));
            case "spawn" -> new Entity(words[1]).moveTo(overworld, number(words, 2), number(words, 3), number(words, 4));
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "render" -> render();
            default -> playerLine(player(words[0]), words, line);
        }
    }

    private void playerLine(ServerPlayer player, String[] words, String line) {
        if (words[1].startsWith("/")) {
            command(player.createCommandSourceStack(), player.name, line.substring(line.indexOf('/') + 1));
            return;
        }
        switch (words[1]) {
            case "gamemode" -> player.setGameMode(words[2]);
            case "give" -> {
                Item item = ForgeRegistries.ITEMS.computeIfAbsent(words[2], name -> new Item(new Item.Properties()));
                for (int i = words.length > 3 ? Integer.parseInt(words[3]) : 1; i > 0; i--) {
                    ItemStack stack = new ItemStack(item);
                    if (!player.m_36356_(stack)) {
                        player.m_36176_(stack, false);
                    }
                }
            }
            case "select" -> player.select(Integer.parseInt(words[2]));
            case "use" -> result("use", new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos(words, 2)));
            case "hit" -> result("hit", new PlayerInteractEvent.LeftClickBlock(player, pos(words, 2)));
            case "break" -> result("break", new BlockEvent.BreakEvent(player.m_9236_(), pos(words, 2), player));
            case "place" -> result("place", new BlockEvent.EntityPlaceEvent(player.m_9236_(), pos(words, 2), player));
            case "interact" -> result("interact", new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, entity(words[2])));
            case "attack" -> result("attack", new LivingAttackEvent(entity(words[2]), new DamageSource(player)));
            case "shoot" -> {
                // The impact event is posted at once, with no flight or hit as in the game.
                Projectile arrow = new Projectile("arrow" + ++this.arrows, player);
                arrow.moveTo(player.m_9236_(), number(words, 2), number(words, 3), number(words, 4));
                boolean cancelled = MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(arrow));
                System.out.println("shoot: " + arrow.name + (cancelled ? " cancelled" : " landed"));
            }
            case "walk" -> player.moveTo(player.m_9236_(), number(words, 2), number(words, 3), number(words, 4));
            case "tp" -> {
                EntityTeleportEvent event = new EntityTeleportEvent(player, number(words, 2), number(words, 3), number(words, 4));
                if (!result("tp", event)) {
                    player.moveTo(player.m_9236_(), event.getTargetX(), event.getTargetY(), event.getTargetZ());
                }
            }
            case "travel" -> {
                ServerLevel level = this.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.m_135820_(words[2])));
                if (level == null) {
                    throw new IllegalArgumentException("No level " + words[2]);
                }
                // Changes level without posting EntityTravelToDimensionEvent first, so unlike
                // Forge the trip can't be cancelled, and the player keeps the same coordinates.
                player.moveTo(level, player.m_20185_(), player.m_20186_(), player.m_20189_());
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
            }
            case "respawn" -> {
                // Always the overworld at 0.5, 64, 0.5, where the game would use the player's
                // respawn point or the world spawn.
                player.moveTo(this.server.m_129783_(), 0.5, 64, 0.5);
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
            }
            default -> throw new IllegalArgumentException("Unknown line: " + line);
        }
    }

    private void command(CommandSourceStack source, String name, String command) {
        try {
            this.server.commands().execute(command, source);
        } catch (CommandSyntaxException exception) {
            System.out.println("[" + name + "] Unknown or incomplete command: " + command);
        }
    }

    /**
     * The first player to join is the local client's.
     */
    private void join(String name, boolean op) {
        for (SimpleChannel channel : NetworkRegistry.CHANNELS) {
            if (!channel.versionsAccepted()) {
                System.out.println(name + " refused: channel " + channel.name() + " does not accept its version");
                return;
            }
        }
        ServerPlayer player = new ServerPlayer(this.server, name, op ? 4 : 0);
        player.moveTo(this.server.m_129783_(), 0.5, 64, 0.5);
        this.server.m_6846_().m_11314_().add(player);
        if (this.client.f_91074_ == null) {
            this.client.f_91074_ = player;
            this.client.f_91073_ = player.m_9236_();
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /**
     * Prints whether the event was cancelled, with the interaction result when one was set.
     */
    private static boolean result(String verb, Event event) {
        boolean cancelled = MinecraftForge.EVENT_BUS.post(event);
        String outcome = event instanceof PlayerInteractEvent interact && interact.getCancellationResult() != null
                ? " (" + interact.getCancellationResult() + ")" : "";
        System.out.println(verb + ": " + (cancelled ? "cancelled" : "allowed") + outcome);
        return cancelled;
    }

    private static void explode(ServerLevel level, double x, double y, double z) {
        List<BlockPos> blocks = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    // A fixed 3 by 3 by 3 cube around the floored point, with no power or ray
                    // casting as in the game: x = -0.5 floors to -1, giving columns -2 to 0.
                    blocks.add(new BlockPos((int) Math.floor(x) + dx, (int) Math.floor(y) + dy, (int) Math.floor(z) + dz));
                }
            }
        }
        // Entities in this level within 3 blocks, edge included, since the squared distance is
        // compared with 9.
        List<Entity> entities = level.entities.stream().filter(entity -> Math.pow(entity.m_20185_() - x, 2)
                + Math.pow(entity.m_20186_() - y, 2) + Math.pow(entity.m_20189_() - z, 2) <= 9.0)
                .collect(Collectors.toCollection(ArrayList::new));
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, blocks, entities));
        System.out.println("explode: " + blocks.size() + " blocks, entities: "
                + entities.stream().map(entity -> entity.name).sorted().collect(Collectors.joining(", ")));
    }

    /**
     * Per tick: each player's tick, then each level's, start and end phase; then game time.
     */
    private void tick(int count) {
        // No ServerTickEvent is posted, and each START is followed straight by its END with no
        // game tick between, unlike the game.
        for (int i = 0; i < count; i++) {
            for (ServerPlayer player : List.copyOf(this.server.m_6846_().m_11314_())) {
                for (TickEvent.Phase phase : TickEvent.Phase.values()) {
                    MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, player));
                }
            }
            for (ServerLevel level : this.server.levels()) {
                for (TickEvent.Phase phase : TickEvent.Phase.values()) {
                    MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(phase, level));
                }
            }
            this.server.levels().forEach(ServerLevel::advanceTime);
        }
    }

    private void render() {
        if (this.client.f_91074_ == null) {
            throw new IllegalStateException("No local player to render for");
        }
        this.client.f_91073_ = this.client.f_91074_.m_9236_();
        this.client.f_91063_.m_109153_().setup(this.client.f_91074_);
        // Posts every stage once, each with a fresh PoseStack, only when a render line is read;
        // the game posts them on each frame.
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack()));
        }
    }

    private ServerPlayer player(String name) {
        return this.server.m_6846_().m_11314_().stream().filter(player -> player.name.equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No player " + name));
    }

    private Entity entity(String name) {
        return this.server.levels().stream().flatMap(level -> level.entities.stream())
                .filter(entity -> entity.name.equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No entity " + name));
    }

    private static double number(String[] words, int index) {
        return Double.parseDouble(words[index]);
    }

    private static BlockPos pos(String[] words, int index) {
        return new BlockPos(Integer.parseInt(words[index]), Integer.parseInt(words[index + 1]), Integer.parseInt(words[index + 2]));
    }
}
