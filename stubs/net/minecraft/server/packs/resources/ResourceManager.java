// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.ResourceManager: only the members this mod calls.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceManager {
    // getResource
    Optional<Resource> m_213713_(ResourceLocation location);

    // getResourceOrThrow
    default Resource m_215593_(ResourceLocation location) throws FileNotFoundException {
        return m_213713_(location).orElseThrow(() -> new FileNotFoundException(location.toString()));
    }

    // The stand-in's manager: assets/<namespace>/<path> from the given class loader (the client's resource packs).
    static ResourceManager classpath(ClassLoader loader) {
        return location -> {
            URL url = loader.getResource("assets/" + location.m_135827_() + "/" + location.m_135815_());
            if (url == null) {
                return Optional.empty();
            }
            return Optional.of(new Resource(location.m_135827_(), url::openStream));
        };
    }
}
