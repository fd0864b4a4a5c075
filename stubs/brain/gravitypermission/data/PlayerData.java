// Stand-in for the GravityPermission mod's brain.gravitypermission.data.PlayerData: a player's name and UUID.
package brain.gravitypermission.data;

import java.util.UUID;

public class PlayerData {

    private final UUID uuid;
    private final String name;

    public PlayerData(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public UUID getUUID() {
        return uuid;
    }
}
