/*
 * Draws several fragments in one pass: render enables the client state once, then binds each
 * child's texture and draws its VBO in list order, then disables the client state. The model
 * constructor splits the model's faces by the texture location that the function returns for each
 * map key, and builds one ObjSingleFragment per distinct location.
 */
package brain.gravityexpansion.helper.render.obj.fragment;

import brain.gravityexpansion._24_08_2024__10_12_17.u440u445;
import brain.gravityexpansion.helper.render.ObjRender;
import brain.gravityexpansion.helper.render.obj.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.obj.Face;

public class ObjCombineFragment extends BaseFragment {

    private final List<BaseFragment> fragments;

    public ObjCombineFragment(List<BaseFragment> fragments) {
        super(0);
        this.fragments = fragments;
    }

    public ObjCombineFragment(BaseFragment... fragments) {
        this(Arrays.asList(fragments));
    }

    public ObjCombineFragment(ResourceLocation model, Function<String, ResourceLocation> function) {
        this(new ArrayList<>());
        Map<String, Face[]> map = u440u445._е(model);
        // Group the model's faces by the texture chosen for each group name
        Map<ResourceLocation, List<Face>> facesByTexture = new HashMap<>();
        // Keys mapped to the same location share one list, e.g. groups "a" and "b" both mapped to
        // one texture give a single fragment holding both groups' faces.
        map.forEach((k, v) -> facesByTexture.computeIfAbsent(function.apply(k), location -> new ArrayList<>())
                .addAll(Arrays.asList(v)));
        facesByTexture.forEach((k, v) -> fragments.add(new ObjSingleFragment(ObjRender.getTextureID(k), v)));
    }

    @Override
    public int getVbo() {
        // Returns 0 because render draws through each child's own VBO rather than one of its own.
        return 0;
    }

    @Override
    public void render() {
        enableClientState();
        fragments.forEach(o -> {
            o.bindTexture();
            o.drawVbo();
        });
        disableClientState();
    }
}
