/*
 * Marks a class with one int value; runtime retention lets reflection read that value while the
 * app runs.
 */
package com.talrolor.library.apt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentView {
    public int value();
}
