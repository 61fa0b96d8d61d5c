// Stand-in for Minecraft's Level: a list of entities and the weather, no blocks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(new ResourceLocation("minecraft", "overworld"));

    public final boolean f_46443_;
    public final List<Entity> entities = new ArrayList<>();
    /** Set by the host's weather. */
    public boolean raining, thundering;
    private final ResourceKey<Level> dimension;
    private final RandomSource random = RandomSource.create(0);

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public boolean m_46470_() { return thundering; }

    /** No blocks, so the sky is always open. */
    public boolean m_45527_(BlockPos pos) { return true; }

    public boolean m_46758_(BlockPos pos) { return raining && m_45527_(pos); }

    public RandomSource m_213780_() { return random; }

    /** The stand-in plays no sound. */
    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
    }

    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return entities.stream().filter(e -> e != except && e.m_20191_().intersects(box) && filter.test(e)).toList();
    }

    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    /** No blocks, so a trace always misses and ends at its end point. */
    public BlockHitResult m_45547_(ClipContext context) { return new BlockHitResult(context.to); }

    /** Particles are only seen on the client. */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }
}
