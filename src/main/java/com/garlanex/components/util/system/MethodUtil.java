/*
 * find looks a method up by name and parameter count, then invoke calls it by reflection; every
 * lookup or call failure becomes a logged warning and a null result.
 */
package com.garlanex.components.util.system;

import com.garlanex.components.util.utils.log.Lg;

import java.lang.reflect.Method;

/**
 * Calls a method of an object by its name (the legacy presenters call their views back this way).
 */
public final class MethodUtil {
    private static final String TAG = "MethodUtil";

    private MethodUtil() {
    }

    /**
     * Calls the first public or declared method of the object's class (or its superclasses) with
     * that name and as many parameters as given; returns its result, or null when there is none or
     * the call fails.
     */
    public static Object invoke(Object target, String methodName, Object[] params) {
        if (target == null || methodName == null) {
            return null;
        }
        // Only the count is matched, not the types. With two overloads of the same count, the
        // first one found is called, and getMethods lists methods in no set order.
        int count = params == null ? 0 : params.length;
        Method method = find(target.getClass(), methodName, count);
        if (method == null) {
            Lg.w(TAG, "no method " + methodName + " with " + count + " parameters on " + target.getClass().getName());
            return null;
        }
        try {
            // Needed for the protected, package or private methods that the second search can
            // return.
            method.setAccessible(true);
            // An exception thrown inside the target method arrives wrapped as
            // InvocationTargetException and also ends up here. So null can also mean the method
            // threw, and a void method returns null too.
            return method.invoke(target, params == null ? new Object[0] : params);
        } catch (Exception e) {
            Lg.w(TAG, "invoke " + methodName + " failed", e);
            return null;
        }
    }

    private static Method find(Class<?> type, String name, int count) {
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == count) {
                return m;
            }
        }
        // Walks up to Object, so non-public methods of superclasses are found as well; public
        // methods were already matched by the first loop.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == count) {
                    return m;
                }
            }
        }
        return null;
    }
}
