/*
 * Draws an ObjSingleFragment with OpenGL blending switched on: render enables GL_BLEND, runs the
 * parent's render, then disables GL_BLEND, so blending is off after the call whatever its state
 * was before.
 */
package brain.gravityexpansion.helper.render.obj.fragment;

import brain.gravityexpansion._24_08_2024__10_12_17.u440u445;
import brain.gravityexpansion.helper.render.ObjRender;

import java.util.List;
import java.util.Map;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.obj.Face;

import org.lwjgl.opengl.GL11;

public class ObjBlendFragment extends ObjSingleFragment {

    public ObjBlendFragment(int id, List<Face> realFaceList) {
        super(id, realFaceList);
    }

    public ObjBlendFragment(int id, Map<String, Face[]> groups) {
        super(id, groups);
    }

    public ObjBlendFragment(ResourceLocation model, ResourceLocation texture) {
        // A null texture gives texture id 0 without calling ObjRender.getTextureID.
        this(texture == null ? 0 : ObjRender.getTextureID(texture), u440u445._е(model));
    }

    @Override
    public void render() {
        GL11.glEnable(GL11.GL_BLEND);
        super.render();
        GL11.glDisable(GL11.GL_BLEND);
    }
}
