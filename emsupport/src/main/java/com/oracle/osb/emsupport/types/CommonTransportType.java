/*
 * Base for transport composite types, contributing the transport-type string item alongside the
 * subclass's items. getValueMap returns the matching single entry for subclasses to merge with
 * their own.
 */
package com.oracle.osb.emsupport.types;

import java.util.Map;

import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

/**
 * Common transport composite data type
 * 
 */
public class CommonTransportType extends CompositeTypeModel {

    public static final String ATTR_TRANSPORT_TYPE = "transport-type";
    public static final String DESC_TRANSPORT_TYPE = "Transport type";
    public static final OpenType TYPE_TRANSPORT_TYPE = SimpleType.STRING;

    /**
     * The subclass arrays are joined with the transport-type entry by position, so their lengths
     * and order must agree.
     */
    protected CommonTransportType(String typeName, String description, String[] itemNames, String[] itemDescriptions,
            OpenType[] itemTypes, Map<String, OpenType> dynamicTypeMap) throws OpenDataException {

        super(typeName, description, Helper.merge(new String[] { ATTR_TRANSPORT_TYPE }, itemNames),
                Helper.merge(new String[] { DESC_TRANSPORT_TYPE }, itemDescriptions),
                Helper.merge(new OpenType[] { TYPE_TRANSPORT_TYPE }, itemTypes));
    }

    public static Map<String, Object> getValueMap(String transportType) {
        return Helper.mkmap(new String[] { ATTR_TRANSPORT_TYPE }, new Object[] { transportType });

    }

}
