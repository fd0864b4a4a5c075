// Stand-in for Minecraft 1.20.1's net.minecraft.ResourceLocationException: thrown for a malformed ResourceLocation.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {

    public ResourceLocationException(String message) {
        super(message);
    }
}
