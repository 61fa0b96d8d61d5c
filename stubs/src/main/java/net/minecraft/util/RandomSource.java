// Stand-in for Minecraft's RandomSource: a seeded java.util.Random, so runs repeat.
package net.minecraft.util;

import java.util.Random;

@FunctionalInterface
public interface RandomSource {
    double m_188500_();

    static RandomSource create(long seed) { return new Random(seed)::nextDouble; }
}
