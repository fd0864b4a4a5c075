// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource: only the members this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    // getBuffer
    VertexConsumer m_6299_(RenderType renderType);

    // immediate
    static BufferSource m_109898_(BufferBuilder builder) {
        // The builder argument is ignored here, unlike Minecraft, where it becomes the shared
        // fallback buffer; this stub gives each RenderType its own new builder.
        return new BufferSource();
    }

    // Collects vertices per RenderType; endBatch draws them (recorded by BufferUploader).
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> builders = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            BufferBuilder builder = builders.computeIfAbsent(renderType, type -> new BufferBuilder(256));
            if (!builder.m_85732_()) {
                builder.m_166779_(renderType.m_173186_(), renderType.m_110508_());
            }
            return builder;
        }

        // endBatch: every type
        public void m_109911_() {
            for (RenderType renderType : builders.keySet()) {
                m_109912_(renderType);
            }
        }

        // endBatch(RenderType)
        public void m_109912_(RenderType renderType) {
            BufferBuilder builder = builders.get(renderType);
            if (builder != null && builder.m_85732_()) {
                BufferUploader.record(builder.m_231175_(), renderType.toString(), renderType.shader(), renderType.textured());
            }
        }
    }
}
