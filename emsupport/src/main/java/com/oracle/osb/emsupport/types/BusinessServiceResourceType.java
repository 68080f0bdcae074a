/*
 * Defines the open composite type describing a Business Service and builds values of it. The items
 * come from three places: description from CommonResourceType; service-type, guid,
 * operational-settings and transport-configuration from CommonServiceResourceType; and
 * uddi-registry-name from this class, six in all. The parent leaves the types of
 * operational-settings and transport-configuration open. This class fills them through
 * ABSTRACT_TYPES with the Business Service operational settings and transport composite types.
 */
package com.oracle.osb.emsupport.types;

import java.util.Map;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

/**
 * Composite data type describing a Business Service
 * 
 */
public final class BusinessServiceResourceType extends CommonServiceResourceType {

    public static final String ATTR_UDDI_REGISTRY = "uddi-registry-name";
    public static final String DESC_UDDI_REGISTRY = "UDDI registry if imported";
    public static final OpenType TYPE_UDDI_REGISTRY = SimpleType.STRING;

    /**
     * These two types are read before ABSTRACT_TYPES and the static block, so their classes are
     * initialized first. Moving these declarations below the static block would give the
     * constructor null item types.
     */
    public static final OpenType TYPE_OPERATIONAL_SETTINGS = BusinessServiceOperationalSettingsType.THIS_TYPE
            .getCompositeType();
    public static final OpenType TYPE_TRANSPORT_CONFIGURATION = BusinessServiceTransportType.THIS_TYPE
            .getCompositeType();

    /**
     * CommonServiceResourceType looks the item types up by these names.
     */
    public static final Map<String, OpenType> ABSTRACT_TYPES = Helper.mkmap(new String[] { ATTR_OPERATIONAL_SETTINGS,
            ATTR_TRANSPORT_CONFIGURATION }, new OpenType[] { TYPE_OPERATIONAL_SETTINGS, TYPE_TRANSPORT_CONFIGURATION });

    public static final String THIS_TYPENAME = "BusinessServiceResourceType";
    public static final String THIS_DESCRIPTION = "Business Service";

    public static final CompositeTypeModel THIS_TYPE;

    static {
        try {
            THIS_TYPE = new BusinessServiceResourceType();
        } catch (OpenDataException e) {
            // Failure here makes class initialization fail. An IllegalArgumentException from a
            // null item type is not caught here and has the same effect.
            throw new RuntimeException();
        }
    }

    private BusinessServiceResourceType() throws OpenDataException {
        super(THIS_TYPENAME, THIS_DESCRIPTION, new String[] { ATTR_UDDI_REGISTRY },
                new String[] { DESC_UDDI_REGISTRY }, new OpenType[] { TYPE_UDDI_REGISTRY }, ABSTRACT_TYPES);
    }

    /**
     * operationalSettings and transportConfiguration are typed Object but must be CompositeData of
     * the two types in ABSTRACT_TYPES, or null; otherwise CompositeDataSupport throws
     * OpenDataException. For example, a value built by
     * BusinessServiceOperationalSettingsType.newInstance fits operational-settings.
     */
    public static CompositeData newInstance(String description, String guid, String serviceType, String uddiRegistry,
            Object operationalSettings, Object transportConfiguration) throws OpenDataException {

        Map<String, Object> parentValueMap = CommonServiceResourceType
                .getValueMap(description, guid, serviceType, operationalSettings, transportConfiguration);
        Map<String, Object> thisValueMap = Helper.mkmap(new String[] { ATTR_UDDI_REGISTRY },
                new Object[] { uddiRegistry });
        return new CompositeDataSupport(THIS_TYPE.getCompositeType(), Helper.merge(parentValueMap, thisValueMap));

    }

}
