// Stand-in for the game's MultiBufferSource: one vertex consumer a render type, printed when the batch ends.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, VertexConsumer> buffers = new LinkedHashMap<>();
        private final List<String> texts = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return this.buffers.computeIfAbsent(type, key -> new VertexConsumer(key.texture()));
        }

        public void addText(String line) {
            this.texts.add(line);
        }

        /**
         * Besides ending each batch, prints the queued text lines; the game has no such text
         * queue.
         */
        public void m_109911_() {
            this.buffers.values().forEach(VertexConsumer::draw);
            this.buffers.clear();
            this.texts.forEach(System.out::println);
            this.texts.clear();
        }
    }
}
