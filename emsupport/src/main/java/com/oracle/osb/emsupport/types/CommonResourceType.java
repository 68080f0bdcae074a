/*
 * Base for resource composite types, contributing one description string item that is merged with
 * the subclass's items when the composite type is built.
 */
package com.oracle.osb.emsupport.types;

import java.util.Map;

import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

/**
 * Common composite data type describing an OSB Resource
 * 
 */
public abstract class CommonResourceType extends CompositeTypeModel {

    public static final String ATTR_DESCRIPTION = "description";
    public static final String DESC_DESCRIPTION = "The description for the resource";
    public static final OpenType TYPE_DESCRIPTION = SimpleType.STRING;

    protected CommonResourceType(String typeName, String description, String[] itemNames, String[] itemDescriptions,
            OpenType[] itemTypes, Map<String, OpenType> dynamicTypeMap) throws OpenDataException {

        super(typeName, description, Helper.merge(new String[] { ATTR_DESCRIPTION }, itemNames), Helper.merge(
                new String[] { DESC_DESCRIPTION }, itemDescriptions), Helper.merge(new OpenType[] { TYPE_DESCRIPTION },
                        itemTypes));
    }

    /**
     * Holds only the description entry, and subclasses merge their own entries into it. A null
     * description is stored as a null item value.
     */
    public static Map<String, Object> getValueMap(String description) {
        return Helper.mkmap(new String[] { ATTR_DESCRIPTION }, new Object[] { description });

    }
}
