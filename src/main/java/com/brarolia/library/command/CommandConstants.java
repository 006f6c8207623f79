/*
 * A single array instance that other constants reference rather than copy.
 */
package com.brarolia.library.command;

/**
 * The factory key a lock accepts before an admin is bound (sent with permission type 3).
 */
public class CommandConstants {
    public static final byte[] EMPTY_KEY = new byte[16];
}
