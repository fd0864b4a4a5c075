// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.Property: only the members this mod calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final Class<T> clazz;
    private final String name;

    protected Property(String name, Class<T> clazz) {
        this.clazz = clazz;
        this.name = name;
    }

    // getName
    public String m_61708_() {
        return name;
    }

    // getValueClass
    public Class<T> m_61709_() {
        return clazz;
    }

    // getPossibleValues
    public abstract Collection<T> m_6908_();

    // getName(value)
    public abstract String m_6940_(T value);

    // getValue(name)
    public abstract Optional<T> m_6215_(String value);

    @Override
    public boolean equals(Object o) {
        // Also requires the same runtime class and possible values; Minecraft's subclasses use
        // instanceof, so there a DirectionProperty can equal a matching EnumProperty.
        return this == o || o instanceof Property<?> other && getClass() == other.getClass() && clazz == other.clazz
                && name.equals(other.name) && m_6908_().equals(other.m_6908_());
    }

    @Override
    public int hashCode() {
        return 31 * (31 * clazz.hashCode() + name.hashCode()) + m_6908_().hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + name + ", clazz=" + clazz + ", values=" + m_6908_() + "}";
    }
}
