/*
 * Declares MyCalendar, a class with no fields, constructors or methods.
 */
package com.cylato.widget;

public class MyCalendar {
}
