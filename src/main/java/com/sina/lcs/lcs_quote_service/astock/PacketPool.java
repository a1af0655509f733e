/*
 * Collects packet bodies by packet id. add appends a new body after any body already stored for
 * that id. When the id is pooled, get merges the given packet in, removes the entry and returns
 * the combined packet; otherwise it returns the argument unchanged.
 */
package com.sina.lcs.lcs_quote_service.astock;

import java.util.HashMap;

public class PacketPool {

    private HashMap<String, Packet> packetPool = new HashMap<>();

    public void add(Packet packet) {
        String packetId = packet.getPacketId();
        Packet temp = packetPool.get(packetId);
        if (temp != null) {
            packet.setBody(temp.getBody() + packet.getBody());
        }
        packetPool.put(packetId, packet);
    }

    public Packet get(Packet packet) {
        String packetId = packet.getPacketId();
        if (packetPool.containsKey(packetId)) {
            add(packet);
            packet = packetPool.get(packetId);
            // After removal, the next add for this id starts with a fresh body.
            packetPool.remove(packetId);
        }
        return packet;
    }

    public void clear() {
        packetPool.clear();
    }
}
