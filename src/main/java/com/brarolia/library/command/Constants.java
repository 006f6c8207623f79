/*
 * Aliases CommandConstants.EMPTY_KEY by reference, so both names share one array.
 */
package com.brarolia.library.command;

class Constants {
    static final byte[] DEFAULT_KEY = CommandConstants.EMPTY_KEY;
}
