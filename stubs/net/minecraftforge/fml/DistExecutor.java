// Stand-in for Forge's net.minecraftforge.fml.DistExecutor: the "safe" functional interfaces the registration helpers extend.
package net.minecraftforge.fml;

import java.util.function.Supplier;

public final class DistExecutor {

    private DistExecutor() {
    }

    public interface SafeReferent {
    }

    public interface SafeSupplier<T> extends SafeReferent, Supplier<T> {
    }
}
