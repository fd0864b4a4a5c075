/*
 * Builds an interleaved vertex buffer from OBJ faces and draws it with fixed-function client
 * arrays. createVbo counts vertices, packs eight floats per vertex, uploads them to a new GL
 * buffer and stores its id. drawVbo binds whatever id the subclass returns from getVbo and points
 * the texture, normal and vertex arrays at offsets matching that packing. render wraps drawVbo
 * between enableClientState and disableClientState. setRenderPass can limit drawing to one world
 * render pass.
 */
package brain.gravityexpansion.helper.render.obj;

import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.Collection;

import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.model.obj.Face;
import net.minecraftforge.client.model.obj.TextureCoordinate;
import net.minecraftforge.client.model.obj.Vertex;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;

public abstract class BaseFragment {

    /**
     * GL texture name bound by bindTexture; -1 means nothing is bound.
     */
    private final int textureId;
    protected int vboId = -1;
    protected int vertexCount;
    /**
     * Vertices are drawn as one flat list, so under the default mode every three consecutive
     * vertices form a triangle and faces of another size need a matching mode.
     */
    protected int mode = GL11.GL_TRIANGLES;
    /**
     * -1 means the fragment draws in every pass.
     */
    protected int renderPass = -1;

    public BaseFragment(int textureId) {
        this.textureId = textureId;
    }

    public int getTextureId() {
        return textureId;
    }

    public BaseFragment setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * With Neodymium loaded the value is ignored and stays -1, so the fragment draws in every
     * pass.
     */
    public BaseFragment setRenderPass(int renderPass) {
        if (!ObjBlockRender.hasNeodymium) {
            this.renderPass = renderPass;
        }
        return this;
    }

    public void bindTexture() {
        if (textureId != -1) GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
    }

    public void render() {
        enableClientState();
        drawVbo();
        disableClientState();
    }

    public void drawVbo() {
        // Draws when no pass is set, when no world pass is active (getWorldRenderPass is -1), or
        // when the passes match; renderPass 1 during world pass 0 draws nothing.
        if (renderPass == -1 || ForgeHooksClient.getWorldRenderPass() == -1
                || renderPass == ForgeHooksClient.getWorldRenderPass()) {
            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, getVbo());
            // The stride is 8 floats (32 bytes), and the offsets 0, 8 and 20 bytes match the u,v /
            // normal / position order written in createVbo.
            GL11.glTexCoordPointer(2, GL11.GL_FLOAT, 8 * Float.BYTES, 0);
            GL11.glNormalPointer(GL11.GL_FLOAT, 8 * Float.BYTES, 2 * Float.BYTES);
            GL11.glVertexPointer(3, GL11.GL_FLOAT, 8 * Float.BYTES, 5 * Float.BYTES);
            // Needs the client states enabled first, which render does.
            GL11.glDrawArrays(mode, 0, vertexCount);
        }
    }

    public abstract int getVbo();

    protected void createVbo(Face[] faces) {
        createVbo(Arrays.asList(faces));
    }

    protected void createVbo(Collection<Face> faces) {
        // Counting first lets the buffer be sized exactly: three triangular faces give 9 vertices
        // and 72 floats.
        vertexCount = 0;
        for (Face f : faces) {
            vertexCount += f.vertices.length;
        }

        FloatBuffer vbo = BufferUtils.createFloatBuffer(vertexCount * 8);

        // interleaved per vertex: u, v, nx, ny, nz, x, y, z
        for (Face face : faces) {
            // Each face must carry a normal and a texture coordinate for every vertex index.
            for (int i = 0; i < face.vertices.length; i++) {
                Vertex v = face.vertices[i];
                Vertex vn = face.vertexNormals[i];
                TextureCoordinate tx = face.textureCoordinates[i];

                vbo.put(tx.u);
                vbo.put(tx.v);

                vbo.put(vn.x);
                vbo.put(vn.y);
                vbo.put(vn.z);

                vbo.put(v.x);
                vbo.put(v.y);
                vbo.put(v.z);
            }
        }

        // Sets the limit to the floats written and the position to 0, so glBufferData uploads from
        // the start.
        vbo.flip();

        vboId = GL15.glGenBuffers();
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vboId);
        GL15.glBufferData(GL15.GL_ARRAY_BUFFER, vbo, GL15.GL_STATIC_DRAW);
        // Unbinding keeps later pointer calls from reading this buffer by accident.
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
    }

    public static void enableClientState() {
        GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
        GL11.glEnableClientState(GL11.GL_NORMAL_ARRAY);
        GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
    }

    public static void disableClientState() {
        // The array buffer is unbound first so later client-array pointers by other code read
        // client memory again.
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
        GL11.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
        GL11.glDisableClientState(GL11.GL_NORMAL_ARRAY);
        GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);
    }
}
