// Stand-in for Mojang's VertexConsumer: receives the name of each model part drawn into it.
package com.mojang.blaze3d.vertex;

@FunctionalInterface
public interface VertexConsumer {
    void addPart(String name);
}
