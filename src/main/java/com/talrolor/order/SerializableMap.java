package com.talrolor.order;

/**
 * The library's shared state map for order pagers, under the name the order pages import.
 */
public class SerializableMap extends com.talrolor.library.utils.SerializableMap {
}
