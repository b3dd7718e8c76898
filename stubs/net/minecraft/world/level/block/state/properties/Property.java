// Stand-in for Minecraft's Property: a named state property and its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() { return name; }

    public List<T> getPossibleValues() { return values; }

    public abstract String getName(T value);

    public Optional<T> getValue(String valueName) {
        return values.stream().filter(v -> getName(v).equals(valueName)).findFirst();
    }

    @Override
    public String toString() { return name; }
}
