/*
 * Holds two fixed string constants named as special conversation IDs.
 */
package app.chat;

public class SpecialConversationIds {
    public static final String SYSTEM_ID = "sys827";
    public static final String PUBLIC_ACCOUNT_ID = "pal404";
}
