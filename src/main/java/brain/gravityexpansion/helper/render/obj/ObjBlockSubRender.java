/*
 * ObjBlockRender variant that chooses one of several textures by metadata. Each constructor turns
 * every texture location into a GL texture id once, through ObjRender.getTextureID, and keeps them
 * in array order. bindTexture then only indexes that array, never the fragment's own texture. When
 * built from a model location, the fragment is an ObjSingleFragment given a null texture location.
 */
package brain.gravityexpansion.helper.render.obj;

import brain.gravityexpansion.helper.render.ObjRender;

import cpw.mods.fml.client.registry.RenderingRegistry;

import java.util.Arrays;

import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class ObjBlockSubRender extends ObjBlockRender {

    /**
     * Index i holds the texture for meta i, in the order of the given locations.
     */
    private final int[] textureIds;

    public ObjBlockSubRender(int id, boolean rotation, BaseFragment base, ResourceLocation[] textureLocation) {
        super(id, rotation, base);
        // Resolving ids here keeps each bind to an array lookup.
        textureIds = Arrays.stream(textureLocation).mapToInt(ObjRender::getTextureID).toArray();
    }

    public ObjBlockSubRender(boolean rotation, BaseFragment base, ResourceLocation[] textureLocation) {
        this(RenderingRegistry.getNextAvailableRenderId(), rotation, base, textureLocation);
    }

    public ObjBlockSubRender(int id, boolean rotation, ResourceLocation loc, ResourceLocation[] textureLocation) {
        // The fragment gets no texture location because bindTexture here never calls the
        // fragment's bindTexture.
        super(id, rotation, loc, null);
        textureIds = Arrays.stream(textureLocation).mapToInt(ObjRender::getTextureID).toArray();
    }

    public ObjBlockSubRender(boolean rotation, ResourceLocation loc, ResourceLocation[] textureLocation) {
        this(RenderingRegistry.getNextAvailableRenderId(), rotation, loc, textureLocation);
    }

    @Override
    public void bindTexture(int meta) {
        // Meta goes to func_76125_a with the bounds 0 and textureIds.length - 1; with three
        // textures meta 1 binds the second id. An empty array leaves no valid index.
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureIds[MathHelper.func_76125_a(meta, 0, textureIds.length - 1)]);
    }

    /**
     * Defaults to no facing rotation and the next free render id.
     */
    public static int register(ResourceLocation model, ResourceLocation[] texture) {
        return register(false, model, texture);
    }

    public static int register(boolean rot, ResourceLocation model, ResourceLocation[] texture) {
        return registerObj(rot, model, texture).getRenderId();
    }

    public static ObjBlockSubRender registerObj(ResourceLocation model, ResourceLocation[] texture) {
        return registerObj(false, model, texture);
    }

    public static ObjBlockSubRender registerObj(boolean rot, ResourceLocation model, ResourceLocation[] texture) {
        return new ObjBlockSubRender(rot, model, texture);
    }
}
