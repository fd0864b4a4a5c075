// Stand-in for authlib's com.mojang.authlib.minecraft.MinecraftProfileTexture: only the members this mod calls.
package com.mojang.authlib.minecraft;

import java.util.Map;

public class MinecraftProfileTexture {
    private final String url;
    private final Map<String, String> metadata;

    public MinecraftProfileTexture(String url, Map<String, String> metadata) {
        this.url = url;
        this.metadata = metadata;
    }

    public String getUrl() {
        return url;
    }

    // The last path segment of the url, as authlib derives it.
    public String getHash() {
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        return url.substring(slash + 1, dot > slash ? dot : url.length());
    }

    public enum Type {
        SKIN,
        CAPE,
        ELYTRA
    }
}
