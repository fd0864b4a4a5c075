// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component: only the members this mod calls.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends FormattedText {
    // getStyle
    Style m_7383_();

    // getContents
    ComponentContents m_214077_();

    // getSiblings
    List<Component> m_7360_();

    // The contents then the siblings, translations resolved through the current Language.
    @Override
    default String getString() {
        StringBuilder builder = new StringBuilder(m_214077_().resolve());
        for (Component sibling : m_7360_()) {
            builder.append(sibling.getString());
        }
        return builder.toString();
    }

    // plainCopy
    default MutableComponent m_6879_() {
        return MutableComponent.m_237204_(m_214077_());
    }

    // copy
    default MutableComponent m_6881_() {
        // This stub copies each sibling in turn, while Minecraft's copy puts the same sibling
        // objects into a new list.
        MutableComponent copy = m_6879_().m_6270_(m_7383_());
        for (Component sibling : m_7360_()) {
            copy.m_7220_(sibling.m_6881_());
        }
        return copy;
    }

    // literal
    static MutableComponent m_237113_(String text) {
        return MutableComponent.m_237204_(new LiteralContents(text));
    }

    // translatable(key)
    static MutableComponent m_237115_(String key) {
        return MutableComponent.m_237204_(new TranslatableContents(key, null, TranslatableContents.f_237494_));
    }

    // translatable(key, args...)
    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.m_237204_(new TranslatableContents(key, null, args));
    }

    // empty
    static MutableComponent m_237119_() {
        return MutableComponent.m_237204_(ComponentContents.f_237124_);
    }
}
