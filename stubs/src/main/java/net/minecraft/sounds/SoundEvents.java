// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent f_11736_ = new SoundEvent();
    public static final SoundEvent f_11739_ = new SoundEvent();
    public static final SoundEvent f_11767_ = new SoundEvent();
    public static final SoundEvent f_12089_ = new SoundEvent();

    private SoundEvents() {}
}
