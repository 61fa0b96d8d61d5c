// Stand-in for Forge's PacketDistributor: which server players a message goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    /**
     * The squared distance is compared with r2 itself, so an r2 of 16 reaches 4 blocks; Forge
     * passes r2 to the game's broadcast, which squares it, so the same value reaches 16 blocks.
     */
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(p -> ServerLevel.of(p.dim).players().stream()
            .filter(pl -> pl.m_20182_().distanceToSqr(new Vec3(p.x, p.y, p.z)) < p.r2).toList());
    /** Everyone in the host's level sees everyone, so the trackers are the other players of the entity's level. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF =
            new PacketDistributor<>(e -> ((ServerLevel) e.m_9236_()).players());

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) { this.players = players; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(players.apply(input.get())); }

    public record PacketTarget(List<ServerPlayer> players) {}

    public static final class TargetPoint {
        public final double x, y, z, r2;
        public final ResourceKey<Level> dim;

        public TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.r2 = r2;
            this.dim = dim;
        }
    }
}
