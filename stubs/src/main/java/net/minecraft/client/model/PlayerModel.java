// Stand-in for Minecraft's PlayerModel: the humanoid parts and their outer layers.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart f_103374_ = new ModelPart("left_sleeve");
    public final ModelPart f_103375_ = new ModelPart("right_sleeve");
    public final ModelPart f_103376_ = new ModelPart("left_pants");
    public final ModelPart f_103377_ = new ModelPart("right_pants");
    public final ModelPart f_103378_ = new ModelPart("jacket");

    /**
     * The slim flag is ignored here, while in Minecraft it selects narrower arms.
     */
    public PlayerModel(boolean slim) {}

    @Override
    protected List<ModelPart> parts() {
        List<ModelPart> parts = new ArrayList<>(super.parts());
        parts.addAll(List.of(f_103374_, f_103375_, f_103376_, f_103377_, f_103378_));
        return parts;
    }
}
