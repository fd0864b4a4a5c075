/*
 * Holds a texture id and a face list that becomes a single VBO the first time getVbo is called.
 * The map constructor flattens every face array of the map into one list, and add appends to it.
 * Both must happen before the first getVbo, since the list is then set to null and a later add
 * throws a NullPointerException.
 */
package brain.gravityexpansion.helper.render.obj.fragment;

import brain.gravityexpansion._24_08_2024__10_12_17.u440u445;
import brain.gravityexpansion.helper.render.ObjRender;
import brain.gravityexpansion.helper.render.obj.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.obj.Face;

public class ObjSingleFragment extends BaseFragment {

    private List<Face> faceList;

    public ObjSingleFragment(int id, List<Face> realFaceList) {
        super(id);
        // The given list is stored as is, so later add calls also change the caller's list.
        this.faceList = realFaceList;
    }

    public ObjSingleFragment(int id, Map<String, Face[]> map) {
        super(id);
        faceList = new ArrayList<>();
        for (Face[] v : map.values()) faceList.addAll(Arrays.asList(v));
    }

    public ObjSingleFragment(ResourceLocation model, ResourceLocation texture) {
        this(texture == null ? 0 : ObjRender.getTextureID(texture), u440u445._е(model));
    }

    public void add(Face face) {
        faceList.add(face);
    }

    public void add(List<Face> faceList) {
        this.faceList.addAll(faceList);
    }

    @Override
    public int getVbo() {
        // Build the VBO lazily on first use, then drop the face data
        if (vboId == -1) {
            createVbo(faceList);
            faceList = null;
        }
        return vboId;
    }
}
