/* Stand-in for StickyDecoration 1.4 PowerfulStickyDecoration: the decoration whose headers are views; the
   app only declares a field of this type (only the members this app calls). */
package com.gavin.com.library;

public abstract class PowerfulStickyDecoration extends BaseDecoration {
}
