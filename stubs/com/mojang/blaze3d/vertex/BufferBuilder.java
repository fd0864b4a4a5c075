// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.BufferBuilder: only the members this mod calls.
// Vertices are kept as records (position already moved by the pose matrix, uv, colour) instead of bytes.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    private final List<Vertex> vertices = new ArrayList<>();
    private boolean building;
    private VertexFormat.Mode mode;
    private VertexFormat format;
    private boolean vertexStarted;
    private float x, y, z, u, v;
    private int color = 0xFFFFFFFF;

    /**
     * The capacity is ignored here, whereas Minecraft's constructor allocates a native byte buffer
     * sized from it.
     */
    public BufferBuilder(int capacity) {
    }

    // begin
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) {
            throw new IllegalStateException("Already building!");
        }
        building = true;
        this.mode = mode;
        this.format = format;
        vertices.clear();
        vertexStarted = false;
    }

    // building
    public boolean m_85732_() {
        return building;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        this.x = (float) x;
        this.y = (float) y;
        this.z = (float) z;
        this.u = 0.0F;
        this.v = 0.0F;
        this.color = 0xFFFFFFFF;
        vertexStarted = true;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        color = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public void m_5752_() {
        if (!vertexStarted) {
            throw new IllegalStateException("No vertex to end");
        }
        vertices.add(new Vertex(x, y, z, u, v, color));
        vertexStarted = false;
    }

    // end
    public RenderedBuffer m_231175_() {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        building = false;
        return new RenderedBuffer(mode, format, List.copyOf(vertices));
    }

    // One finished vertex: position after the pose matrix, texture uv, colour as ARGB.
    public record Vertex(float x, float y, float z, float u, float v, int color) {
    }

    public static final class RenderedBuffer {
        private final VertexFormat.Mode mode;
        private final VertexFormat format;
        private final List<Vertex> vertices;

        RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, List<Vertex> vertices) {
            this.mode = mode;
            this.format = format;
            this.vertices = vertices;
        }

        public VertexFormat.Mode mode() {
            return mode;
        }

        public VertexFormat format() {
            return format;
        }

        public List<Vertex> vertices() {
            return vertices;
        }

        // isEmpty
        public boolean m_231201_() {
            return vertices.isEmpty();
        }
    }
}
