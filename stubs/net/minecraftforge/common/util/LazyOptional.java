// Stand-in for Forge 1.20.1's net.minecraftforge.common.util.LazyOptional: a value made on first use
// (only the members this mod calls).
package net.minecraftforge.common.util;

import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    @Nullable
    private NonNullSupplier<T> supplier;
    @Nullable
    private T resolved;
    private boolean isValid = true;

    private LazyOptional(@Nullable NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(@Nullable NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    @Nullable
    private T getValue() {
        if (!isValid || supplier == null) {
            return null;
        }
        if (resolved == null) {
            // A null from the supplier throws NullPointerException here, where Forge throws
            // IllegalStateException; there is no locking either.
            resolved = Objects.requireNonNull(supplier.get(), "LazyOptional supplier returned null");
        }
        return resolved;
    }

    public boolean isPresent() {
        return supplier != null && isValid;
    }

    public T orElse(T other) {
        T value = getValue();
        return value != null ? value : other;
    }

    public Optional<T> resolve() {
        return Optional.ofNullable(getValue());
    }

    // The value is gone for good: holders see nothing from now on
    public void invalidate() {
        // No listeners are told, unlike Forge, where invalidation notifies those added with
        // addListener.
        isValid = false;
        resolved = null;
    }
}
