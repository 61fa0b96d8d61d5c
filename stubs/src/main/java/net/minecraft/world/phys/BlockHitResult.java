// Stand-in for Minecraft's BlockHitResult: the stand-in has no blocks, so every trace misses.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    public BlockHitResult(Vec3 location) { super(location); }
}
