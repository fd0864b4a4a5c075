// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.ComponentContents: only the members this mod calls.
package net.minecraft.network.chat;

public interface ComponentContents {
    ComponentContents f_237124_ = new ComponentContents() {
        @Override
        public String resolve() {
            return "";
        }

        @Override
        public String toString() {
            return "empty";
        }
    };

    // The text of these contents alone (the stand-in's form of Minecraft's visit).
    String resolve();
}
