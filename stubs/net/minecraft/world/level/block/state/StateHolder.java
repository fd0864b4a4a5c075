// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.StateHolder: only the members this mod calls.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.state.properties.Property;

// One combination of property values of an owner; every combination is made once by the StateDefinition.
public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    Map<Map<Property<?>, Comparable<?>>, S> allStates;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    // hasProperty
    public <T extends Comparable<T>> boolean m_61138_(Property<T> property) {
        return values.containsKey(property);
    }

    // getValue
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return property.m_61709_().cast(value);
    }

    // setValue
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
        Comparable<?> current = values.get(property);
        if (current == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (current.equals(value)) {
            return (S) this;
        }
        if (!property.m_6908_().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner + ", it is not an allowed value");
        }
        Map<Property<?>, Comparable<?>> wanted = new LinkedHashMap<>(values);
        wanted.put(property, value);
        // The result is looked up by its whole value map in allStates, where Minecraft uses a
        // per-property neighbour table; a map missing from allStates gives null here.
        return allStates.get(wanted);
    }

    // getValues
    public Map<Property<?>, Comparable<?>> m_61148_() {
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String valueName(Property property, Comparable value) {
        return property.m_6940_(value);
    }

    @Override
    public String toString() {
        String text = String.valueOf(owner);
        if (!values.isEmpty()) {
            text += values.entrySet().stream().map(e -> e.getKey().m_61708_() + "=" + valueName(e.getKey(), e.getValue()))
                    .collect(Collectors.joining(",", "[", "]"));
        }
        return text;
    }
}
