/*
 * An immutable record of one chat room event, pairing a status with a room id, made only through
 * the four factories.
 */
package com.dorvelix.shixinyun.im.model;

/**
 * One chat room event: what happened and to which room.
 */
public class ChatRoomAction {
    public enum Status { JOINING, JOINED, QUITED, ERROR }

    public final Status status;
    public final String roomId;

    /**
     * Private, so each instance comes from the factory named after its status; the final fields
     * never change after creation.
     */
    private ChatRoomAction(Status status, String roomId) {
        this.status = status;
        this.roomId = roomId;
    }

    public static ChatRoomAction joining(String roomId) {
        return new ChatRoomAction(Status.JOINING, roomId);
    }

    public static ChatRoomAction joined(String roomId) {
        return new ChatRoomAction(Status.JOINED, roomId);
    }

    public static ChatRoomAction quited(String roomId) {
        return new ChatRoomAction(Status.QUITED, roomId);
    }

    public static ChatRoomAction error(String roomId) {
        return new ChatRoomAction(Status.ERROR, roomId);
    }
}
