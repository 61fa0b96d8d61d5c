// Stand-in for Minecraft's EntityType: the lightning bolt's factory.
package net.minecraft.world.entity;

import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> f_20465_ = new EntityType<>(LightningBolt::new);

    private final Function<Level, T> factory;

    private EntityType(Function<Level, T> factory) { this.factory = factory; }

    /**
     * Never null here, unlike Minecraft for feature-disabled types.
     */
    @Nullable
    public T m_20615_(Level level) { return factory.apply(level); }
}
