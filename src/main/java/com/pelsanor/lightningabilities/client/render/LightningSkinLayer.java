/*
 * Adds two extra passes over a player's model. The first is a tinted, slightly enlarged shield
 * pass, drawn only for the local player while the client shield flag is set. The second is an
 * energy-textured pass whose coverage grows with a per-entity progress value. The energy pass
 * saves a boolean flag on each of twelve model parts, sets those flags from the progress, draws,
 * and then writes every saved value back. This leaves the model's own state unchanged for other
 * rendering.
 */
package com.pelsanor.lightningabilities.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.pelsanor.lightningabilities.client.ClientData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Adds the "Lightning Skin" energy layer on top of the player model.
 */
public class LightningSkinLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private static final ResourceLocation ENERGY_TEXTURE =
            new ResourceLocation("lightningabilities", "textures/entity/energy_overlay.png");
    private static final ResourceLocation SHIELD_TEXTURE =
            new ResourceLocation("lightningabilities", "textures/entity/shield_overlay.png");

    public LightningSkinLayer(
            RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Players for whom this first check holds get neither pass.
        if (player.m_20145_()) return;

        int id = player.m_19879_();
        // Progress is looked up by entity id; a value at or below 0.001 skips the energy pass but
        // not the shield.
        float progress = ClientData.getProgress(id);
        PlayerModel<AbstractClientPlayer> model = this.m_117386_();

        // The shield flag is a single client-wide value, so it is applied only to the entity whose
        // id matches the local player's.
        boolean shield = ClientData.localShield
                && Minecraft.m_91087_().f_91074_ != null
                && id == Minecraft.m_91087_().f_91074_.m_19879_();

        // Shield aura layer, drawn slightly enlarged around the model
        if (shield) {
            // The push here is matched by the pop below, so the 1.08 scale and the -0.04 y shift
            // apply only to the shield pass and not to the energy pass or later layers.
            poseStack.m_85836_();
            poseStack.m_85841_(1.08f, 1.08f, 1.08f);
            poseStack.m_252880_(0.0f, -0.04f, 0.0f);
            VertexConsumer vc = buffer.m_6299_(RenderType.m_110488_(SHIELD_TEXTURE));
            // Drawn with a fixed light value instead of packedLight, tinted towards blue at 0.7
            // alpha.
            model.m_7695_(poseStack, vc, 0xF000F0, OverlayTexture.f_118083_, 0.35f, 0.65f, 1.0f, 0.7f);
            poseStack.m_85849_();
        }

        if (progress <= 0.001f) return;

        // Three thresholds apply. Above 0 the first pair of parts is enabled, above 0.34 the next
        // six as well, and above 0.67 all twelve. For example, progress 0.5 enables the first
        // eight and clears the last four. After the check above, top is always true here.
        boolean top    = progress > 0.00f;
        boolean mid    = progress > 0.34f;
        boolean bottom = progress > 0.67f;

        // Cache visibility for each part, then show only the parts reached by the progress
        boolean vHead = model.f_102808_.f_104207_;
        boolean vHat = model.f_102809_.f_104207_;
        boolean vBody = model.f_102810_.f_104207_;
        boolean vJacket = model.f_103378_.f_104207_;
        boolean vLA = model.f_102812_.f_104207_;
        boolean vLS = model.f_103374_.f_104207_;
        boolean vRA = model.f_102811_.f_104207_;
        boolean vRS = model.f_103375_.f_104207_;
        boolean vLL = model.f_102814_.f_104207_;
        boolean vLP = model.f_103376_.f_104207_;
        boolean vRL = model.f_102813_.f_104207_;
        boolean vRP = model.f_103377_.f_104207_;

        model.f_102808_.f_104207_ = top;            model.f_102809_.f_104207_ = top;
        model.f_102810_.f_104207_ = mid;            model.f_103378_.f_104207_ = mid;
        model.f_102812_.f_104207_ = mid;            model.f_103374_.f_104207_ = mid;
        model.f_102811_.f_104207_ = mid;            model.f_103375_.f_104207_ = mid;
        model.f_102814_.f_104207_ = bottom;         model.f_103376_.f_104207_ = bottom;
        model.f_102813_.f_104207_ = bottom;         model.f_103377_.f_104207_ = bottom;

        // Nothing between the overrides and the restore can return early, so the saved flags are
        // always put back.
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110488_(ENERGY_TEXTURE));
        // White at full alpha with the fixed light value, so the energy texture is drawn untinted
        // and not dimmed by the scene lighting.
        model.m_7695_(poseStack, vc, 0xF000F0,
                OverlayTexture.f_118083_, 1, 1, 1, 1);

        // Restore parts
        model.f_102808_.f_104207_ = vHead;          model.f_102809_.f_104207_ = vHat;
        model.f_102810_.f_104207_ = vBody;          model.f_103378_.f_104207_ = vJacket;
        model.f_102812_.f_104207_ = vLA;            model.f_103374_.f_104207_ = vLS;
        model.f_102811_.f_104207_ = vRA;            model.f_103375_.f_104207_ = vRS;
        model.f_102814_.f_104207_ = vLL;            model.f_103376_.f_104207_ = vLP;
        model.f_102813_.f_104207_ = vRL;            model.f_103377_.f_104207_ = vRP;
    }
}
