/*
 * Renders a tile entity whose model faces are split by key: faces whose key the predicate accepts
 * form the animated fragment this renderer draws each frame, and the rest form a static fragment
 * given to an ObjBlockRender. registerObj builds both, binds this renderer to the tile class, and
 * links the block renderer back through setObject. Transforms are applied in order inside a pushed
 * matrix, both for placed tiles and in the inventory view.
 */
package brain.gravityexpansion.helper.render.obj.tile;

import brain.gravityexpansion._24_08_2024__10_12_17.u440u445;
import brain.gravityexpansion.helper.render.ObjRender;
import brain.gravityexpansion.helper.render.obj.BaseFragment;
import brain.gravityexpansion.helper.render.obj.ObjBlockRender;
import brain.gravityexpansion.helper.render.obj.fragment.ObjSingleFragment;
import brain.gravityexpansion.helper.render.obj.transform.ITransform;

import cpw.mods.fml.client.registry.ClientRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.obj.Face;

import org.apache.commons.lang3.tuple.Pair;
import org.lwjgl.opengl.GL11;

public class ObjTileRender extends TileEntitySpecialRenderer {

    private final BaseFragment fragment;
    private final List<ITransform> transforms;
    /**
     * Set by registerObj; it stays null for renderers built directly, and the delegation below is
     * then skipped.
     */
    private ObjBlockRender objBlockRender;

    public ObjTileRender(BaseFragment fragment, ITransform... transforms) {
        this.fragment = fragment;
        this.transforms = Arrays.asList(transforms);
    }

    public void setObject(ObjBlockRender objBlockRender) {
        this.objBlockRender = objBlockRender;
    }

    @Override
    public void func_147500_a(TileEntity tile, double x, double y, double z, float partialTicks) {
        // When ObjBlockRender.hasNeodymium is set, the linked block renderer is also drawn from
        // here at the same position.
        if (ObjBlockRender.hasNeodymium && objBlockRender != null) objBlockRender.func_147500_a(tile, x, y, z, partialTicks);
        GL11.glPushMatrix();
        // Puts the origin at the block's centre, so the transforms rotate and scale around it.
        GL11.glTranslated(x + 0.5, y + 0.5, z + 0.5);
        // Order matters because each call multiplies into the current matrix.
        for (ITransform transform : transforms) transform.apply();
        fragment.bindTexture();
        fragment.render();
        GL11.glPopMatrix();
    }


    public static int register(Class<? extends TileEntity> clazz, ResourceLocation model, ResourceLocation _static, ResourceLocation animation, Predicate<String> predicate, ITransform... transforms) {
        // Returns only the render id of the block renderer that registerObj creates.
        return registerObj(clazz, model, _static, animation, predicate, transforms).getRenderId();
    }

    public static ObjBlockRender registerObj(Class<? extends TileEntity> clazz, ResourceLocation model, ResourceLocation _static, ResourceLocation animation, Predicate<String> predicate, ITransform... transforms) {
        // The key holds the static faces and the value holds the animated ones.
        Pair<List<Face>, List<Face>> faceListList = createList(model, predicate);

        ObjTileRender render = new ObjTileRender(new ObjSingleFragment(ObjRender.getTextureID(animation), faceListList.getValue()), transforms);
        ClientRegistry.bindTileEntitySpecialRenderer(clazz, render);
        ObjBlockRender objBlockRender = new ObjBlockRender(false, new ObjSingleFragment(ObjRender.getTextureID(_static), faceListList.getKey())) {
            @Override
            public void transformInventoryBlock(Block block, int metadata, RenderBlocks renderBlocks) {
                super.transformInventoryBlock(block, metadata, renderBlocks);
                GL11.glPushMatrix();

                // Uses the outer renderer's transforms and fragment, so the inventory view shows
                // the animated part moved the same way, after the superclass call.
                for (ITransform transform : render.transforms) transform.apply();

                render.fragment.bindTexture();
                render.fragment.render();
                GL11.glPopMatrix();
            }
        };
        render.setObject(objBlockRender);
        return objBlockRender;
    }

    public static Pair<List<Face>, List<Face>> createList(ResourceLocation model, Predicate<String> predicate) {
        Map<String, Face[]> map = u440u445._е(model);
        List<Face> staticList = new ArrayList<>();
        List<Face> animationList = new ArrayList<>();
        for (Map.Entry<String, Face[]> entry : map.entrySet()) {
            List<Face> list = Arrays.asList(entry.getValue());
            // A key the predicate accepts goes to the animated list and any other key to the
            // static list, e.g. with startsWith("fan"), "fan_blade" is animated and "base" is
            // static.
            if (predicate.test(entry.getKey())) animationList.addAll(list);
            else staticList.addAll(list);
        }
        return Pair.of(staticList, animationList);
    }
}
