// Stand-in for the GravityPermission mod's brain.gravitypermission.api.PermissionsApi: the client-side player data,
// answered from the client's list of online players.
package brain.gravitypermission.api;

import brain.gravitypermission.data.PlayerData;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;

import org.jetbrains.annotations.Nullable;

public class PermissionsApi {

    @Nullable
    public static PlayerData getClientPlayerData(UUID uuid) {
        for (GameProfile profile : onlineProfiles()) {
            if (uuid.equals(profile.getId())) {
                return new PlayerData(profile.getId(), profile.getName());
            }
        }
        return null;
    }

    @Nullable
    public static PlayerData getClientPlayerData(String name) {
        for (GameProfile profile : onlineProfiles()) {
            if (name.equalsIgnoreCase(profile.getName())) {
                return new PlayerData(profile.getId(), profile.getName());
            }
        }
        return null;
    }

    private static List<GameProfile> onlineProfiles() {
        List<GameProfile> profiles = new ArrayList<>();
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft == null || minecraft.f_91074_ == null || minecraft.f_91074_.f_108617_ == null) {
            return profiles;
        }
        for (PlayerInfo info : minecraft.f_91074_.f_108617_.m_105142_()) {
            profiles.add(info.m_105312_());
        }
        return profiles;
    }
}
