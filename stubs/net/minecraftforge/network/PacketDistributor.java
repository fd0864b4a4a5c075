// Stand-in for Forge's net.minecraftforge.network.PacketDistributor: which players of the running server a message goes to.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.Nullable;

public class PacketDistributor<T> {

    /** Every player of the server. */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>((server, ignored) -> server.getPlayers());

    /** The players in the point's dimension within its radius, but its excluded player. */
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>((server, point) -> {
        List<ServerPlayer> near = new ArrayList<>();
        Vec3 center = new Vec3(point.x, point.y, point.z);
        for (ServerPlayer player : server.getPlayers()) {
            if (player == point.excluded || player.m_9236_() == null || player.m_9236_().m_46472_() != point.dim) {
                continue;
            }
            if (player.m_20238_(center) < point.r2 * point.r2) {
                near.add(player);
            }
        }
        return near;
    });

    private final BiFunction<MinecraftServer, T, List<ServerPlayer>> targets;

    private PacketDistributor(BiFunction<MinecraftServer, T, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            // With no running server this gives an empty player list, where Forge's distributors
            // would fail reaching the missing server's player list.
            return server == null ? List.of() : targets.apply(server, input.get());
        }, NetworkDirection.PLAY_TO_CLIENT);
    }

    public PacketTarget noArg() {
        return with(() -> null);
    }

    public static class PacketTarget {

        private final Supplier<List<ServerPlayer>> players;
        private final NetworkDirection direction;

        PacketTarget(Supplier<List<ServerPlayer>> players, NetworkDirection direction) {
            this.players = players;
            this.direction = direction;
        }

        public List<ServerPlayer> getPlayers() {
            return players.get();
        }

        public NetworkDirection getDirection() {
            return direction;
        }
    }

    public static final class TargetPoint {

        @Nullable
        private final ServerPlayer excluded;
        private final double x;
        private final double y;
        private final double z;
        /** the radius (compared squared against squared distances) */
        private final double r2;
        private final ResourceKey<Level> dim;

        public TargetPoint(@Nullable ServerPlayer excluded, double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this.excluded = excluded;
            this.x = x;
            this.y = y;
            this.z = z;
            this.r2 = r2;
            this.dim = dim;
        }

        public TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this(null, x, y, z, r2, dim);
        }
    }
}
