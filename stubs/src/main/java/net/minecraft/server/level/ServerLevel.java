// Stand-in for Minecraft's ServerLevel: the server's level of a dimension and its players.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /**
     * This static lookup is absent in Minecraft, and a later level of the same dimension replaces
     * the earlier one.
     */
    private static final Map<ResourceKey<Level>, ServerLevel> BY_DIMENSION = new HashMap<>();

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension, false);
        BY_DIMENSION.put(dimension, this);
    }

    public static ServerLevel of(ResourceKey<Level> dimension) { return BY_DIMENSION.get(dimension); }

    public List<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }
}
