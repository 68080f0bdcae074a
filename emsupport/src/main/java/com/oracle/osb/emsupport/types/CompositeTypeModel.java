package com.oracle.osb.emsupport.types;

import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;

/**
 * A model for a composite open type. This class can only be initialised by
 * subclasses.
 * 
 */
public abstract class CompositeTypeModel {

    private final CompositeType compositeType;

    /**
     * The CompositeType is built once here and never replaced. Mismatched array lengths or null
     * entries throw IllegalArgumentException.
     */
    protected CompositeTypeModel(String typeName, String description, String[] itemNames, String[] itemDescriptions,
            OpenType[] itemTypes)
                    throws OpenDataException {
        this.compositeType = new CompositeType(typeName, description, itemNames, itemDescriptions, itemTypes);
    }

    public CompositeType getCompositeType() {
        return this.compositeType;
    }

}
