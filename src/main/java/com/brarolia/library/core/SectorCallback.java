/*
 * Listener receiving a status, a data string, a sector and a count.
 */
package com.brarolia.library.core;

public interface SectorCallback {
    void onSector(int status, String data, int sector, int count);
}
