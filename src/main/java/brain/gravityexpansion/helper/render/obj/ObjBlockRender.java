/*
 * One object serves as tile-entity special renderer, simple block-rendering handler and item
 * renderer for a single fragment. Construction registers it as a block handler under a given or
 * next free render id. Each drawing path pushes a matrix, moves to the block centre, applies
 * optional transforms, binds a texture through the overridable bindTexture(meta), renders the
 * fragment and pops. Three transform sets exist: item ones for the inventory path, block ones for
 * the world and tile paths, entity ones wrapped around the inventory path. When Neodymium is
 * loaded the world path draws nothing and a tile renderer is used instead.
 */
package brain.gravityexpansion.helper.render.obj;

import brain.gravityexpansion.helper.blocks.IRotatableTile;
import brain.gravityexpansion.helper.guis.GuiApi;
import brain.gravityexpansion.helper.render.obj.fragment.ObjSingleFragment;
import brain.gravityexpansion.helper.render.obj.transform.Rotate;
import brain.gravityexpansion.helper.render.obj.transform.Scale;
import brain.gravityexpansion.helper.render.obj.transform.Translate;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;
import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.Loader;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;

import static org.lwjgl.opengl.GL11.*;

public class ObjBlockRender extends TileEntitySpecialRenderer implements ISimpleBlockRenderingHandler, IItemRenderer {

    /**
     * Read once when the class loads; when true, renderWorldBlock returns false and
     * BaseFragment.setRenderPass is ignored.
     */
    public static final boolean hasNeodymium = Loader.isModLoaded("neodymium");

    private final int renderId;
    private final BaseFragment fragment;
    /**
     * Enables the facing rotation from IRotatableTile in the world paths and a fixed -90° turn
     * about Y in the inventory path.
     */
    private boolean rotation;

    /**
     * Each transform field stays null until its setter is called, and null ones are skipped.
     */
    private Translate translateItem;
    private Rotate rotateItem;
    private Scale scaleItem;

    private Translate translateBlock;
    private Rotate rotateBlock;
    private Scale scaleBlock;

    private Translate translateEntity;
    private Rotate rotateEntity;
    private Scale scaleEntity;

    public ObjBlockRender(int id, boolean rotation, BaseFragment base) {
        renderId = id;
        this.rotation = rotation;
        fragment = base;

        // Each construction registers another handler, so one instance should be built per render
        // id.
        RenderingRegistry.registerBlockHandler(this);
    }

    public ObjBlockRender(boolean rotation, BaseFragment base) {
        this(RenderingRegistry.getNextAvailableRenderId(), rotation, base);
    }

    public ObjBlockRender(int id, boolean rotation, ResourceLocation loc, ResourceLocation textureLocation) {
        this(id, rotation, new ObjSingleFragment(loc, textureLocation));
    }

    public ObjBlockRender(boolean rotation, ResourceLocation loc, ResourceLocation textureLocation) {
        this(rotation, new ObjSingleFragment(loc, textureLocation));
    }

    @Override
    public void func_147500_a(TileEntity te, double x, double y, double z, float partialTicks) {
        World w = te.func_145831_w();

        // A tile without a world draws nothing.
        if (w == null) {
            return;
        }

        glPushMatrix();

        // The half-block offset puts the origin at the block centre, so the rotations below turn
        // the model in place.
        glTranslated(x + 0.5, y + 0.5, z + 0.5);

        if (translateBlock != null) {
            translateBlock.apply();
        }

        // OpenGL applies the last call to the vertices first, so the model is scaled, then given
        // the custom rotation, then the facing rotation, then translateBlock, then the centre
        // offset.
        if (rotation && te instanceof IRotatableTile) {
            // Rotation 0 is -90° about X, 1 is +90° about X, 3 is 180° about Y, 4 is +90° about Y,
            // 5 is -90° about Y; 2 and any other value leave the model unrotated.
            switch (((IRotatableTile) te).getRotation()) {
                case 0:
                    glRotatef(-90, 1, 0, 0);
                    break;
                case 1:
                    glRotatef(90, 1, 0, 0);
                    break;
                case 3:
                    glRotatef(180, 0, 1, 0);
                    break;
                case 4:
                    glRotatef(90, 0, 1, 0);
                    break;
                case 5:
                    glRotatef(-90, 0, 1, 0);
                    break;
            }
        }

        if (rotateBlock != null) {
            rotateBlock.apply();
        }

        if (scaleBlock != null) {
            scaleBlock.apply();
        }

        // The int from func_145832_p reaches bindTexture as meta, which subclasses such as
        // ObjBlockSubRender use to pick a texture.
        bindTexture(te.func_145832_p());
        fragment.render();

        glPopMatrix();
    }

    @Override
    public boolean handleRenderType(ItemStack item, ItemRenderType type) {
        // Only the ENTITY render type is taken over; other types are left to default handling.
        return type == ItemRenderType.ENTITY;
    }

    @Override
    public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper) {
        return type == ItemRenderType.ENTITY;
    }

    @Override
    public void renderItem(ItemRenderType type, ItemStack item, Object... data) {
        glPushMatrix();

        if (translateEntity != null) translateEntity.apply();
        if (rotateEntity != null) rotateEntity.apply();
        if (scaleEntity != null) scaleEntity.apply();

        // The item is turned into its block and func_77960_j into the metadata; passing a null
        // RenderBlocks is allowed because renderInventoryBlock never reads it here. The entity
        // transforms wrap outside the item transforms because of the nested push.
        this.renderInventoryBlock(Block.func_149634_a(item.func_77973_b()), item.func_77960_j(), renderId, null);

        glPopMatrix();
    }

    @Override
    public void renderInventoryBlock(Block block, int metadata, int modelId, @Nullable RenderBlocks renderer) {
        glPushMatrix();

        // Unlike the world paths there is no half-block centring here; only the item transforms
        // and the fixed turn apply.
        transformInventoryBlock(block, metadata, renderer);

        bindTexture(metadata);
        fragment.render();

        glPopMatrix();
    }

    @Override
    public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block, int modelId, RenderBlocks renderer) {
        // Returning false draws nothing in the block pass; such blocks rely on
        // registerTileRenderNeodymium instead.
        if (hasNeodymium) {
            return false;
        }

        glPushMatrix();

        glColor4f(0.85f, 0.85f, 0.85f, 1);
        // The packed brightness splits into two lightmap coordinates: 0x00F000F0 gives 0xF0 from
        // the low 16 bits and 0xF0 from the high 16 bits.
        int brightness = world.func_72802_i(x, y, z, 0);
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, brightness % 0x10000, brightness / 0x10000);
        // Only the position within a 16-block span is used, so x = 37 gives 5.5, and the rest of
        // the offset is left to the matrix already current.
        glTranslatef((x & 0xF) + 0.5f, (y & 0xF) + 0.5f, (z & 0xF) + 0.5f);

        transformWorldBlock(world, x, y, z, block, renderer);

        bindTexture(world.func_72805_g(x, y, z));
        fragment.render();

        // Rebinds the texture at TextureMap.field_110575_b and resets the colour, so blocks drawn
        // after this one are not tinted or drawn with the model's texture.
        GuiApi.bindTexture(TextureMap.field_110575_b);
        glColor4f(1, 1, 1, 1);

        glPopMatrix();
        return true;
    }

    @Override
    public boolean shouldRender3DInInventory(int modelId) {
        // Answers 3D only for this handler's own id.
        return renderId == modelId;
    }

    @Override
    public int getRenderId() {
        return renderId;
    }

    /**
     * Ignores meta and binds the fragment's single texture; subclasses override this to vary it.
     */
    public void bindTexture(int meta) {
        fragment.bindTexture();
    }

    public void transformInventoryBlock(Block block, int metadata, RenderBlocks renderer) {
        if (translateItem != null) translateItem.apply();

        // The fixed -90° about Y matches rotation value 5 in the world paths.
        if (rotation) {
            glRotatef(-90, 0, 1, 0);
        }

        if (rotateItem != null) rotateItem.apply();
        if (scaleItem != null) scaleItem.apply();
    }

    public void transformWorldBlock(IBlockAccess world, int x, int y, int z, Block block, RenderBlocks renderer) {
        if (translateBlock != null) translateBlock.apply();

        if (rotation) {
            // A missing tile or one that is not IRotatableTile gets no facing rotation.
            TileEntity te = world.func_147438_o(x, y, z);
            if (te instanceof IRotatableTile) {
                switch (((IRotatableTile) te).getRotation()) {
                    case 0:
                        glRotatef(-90, 1, 0, 0);
                        break;
                    case 1:
                        glRotatef(90, 1, 0, 0);
                        break;
                    case 3:
                        glRotatef(180, 0, 1, 0);
                        break;
                    case 4:
                        glRotatef(90, 0, 1, 0);
                        break;
                    case 5:
                        glRotatef(-90, 0, 1, 0);
                        break;
                }
            }
        }

        if (rotateBlock != null) rotateBlock.apply();
        if (scaleBlock != null) scaleBlock.apply();
    }

    /**
     * Both fields hold the same Translate object; a later setTranslateItem or setTranslateBlock
     * replaces only its own field. The rotate and scale setters share the same way.
     */
    public ObjBlockRender setTranslate(float x, float y, float z) {
        translateItem = translateBlock = new Translate(x, y, z);
        return this;
    }

    public ObjBlockRender setTranslateItem(float x, float y, float z) {
        translateItem = new Translate(x, y, z);
        return this;
    }

    public ObjBlockRender setTranslateBlock(float x, float y, float z) {
        translateBlock = new Translate(x, y, z);
        return this;
    }

    public ObjBlockRender setRotate(float ang, float x, float y, float z) {
        rotateItem = rotateBlock = new Rotate(ang, x, y, z);
        return this;
    }

    public ObjBlockRender setRotateItem(float ang, float x, float y, float z) {
        rotateItem = new Rotate(ang, x, y, z);
        return this;
    }

    public ObjBlockRender setRotateBlock(float ang, float x, float y, float z) {
        rotateBlock = new Rotate(ang, x, y, z);
        return this;
    }

    /**
     * Uniform scale on all three axes for both item and block.
     */
    public ObjBlockRender setScale(float s) {
        return setScale(s, s, s);
    }

    public ObjBlockRender setScaleItem(float s) {
        return setScaleItem(s, s, s);
    }

    public ObjBlockRender setScaleBlock(float s) {
        return setScaleBlock(s, s, s);
    }

    public ObjBlockRender setScale(float x, float y, float z) {
        scaleItem = scaleBlock = new Scale(x, y, z);
        return this;
    }

    public ObjBlockRender setScaleItem(float x, float y, float z) {
        scaleItem = new Scale(x, y, z);
        return this;
    }

    public ObjBlockRender setScaleBlock(float x, float y, float z) {
        scaleBlock = new Scale(x, y, z);
        return this;
    }

    /**
     * Entity transforms are used only by renderItem for the ENTITY type.
     */
    public ObjBlockRender setTranslateEntity(float x, float y, float z) {
        translateEntity = new Translate(x, y, z);
        return this;
    }

    public ObjBlockRender setRotateEntity(float ang, float x, float y, float z) {
        rotateEntity = new Rotate(ang, x, y, z);
        return this;
    }

    public ObjBlockRender setScaleEntity(float x, float y, float z) {
        scaleEntity = new Scale(x, y, z);
        return this;
    }
    
    /**
     * Registers for the block's item; handleRenderType limits this to the ENTITY type.
     */
    public ObjBlockRender registerItemRender(Block item) {
        MinecraftForgeClient.registerItemRenderer(Item.func_150898_a(item), this);
        return this;
    }

    public ObjBlockRender registerTileRender(Class<? extends TileEntity> tile) {
        ClientRegistry.bindTileEntitySpecialRenderer(tile, this);
        return this;
    }

    /**
     * Without Neodymium the world block path already draws the model, so binding a tile renderer
     * as well would draw it twice.
     */
    public ObjBlockRender registerTileRenderNeodymium(Class<? extends TileEntity> tile) {
        return hasNeodymium ? registerTileRender(tile) : this;
    }

    /**
     * Uses no facing rotation and the next free render id, returning that id.
     */
    public static int register(ResourceLocation model, ResourceLocation textureLocation) {
        return register(false, model, textureLocation);
    }

    public static int register(boolean rot, ResourceLocation model, ResourceLocation textureLocation) {
        return registerObj(rot, model, textureLocation).getRenderId();
    }

    public static ObjBlockRender registerObj(ResourceLocation model, ResourceLocation textureLocation) {
        return registerObj(false, model, textureLocation);
    }

    public static ObjBlockRender registerObj(boolean rot, ResourceLocation model, ResourceLocation textureLocation) {
        return new ObjBlockRender(rot, model, textureLocation);
    }
}
