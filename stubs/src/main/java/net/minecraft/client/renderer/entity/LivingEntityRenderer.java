// Stand-in for Minecraft's LivingEntityRenderer: a model and its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> implements RenderLayerParent<T, M> {
    protected final M model;
    public final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(M model) { this.model = model; }

    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }

    @Override
    public M m_7200_() { return model; }

    /** Draws the entity's layers, at full light; the model itself has no texture to record here. */
    public void render(T entity, PoseStack poseStack, MultiBufferSource buffer, float partialTick) {
        for (RenderLayer<T, M> layer : layers) {
            layer.m_6494_(poseStack, buffer, 0xF000F0, entity, 0, 0, partialTick, entity.f_19797_ + partialTick, 0, 0);
        }
    }
}
