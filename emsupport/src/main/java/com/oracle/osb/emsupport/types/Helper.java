package com.oracle.osb.emsupport.types;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.TabularType;

/**
 * Builds the arrays, value maps and open types that the composite types are made of. The type
 * builders are called from static initialisers, so they throw no checked exception.
 */
public final class Helper {

    private Helper() {
    }

    /**
     * A new array of the same component type as first: the elements of first, then those of second.
     */
    public static <T> T[] merge(T[] first, T[] second) {
        final T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * One map holding the entries of both maps.
     */
    public static <V> Map<String, V> merge(Map<String, V> first, Map<String, V> second) {
        final Map<String, V> result = new HashMap<String, V>(first);
        result.putAll(second);
        return result;
    }

    /**
     * Maps keys[i] to values[i]; the two arrays must be of the same length.
     */
    public static <V> Map<String, V> mkmap(String[] keys, V[] values) {
        final Map<String, V> result = new HashMap<String, V>();
        for (int i = 0; i < keys.length; ++i) {
            result.put(keys[i], values[i]);
        }
        return result;
    }

    public static ArrayType mkArrayType(int dimension, OpenType elementType) {
        try {
            return new ArrayType(dimension, elementType);
        } catch (OpenDataException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The tabular type is named and described after its row type.
     */
    public static TabularType mkTabularType(CompositeType rowType, String[] indexNames) {
        try {
            return new TabularType(rowType.getTypeName(), rowType.getDescription(), rowType, indexNames);
        } catch (OpenDataException e) {
            throw new RuntimeException(e);
        }
    }
}
