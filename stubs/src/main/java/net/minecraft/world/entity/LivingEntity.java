// Stand-in for Minecraft's LivingEntity: health, hurt and death events, movement speed; also a plain mob.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    /**
     * Seeded by id, so runs repeat; Minecraft's is unseeded.
     */
    private final RandomSource random = RandomSource.create(m_19879_());
    private float health = 20.0F;

    public LivingEntity(Level level) { this(level, 0.6F, 1.8F); }

    protected LivingEntity(Level level, float width, float height) {
        super(level, width, height);
        attributes.put(Attributes.f_22279_, new AttributeInstance(Attributes.f_22279_));
    }

    public float getHealth() { return health; }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public RandomSource m_217043_() { return random; }

    @Override
    public boolean m_6087_() { return health > 0; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (health <= 0) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        health -= event.getAmount();
        if (health <= 0) MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        return true;
    }
}
