/*
 * Builds vanilla-style model boxes as OBJ faces and draws them through an ObjSingleFragment rather
 * than through per-box lists. Each box call goes through addFace, which turns the box into eight
 * corners and six textured quads with a computed normal, and appends them to the shared fragment.
 * The render methods set up the GL matrix from the inherited position, offset and rotation fields,
 * scale it, and render the fragment. func_78785_a also recurses into child renderers while the
 * parent transform is still on the stack. Offsets set by func_78784_a persist and apply to every
 * later box call.
 */
package brain.gravityexpansion.helper.render.obj.vanilla;

import brain.gravityexpansion.helper.render.obj.fragment.ObjSingleFragment;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.TextureOffset;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.model.obj.Face;
import net.minecraftforge.client.model.obj.TextureCoordinate;
import net.minecraftforge.client.model.obj.Vertex;

import org.lwjgl.opengl.GL11;

public class VanillaModelRenderer extends ModelRenderer {
    private final ModelBase baseModel;
    /**
     * Current texture offset in texels; every later box call uses it until func_78784_a or
     * func_78786_a changes it.
     */
    private int textureOffsetX, textureOffsetY;
    /**
     * Accumulates the quads of all boxes added so far, six per box, and renders them all in one
     * call.
     */
    public ObjSingleFragment fragment;

    public VanillaModelRenderer(ModelBase baseModel, String boxName) {
        super(baseModel, boxName);
        this.baseModel = baseModel;
        // Starts with an empty face list so boxes can be appended before the first render.
        fragment = new ObjSingleFragment(0, new ArrayList<>());
    }

    public VanillaModelRenderer(ModelBase baseModel) {
        this(baseModel, null);
    }

    public VanillaModelRenderer(ModelBase baseModel, int texOffX, int texOffY) {
        this(baseModel);
        // Goes through the override so the offsets land in this class's own fields, which addFace
        // reads.
        this.func_78784_a(texOffX, texOffY);
    }

    @Override
    public ModelRenderer func_78784_a(int texOffX, int texOffY) {
        this.textureOffsetX = texOffX;
        this.textureOffsetY = texOffY;
        return this;
    }

    @Override
    public ModelRenderer func_78786_a(String childName, float originX, float originY, float originZ, int width, int height, int depth) {
        // The lookup key is this renderer's field_78802_n, a dot, and the child name; with the
        // one-argument constructor that prefix is null, so the key starts with "null.".
        childName = field_78802_n + "." + childName;
        TextureOffset textureoffset = this.baseModel.func_78084_a(childName);
        // Stores the looked-up offset, so it also applies to boxes added after this one.
        this.func_78784_a(textureoffset.field_78783_a, textureoffset.field_78782_b);
        this.addFace(this.textureOffsetX, this.textureOffsetY, originX, originY, originZ, width, height, depth, 0.0F);
        return this;
    }

    @Override
    public ModelRenderer func_78789_a(float originX, float originY, float originZ, int width, int height, int depth) {
        this.addFace(this.textureOffsetX, this.textureOffsetY, originX, originY, originZ, width, height, depth, 0.0F);
        return this;
    }

    @Override
    public void func_78790_a(float originX, float originY, float originZ, int width, int height, int depth, float scaleFactor) {
        // A non-zero scaleFactor inflates the box by that amount on every side; the texture layout
        // still uses the integer sizes.
        this.addFace(this.textureOffsetX, this.textureOffsetY, originX, originY, originZ, width, height, depth, scaleFactor);
    }

    @SideOnly(Side.CLIENT)
    public void func_78785_a(float scale) {
        // Draws only when field_78807_k is false and field_78806_j is true; otherwise the children
        // are skipped as well.
        if (!this.field_78807_k && this.field_78806_j) {
            GL11.glPushMatrix();
            GL11.glTranslatef(this.field_82906_o, this.field_82908_p, this.field_82907_q);
            // Translation and rotation go on the outer matrix, so the children rendered below
            // inherit them.
            this.func_78794_c(scale);
            // The scale gets its own push and pop, so it stays off the outer matrix: children
            // receive scale as a parameter and scale their own offsets and geometry.
            GL11.glPushMatrix();
            GL11.glScalef(scale, scale, scale);
            this.fragment.render();
            GL11.glPopMatrix();
            this.renderChild(scale);
            GL11.glPopMatrix();
        }
    }

    @SideOnly(Side.CLIENT)
    public void func_78791_b(float scale) {
        // Draws this fragment alone, with no children, inside its own matrix push and pop.
        if (!this.field_78807_k && this.field_78806_j) {
            GL11.glPushMatrix();
            GL11.glTranslatef(this.field_78800_c * scale, this.field_78797_d * scale, this.field_78798_e * scale);

            // Radians are converted to degrees for glRotatef, e.g. 1.5708 becomes about 90. Order
            // here is Y, X, then Z; func_78794_c applies Z, Y, then X.
            if (this.field_78796_g != 0.0F) GL11.glRotatef(this.field_78796_g * (180F / (float) Math.PI), 0.0F, 1.0F, 0.0F);
            if (this.field_78795_f != 0.0F) GL11.glRotatef(this.field_78795_f * (180F / (float) Math.PI), 1.0F, 0.0F, 0.0F);
            if (this.field_78808_h != 0.0F) GL11.glRotatef(this.field_78808_h * (180F / (float) Math.PI), 0.0F, 0.0F, 1.0F);

            GL11.glScalef(scale, scale, scale);
            this.fragment.render();
            GL11.glPopMatrix();
        }
    }

    @SideOnly(Side.CLIENT)
    public void func_78794_c(float scale) {
        if (!this.field_78807_k && this.field_78806_j) {
            // With no rotation, only the translation is applied, and it is skipped entirely when
            // all three position fields are zero.
            if (this.field_78795_f == 0.0F && this.field_78796_g == 0.0F && this.field_78808_h == 0.0F) {
                if (this.field_78800_c != 0.0F || this.field_78797_d != 0.0F || this.field_78798_e != 0.0F)
                    GL11.glTranslatef(this.field_78800_c * scale, this.field_78797_d * scale, this.field_78798_e * scale);
            } else {
                // Positions are in model units and are multiplied by scale here, because the
                // glScalef in the render methods comes after this transform.
                GL11.glTranslatef(this.field_78800_c * scale, this.field_78797_d * scale, this.field_78798_e * scale);
                if (this.field_78808_h != 0.0F) GL11.glRotatef(this.field_78808_h * (180F / (float) Math.PI), 0.0F, 0.0F, 1.0F);
                if (this.field_78796_g != 0.0F) GL11.glRotatef(this.field_78796_g * (180F / (float) Math.PI), 0.0F, 1.0F, 0.0F);
                if (this.field_78795_f != 0.0F) GL11.glRotatef(this.field_78795_f * (180F / (float) Math.PI), 1.0F, 0.0F, 0.0F);
            }
        }
    }

    public void addFace(int texOffX, int texOffY, float originX, float originY, float originZ, int width, int height, int depth, float scaleFactor) {
        // Corners span origin to origin plus size, grown outward by scaleFactor; e.g. origin -4,
        // size 8 and scaleFactor 0.5 give -4.5 to 4.5 on that axis.
        float endX = originX + width;
        float endY = originY + height;
        float endZ = originZ + depth;
        originX -= scaleFactor;
        originY -= scaleFactor;
        originZ -= scaleFactor;
        endX += scaleFactor;
        endY += scaleFactor;
        endZ += scaleFactor;

        // When field_78809_i is set, the two X extremes are swapped, mirroring the box; flipFace
        // then reverses each quad's winding.
        if (this.field_78809_i) {
            float swap = endX;
            endX = originX;
            originX = swap;
        }

        // vx1 to vx4 lie on the min-Z plane and vx5 to vx8 on the max-Z plane, going around (x,
        // y), (X, y), (X, Y), (x, Y).
        Vertex vx1 = new Vertex(originX, originY, originZ);
        Vertex vx2 = new Vertex(endX, originY, originZ);
        Vertex vx3 = new Vertex(endX, endY, originZ);
        Vertex vx4 = new Vertex(originX, endY, originZ);
        Vertex vx5 = new Vertex(originX, originY, endZ);
        Vertex vx6 = new Vertex(endX, originY, endZ);
        Vertex vx7 = new Vertex(endX, endY, endZ);
        Vertex vx8 = new Vertex(originX, endY, endZ);
        List<Face> faces = new ArrayList<>();
        // Texture layout for offset (0,0) and an 8x8x8 box: this max-X side takes u 16..24, v
        // 8..16; min-X u 0..8; bottom u 8..16 and v 0..8; top u 16..24 with v running from 8 back
        // to 0; front u 8..16; back u 24..32.
        faces.add(createFace(new Vertex[]{vx6, vx2, vx3, vx7}, texOffX + depth + width, texOffY + depth, texOffX + depth + width + depth, texOffY + depth + height));
        faces.add(createFace(new Vertex[]{vx1, vx5, vx8, vx4}, texOffX, texOffY + depth, texOffX + depth, texOffY + depth + height));
        faces.add(createFace(new Vertex[]{vx6, vx5, vx1, vx2}, texOffX + depth, texOffY, texOffX + depth + width, texOffY + depth));
        faces.add(createFace(new Vertex[]{vx3, vx4, vx8, vx7}, texOffX + depth + width, texOffY + depth, texOffX + depth + width + width, texOffY));
        faces.add(createFace(new Vertex[]{vx2, vx1, vx4, vx3}, texOffX + depth, texOffY + depth, texOffX + depth + width, texOffY + depth + height));
        faces.add(createFace(new Vertex[]{vx5, vx6, vx7, vx8}, texOffX + depth + width + depth, texOffY + depth, texOffX + depth + width + depth + width, texOffY + depth + height));
        // Mirrored faces are flipped after creation, so their normals were computed from the
        // swapped corners.
        if (this.field_78809_i) faces.forEach(this::flipFace);
        this.fragment.add(faces);
    }

    private void renderChild(float scale) {
        // field_78805_m may be null when no child was ever added; each entry is cast to
        // ModelRenderer and rendered with the same scale.
        if (this.field_78805_m != null) {
            for (Object childModel : this.field_78805_m)
                ((ModelRenderer) childModel).func_78785_a(scale);
        }
    }

    private void flipFace(Face face) {
        // Keeps the old arrays so their entries can be copied in reverse into the freshly
        // allocated ones.
        Vertex[] vertices = face.vertices;
        Vertex[] vertexNormals = face.vertexNormals;
        TextureCoordinate[] textureCoordinates = face.textureCoordinates;
        face.vertices = new Vertex[4];
        face.vertexNormals = new Vertex[4];
        face.textureCoordinates = new TextureCoordinate[4];
        for (int i = 0; i < 4; ++i) {
            // Reversing the vertices restores the winding changed by the X swap; UVs are reversed
            // too, so each corner keeps its texture coordinate.
            face.vertices[i] = vertices[3 - i];
            // the order is reversed, so the normal turns to face outwards again
            face.vertexNormals[i] = new Vertex(-vertexNormals[3 - i].x, -vertexNormals[3 - i].y, -vertexNormals[3 - i].z);
            face.textureCoordinates[i] = textureCoordinates[3 - i];
        }
    }

    /**
     * Corner i gets UV i: (u2,v1), (u1,v1), (u1,v2), (u2,v2), with texel values divided by
     * field_78801_a and field_78799_b to get 0..1 coordinates.
     */
    private Face createFace(Vertex[] vertices, int u1, int v1, int u2, int v2) {
        Face face = new Face();
        face.vertices = vertices;
        float imageWidth = this.field_78801_a;
        float imageHeight = this.field_78799_b;
        float insetU = 0.0f / imageWidth;
        float insetV = 0.0f / imageHeight;
        face.textureCoordinates = new TextureCoordinate[]{
                new TextureCoordinate(u2 / imageWidth - insetU, v1 / imageHeight + insetV),
                new TextureCoordinate(u1 / imageWidth + insetU, v1 / imageHeight + insetV),
                new TextureCoordinate(u1 / imageWidth + insetU, v2 / imageHeight - insetV),
                new TextureCoordinate(u2 / imageWidth - insetU, v2 / imageHeight - insetV)
        };
        // subtract(a, b) returns b minus a, so these are v0 - v1 and v2 - v1, and the normal is
        // (v2 - v1) x (v0 - v1). For the min-Z face of a unit box: (0,1,0) x (1,0,0) = (0,0,-1),
        // pointing outward.
        Vertex first = subtract(vertices[1], vertices[0]);
        Vertex second = subtract(vertices[1], vertices[2]);
        Vertex normal = normalize(crossProduct(second, first));
        // Flat shading: all four corners share the same normal.
        face.vertexNormals = new Vertex[]{normal, normal, normal, normal};
        return face;
    }

    private Vertex subtract(Vertex v1, Vertex v2) {
        return new Vertex(v2.x - v1.x, v2.y - v1.y, v2.z - v1.z);
    }

    private Vertex crossProduct(Vertex v1, Vertex v2) {
        return new Vertex(
                v1.y * v2.z - v1.z * v2.y,
                v1.z * v2.x - v1.x * v2.z,
                v1.x * v2.y - v1.y * v2.x
        );
    }

    private Vertex normalize(Vertex v) {
        float length = MathHelper.func_76133_a(v.x * v.x + v.y * v.y + v.z * v.z);
        // Near-zero lengths, as from a box with a zero size and no inflation, give a zero normal
        // instead of dividing by almost nothing.
        return length < 1e-4 ? new Vertex(0, 0, 0) : new Vertex(v.x / length, v.y / length, v.z / length);
    }
}
