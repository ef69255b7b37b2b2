/*
 * Runs in one of two modes chosen by the constructor: with an object and OnGetCallBack it reports
 * each non-null field as name and text; with a class and OnSetCallBack it builds an instance
 * through the no-argument constructor and assigns each field from the text the callback returns.
 * Fields come from the class and its superclasses; values become text through String.valueOf for
 * simple types or Gson otherwise, and are parsed back per field type.
 */
package com.garlanex.components.util.data;

import com.garlanex.components.util.gson.GsonUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves an object's fields to and from text by field name: reading an object hands each field's
 * value as text to an OnGetCallBack (strings as they are, numbers and booleans as written, other
 * values as JSON); filling a new instance of a class asks an OnSetCallBack for each field's text
 * and converts it back ("" leaves the field as it is). Static and transient fields are skipped.
 */
public class ClassSetAndGetKeyAndValue {
    private final Class<?> mClass;
    private final Object mObject;
    /**
     * Exactly one of the two callbacks is set; startRunData picks the mode by whether mOnGet is
     * null.
     */
    private final OnSetCallBack mOnSet;
    private final OnGetCallBack mOnGet;

    /** Gives a field's text by its name. */
    public interface OnSetCallBack {
        String setCall(String field, boolean isForce);
    }

    /** Takes a field's text by its name. */
    public interface OnGetCallBack {
        void onCall(String key, String json);
    }

    public ClassSetAndGetKeyAndValue(Class<?> cls, OnSetCallBack onSet) {
        mClass = cls;
        mObject = null;
        mOnSet = onSet;
        mOnGet = null;
    }

    public ClassSetAndGetKeyAndValue(Object object, OnGetCallBack onGet) {
        mClass = object.getClass();
        mObject = object;
        mOnSet = null;
        mOnGet = onGet;
    }

    /** Reads the object (returns it) or fills a new instance of the class (returns that). */
    public Object startRunData() throws InstantiationException, IllegalAccessException {
        if (mOnGet != null) {
            for (Field field : fields(mClass)) {
                // Null fields are not reported at all, so the callback never sees their names.
                Object value = field.get(mObject);
                if (value != null) {
                    mOnGet.onCall(field.getName(), toText(value));
                }
            }
            return mObject;
        }
        Object instance;
        try {
            java.lang.reflect.Constructor<?> constructor = mClass.getDeclaredConstructor();
            // Allows private no-argument constructors; a class without one, or whose constructor
            // throws, ends in InstantiationException with the cause attached.
            constructor.setAccessible(true);
            instance = constructor.newInstance();
        } catch (NoSuchMethodException | java.lang.reflect.InvocationTargetException e) {
            InstantiationException failure = new InstantiationException(mClass.getName());
            failure.initCause(e);
            throw failure;
        }
        for (Field field : fields(mClass)) {
            // The callback is always asked with isForce false.
            String text = mOnSet.setCall(field.getName(), false);
            // Null or empty text leaves the field at its constructed value.
            if (text != null && !text.isEmpty()) {
                field.set(instance, fromText(text, field));
            }
        }
        return instance;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> result = new ArrayList<>();
        // Walks from the class up to, but not including, Object, so subclass fields come before
        // inherited ones.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Synthetic fields are skipped along with static and transient ones, so only
                // declared state is moved.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                result.add(field);
            }
        }
        return result;
    }

    private static String toText(Object value) {
        // For example an int field holding 3 becomes "3", while a list becomes its JSON array.
        if (value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof Character) {
            return String.valueOf(value);
        }
        return GsonUtil.getDefault().toJson(value);
    }

    private static Object fromText(String text, Field field) {
        Class<?> type = field.getType();
        if (type == String.class) {
            return text;
        } else if (type == int.class || type == Integer.class) {
            // Text that is not a number throws NumberFormatException here, e.g. "abc" for an int
            // field.
            return Integer.valueOf(text);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(text);
        } else if (type == float.class || type == Float.class) {
            return Float.valueOf(text);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(text);
        } else if (type == boolean.class || type == Boolean.class) {
            // Anything but "true", in any case, gives false.
            return Boolean.valueOf(text);
        } else if (type == short.class || type == Short.class) {
            return Short.valueOf(text);
        } else if (type == byte.class || type == Byte.class) {
            return Byte.valueOf(text);
        } else if (type == char.class || type == Character.class) {
            return text.charAt(0);
        }
        // The generic type lets Gson rebuild parameterised fields such as List<String> with their
        // element type.
        return GsonUtil.getDefault().fromJson(text, field.getGenericType());
    }
}
