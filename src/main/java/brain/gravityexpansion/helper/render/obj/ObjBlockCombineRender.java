/*
 * Variant of ObjBlockRender whose model is an ObjCombineFragment built from a model location and a
 * function from strings to texture locations. bindTexture is emptied, and the static helpers build
 * an instance with the next free render id and return it or its id.
 */
package brain.gravityexpansion.helper.render.obj;

import brain.gravityexpansion.helper.render.obj.fragment.ObjCombineFragment;

import java.util.function.Function;

import net.minecraft.util.ResourceLocation;

public class ObjBlockCombineRender extends ObjBlockRender {

    public ObjBlockCombineRender(int id, boolean rotation, ResourceLocation loc, Function<String, ResourceLocation> textureLocation) {
        super(id, rotation, new ObjCombineFragment(loc, textureLocation));
    }

    public ObjBlockCombineRender(boolean rotation, ResourceLocation loc, Function<String, ResourceLocation> textureLocation) {
        super(rotation, new ObjCombineFragment(loc, textureLocation));
    }

    /**
     * The parent would call fragment.bindTexture here; with this empty, whatever texture is
     * currently bound stays bound when the fragment renders.
     */
    @Override
    public void bindTexture(int meta) {
        // NO OP
    }

    /**
     * Defaults to no facing rotation.
     */
    public static int register(ResourceLocation model, Function<String, ResourceLocation> textureLocation) {
        return register(false, model, textureLocation);
    }

    /**
     * Returns only the render id; the instance stays reachable through the registries it joined in
     * its constructor.
     */
    public static int register(boolean rot, ResourceLocation model, Function<String, ResourceLocation> textureLocation) {
        return registerObj(rot, model, textureLocation).getRenderId();
    }

    public static ObjBlockCombineRender registerObj(ResourceLocation model, Function<String, ResourceLocation> textureLocation) {
        return registerObj(false, model, textureLocation);
    }

    public static ObjBlockCombineRender registerObj(boolean rot, ResourceLocation model, Function<String, ResourceLocation> textureLocation) {
        return new ObjBlockCombineRender(rot, model, textureLocation);
    }
}
