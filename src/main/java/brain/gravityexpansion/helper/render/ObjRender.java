/*
 * Wraps the groups of an OBJ model read by ObjLoader and renders all of them, a named subset, or
 * one name, with each group drawing from its own lazily built VBO. It can also pair every group's
 * VBO with one texture id for a tile renderer.
 */
package brain.gravityexpansion.helper.render;

import brain.gravityexpansion._14_03_2024__12_48_33.ObjLoader;
import brain.gravityexpansion.helper.render.world.ICustomRendererTile;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.ITextureObject;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.ResourceLocation;

public class ObjRender {
    public final ObjGroupObject[] groupObjects;

    public static ObjRender readFrom(final ResourceLocation path) {
        // Opens the resource through the client and hands the stream to the stream overload; an
        // IOException becomes an unchecked RuntimeException naming the location.
        try {
            return readFrom( Minecraft.func_71410_x().func_110442_L().func_110536_a(path).func_110527_b() );
        } catch (IOException error) {
            throw new RuntimeException("Cant read model for mod '"+path.func_110624_b()+"' in path "+path.func_110623_a());
        }
    }

    public static ObjRender readFrom(final InputStream stream) throws IOException {
        return ObjLoader.read(stream);
    }

    public ObjRender(final ObjGroupObject[] groupObjects) {
        this.groupObjects = groupObjects;
    }

    /**
     * Calls getVBO on every group, so all geometry is uploaded here and a GL context must be
     * current; RenderInfo rejects a non-positive id.
     */
    public ICustomRendererTile.RenderInfo[] buildSimpleRenderInfo(final ResourceLocation texture) {
        final int size = groupObjects.length;
        final ICustomRendererTile.RenderInfo[] parts = new ICustomRendererTile.RenderInfo[size];
        final int glTexture = getTextureID(texture);

        for (int i = 0; i < size; i++) {
            parts[i] = new ICustomRendererTile.RenderInfo(glTexture, groupObjects[i].getVBO());
        }

        return parts;
    }

    /**
     * Reuses a texture already held by the client texture manager; otherwise registers a new
     * SimpleTexture under that location and returns its id.
     */
    public static int getTextureID(final ResourceLocation texture) {
        final TextureManager manager = Minecraft.func_71410_x().field_71446_o;
        final ITextureObject t = manager.func_110581_b(texture);

        if(t != null) return t.func_110552_b();

        final SimpleTexture st = new SimpleTexture(texture);
        manager.func_110579_a(texture, st);
        return st.func_110552_b();
    }

    public void renderAll() {
        for (ObjGroupObject groupObject : groupObjects) {
            groupObject.render();
        }
    }

    /**
     * Each matching group renders once per equal entry in groupNames, so a repeated name draws its
     * group twice.
     */
    public void renderOnly(final String... groupNames) {
        for (final ObjGroupObject g : groupObjects) {
            for (final String groupName : groupNames) {
                if (g.name.equals(groupName)) {
                    g.render();
                }
            }
        }
    }

    public void renderGroup(final String groupName) {
        for (final ObjGroupObject g : groupObjects) {
            if (g.name.equals(groupName)) {
                g.render();
            }
        }
    }
}
