/*
 * Uses reflection to create an instance of a generic type argument declared on the object's class
 * or one of its superclasses.
 */
package com.talrolor.library.base.mvpframe.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 通过反射实例化类的泛型参数（Presenter、Model）
 */
public class TUtil {

    /**
     * @param o 带泛型参数的对象（如 BaseFrameActivity 的子类）
     * @param i 第几个泛型参数
     * @return 新建的实例，找不到或不能实例化时为 null
     */
    public static <T> T getT(Object o, int i) {
        Class<?> c = o.getClass();
        // Walks up the class chain, so the generic types can be declared on a parent. Example: for
        // class A extends Base<P, M>, getT(a, 1) creates a new M.
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                // If the index is out of range, or the argument is a type variable or a
                // parameterized type instead of a plain Class, the search moves on to the next
                // superclass.
                if (i < args.length && args[i] instanceof Class) {
                    try {
                        // Needs an accessible no-argument constructor; the cast to T is unchecked,
                        // so a wrong T shows up only where the result is used.
                        return ((Class<T>) args[i]).newInstance();
                    } catch (InstantiationException | IllegalAccessException | ClassCastException e) {
                        e.printStackTrace();
                    }
                    // After a failed instantiation the method returns null and does not try
                    // further superclasses.
                    return null;
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
