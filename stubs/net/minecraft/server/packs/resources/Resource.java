// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.Resource: only the members this mod calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

public class Resource {
    private final String sourcePackId;
    private final IoSupplier<InputStream> streamSupplier;

    public Resource(String sourcePackId, IoSupplier<InputStream> streamSupplier) {
        this.sourcePackId = sourcePackId;
        this.streamSupplier = streamSupplier;
    }

    // open
    public InputStream m_215507_() throws IOException {
        return streamSupplier.get();
    }
}
