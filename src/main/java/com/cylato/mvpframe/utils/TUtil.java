/*
 * Reflection helper that builds the presenter and model a class declares as generic arguments.
 */
package com.cylato.mvpframe.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds an instance of the i-th type argument of an object's generic superclass.
 */
public class TUtil {
    public static <T> T getT(Object o, int i) {
        try {
            // Only the direct superclass is read, so a class must extend the generic base itself
            // with concrete type arguments. One more level of subclassing, or a type variable as
            // the argument, gives null.
            Type type = o.getClass().getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                return null;
            }
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[i];
            if (!(arg instanceof Class)) {
                return null;
            }
            // Needs an accessible no-argument constructor. For an abstract class, newInstance
            // fails, the error is caught and null is returned. An index past the argument list is
            // not caught.
            return ((Class<T>) arg).newInstance();
        } catch (InstantiationException | IllegalAccessException | ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }
}
