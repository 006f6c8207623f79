/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.talrolor.hotel.adapter;

public class RatingBarAdapter {
}
