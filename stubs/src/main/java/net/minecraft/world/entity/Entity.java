// Stand-in for Minecraft's Entity with Forge's capabilities: position, look, box, motion and flags.
package net.minecraft.world.entity;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private static int nextId;

    private int id = ++nextId;
    private final Level level;
    private final float width;
    private final float height;
    private final Map<ResourceLocation, ICapabilityProvider> caps;
    private boolean capsValid = true;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    /** Look angles in degrees: yaw 0 faces +z, pitch 90 faces down. */
    public float yRot, xRot;
    public boolean onGround;
    public boolean invisible;
    public boolean f_19864_;
    public float f_19789_;
    public int f_19797_;

    protected Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        caps = event.getCapabilities();
    }

    // ---- Position and look ----

    public Level m_9236_() { return level; }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public void m_6027_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    protected float eyeHeight() { return height * 0.85F; }

    public Vec3 m_146892_() { return new Vec3(x, y + eyeHeight(), z); }

    /**
     * partialTick is ignored, so the current angles are used; Minecraft blends the previous and
     * current angles by it.
     */
    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_20154_() { return m_20252_(1.0F); }

    public AABB m_20191_() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }

    public double m_20280_(Entity other) { return m_20182_().distanceToSqr(other.m_20182_()); }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20256_(Vec3 motion) { deltaMovement = motion; }

    // ---- State ----

    public int m_19879_() { return id; }

    public void setId(int id) { this.id = id; }

    public boolean m_20145_() { return invisible; }

    public boolean m_20096_() { return onGround; }

    public boolean m_6087_() { return false; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public DamageSources m_269291_() { return DAMAGE_SOURCES; }

    /**
     * Removes the entity from the list at once and sets no removed flag; Minecraft marks it
     * removed and the level drops it later.
     */
    public void discard() { level.entities.remove(this); }

    // ---- Capabilities ----

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (capsValid) {
            for (ICapabilityProvider provider : caps.values()) {
                LazyOptional<T> found = provider.getCapability(cap, side);
                if (found.isPresent()) return found;
            }
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() { capsValid = false; }

    public void reviveCaps() { capsValid = true; }

    /** The providers' NBT by key, as the game saves it with the entity. */
    public CompoundTag saveCaps() {
        CompoundTag tag = new CompoundTag();
        caps.forEach((key, p) -> {
            if (p instanceof INBTSerializable<?> s) tag.m_128365_(key.toString(), s.serializeNBT());
        });
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadCaps(CompoundTag tag) {
        caps.forEach((key, p) -> {
            if (p instanceof INBTSerializable s && tag.m_128441_(key.toString())) s.deserializeNBT(tag.m_128469_(key.toString()));
        });
    }
}
