// Stand-in for Minecraft's HumanoidModel: draws the names of its visible parts.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_ = new ModelPart("head");
    public final ModelPart f_102809_ = new ModelPart("hat");
    public final ModelPart f_102810_ = new ModelPart("body");
    public final ModelPart f_102811_ = new ModelPart("right_arm");
    public final ModelPart f_102812_ = new ModelPart("left_arm");
    public final ModelPart f_102813_ = new ModelPart("right_leg");
    public final ModelPart f_102814_ = new ModelPart("left_leg");

    protected List<ModelPart> parts() {
        return List.of(f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        for (ModelPart part : parts()) {
            // Only the part's name is drawn, so pose, light, overlay and colour are ignored, while
            // the real model applies them.
            if (part.f_104207_) consumer.addPart(part.name);
        }
    }
}
