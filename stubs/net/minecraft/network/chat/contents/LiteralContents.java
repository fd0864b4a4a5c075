// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.contents.LiteralContents: only the members this mod calls.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public record LiteralContents(String f_237368_) implements ComponentContents {
    // text
    public String m_237373_() {
        return f_237368_;
    }

    @Override
    public String resolve() {
        return f_237368_;
    }

    @Override
    public String toString() {
        return "literal{" + f_237368_ + "}";
    }
}
