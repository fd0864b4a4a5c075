/*
 * Holds one named group of OBJ faces and turns it, on first use, into an OpenGL vertex buffer with
 * position, normal and texture coordinate interleaved per vertex. getVBO builds and caches the
 * buffer and sets the vertex count, bindVBO points the client arrays into it, and render runs
 * enable, bind, draw and disable in that order. Once uploaded, the face array is dropped, so the
 * buffer holds the only copy of the geometry.
 */
package brain.gravityexpansion.helper.render;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL15.*;

import brain.gravityexpansion._14_03_2024__12_48_33.ObjFace;
import brain.gravityexpansion._14_03_2024__12_48_33.TexCoord;
import brain.gravityexpansion._14_03_2024__12_48_33.Vertex;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;

import team.luxinfine.mcsplitter.api.Inline;

public final class ObjGroupObject {
    public final String name;
    private ObjFace[] faces;
    /**
     * -1 marks a buffer not yet uploaded; getVBO replaces it with the id from glGenBuffers.
     */
    private int vbo = -1;
    /**
     * Stays 0 until getVBO runs, so renderArray draws nothing before the buffer is built.
     */
    private int vertexCount;

    public ObjGroupObject(final String name, final ObjFace[] faces) {
        this.name = name;
        this.faces = faces;
    }

    public int getVertexCount() { return vertexCount; }

    public int getVBO() {
        if(vbo == -1) {

            // Calc vertex count

            vertexCount = 0;
            for (final ObjFace face : faces) {
                vertexCount += face.vertices.length;
            }

            // Create data array

            final FloatBuffer data = BufferUtils.createFloatBuffer(vertexCount * 8);
            for (final ObjFace face : faces) {
                for (int i = 0; i < face.vertices.length; i++) {
                    final Vertex vertex = face.vertices[i];
                    // normals and texCoords are read with the same index i, so each face needs
                    // both arrays at least as long as vertices.
                    final Vertex normal = face.normals[i];
                    final TexCoord tc = face.texCoords[i];

                    data.put(vertex.x);
                    data.put(vertex.y);
                    data.put(vertex.z);

                    data.put(normal.x);
                    data.put(normal.y);
                    data.put(normal.z);

                    data.put(tc.u);
                    data.put(tc.v);
                }
            }
            // Flip sets the limit to the written length and rewinds, so glBufferData uploads
            // exactly vertexCount * 8 floats.
            data.flip();

            // Create VBO

            vbo = glGenBuffers();
            glBindBuffer(GL_ARRAY_BUFFER, vbo);
            glBufferData(GL_ARRAY_BUFFER, data, GL_STATIC_DRAW);
            glBindBuffer(GL_ARRAY_BUFFER, 0);

            // Data transmitted to GPU, enable disposing
            faces = null;
        }

        return vbo;
    }

    @Inline
    public static void enableVBOStates() {
        glEnableClientState(GL_VERTEX_ARRAY);
        glEnableClientState(GL_NORMAL_ARRAY);
        glEnableClientState(GL_TEXTURE_COORD_ARRAY);
    }

    public void bindVBO() {
        glBindBuffer(GL_ARRAY_BUFFER, getVBO());
        // The stride is 32 bytes; normals start at byte 12 and texture coordinates at byte 24,
        // matching the order written in getVBO.
        glVertexPointer(3, GL_FLOAT, Float.BYTES * 8, 0L);
        glNormalPointer(GL_FLOAT, Float.BYTES * 8, Float.BYTES * 3L);
        glTexCoordPointer(2, GL_FLOAT, Float.BYTES * 8, Float.BYTES * 6L);
    }

    @Inline
    public static void disableVBOStates() {
        glBindBuffer(GL_ARRAY_BUFFER, 0);
        glDisableClientState(GL_VERTEX_ARRAY);
        glDisableClientState(GL_NORMAL_ARRAY);
        glDisableClientState(GL_TEXTURE_COORD_ARRAY);
    }

    public void render() {
        enableVBOStates();

        bindVBO();
        renderArray();

        disableVBOStates();
    }

    public void renderArray() {
        glDrawArrays(GL_TRIANGLES, 0, vertexCount);
    }
}
