// Stand-in for Minecraft 1.20.1's net.minecraft.network.Connection: one player's link; here it keeps what arrived over it.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Connection {

    private final List<Object> received = new ArrayList<>();

    /** Stand-in only: records a message delivered over this connection. */
    public synchronized void receive(Object message) {
        received.add(message);
    }

    /** Stand-in only: the messages delivered over this connection, oldest first. */
    public synchronized List<Object> receivedMessages() {
        return Collections.unmodifiableList(new ArrayList<>(received));
    }
}
