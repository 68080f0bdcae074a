/*
 * Base for service resource composite types. It adds service-type, guid, operational-settings and
 * transport-configuration to the description item from CommonResourceType. The types of
 * operational-settings and transport-configuration are not fixed here; the constructor reads them
 * by item name from the subclass's dynamicTypeMap, so each kind of service can plug in its own
 * composite types. getValueMap builds the matching values, merging these four entries with the
 * parent's description entry.
 */
package com.oracle.osb.emsupport.types;

import java.util.Map;

import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

/**
 * Common Composite data type describing an OSB Service Resource
 * 
 */
public abstract class CommonServiceResourceType extends CommonResourceType {

    public static final String ATTR_GUID = "guid";
    public static final String DESC_GUID = "GUID";
    public static final OpenType TYPE_GUID = SimpleType.STRING;

    public static final String ATTR_SERVICE_TYPE = "service-type";
    public static final String DESC_SERVICE_TYPE = "The type of the service";
    public static final OpenType TYPE_SERVICE_TYPE = SimpleType.STRING;

    /**
     * Candidate values for service-type. The item's type is a plain string, so the composite type
     * itself accepts any string here.
     */
    public static final String VALUE_SERVICE_TYPE_UNKNOWN = "Unknown";
    public static final String VALUE_SERVICE_TYPE_SOAP = "SOAP";
    public static final String VALUE_SERVICE_TYPE_XML = "XML";
    public static final String VALUE_SERVICE_TYPE_ABSTRACT_SOAP = "Abstract SOAP";
    public static final String VALUE_SERVICE_TYPE_ABSTRACT_XML = "Abstract XML";

    public static final String ATTR_OPERATIONAL_SETTINGS = "operational-settings";
    public static final String DESC_OPERATIONAL_SETTINGS = "Operational settings for the service";

    public static final String ATTR_TRANSPORT_CONFIGURATION = "transport-configuration";
    public static final String DESC_TRANSPORT_CONFIGURATION = "Transport configuration";

    /**
     * dynamicTypeMap must hold entries for both operational-settings and transport-configuration.
     * A missing entry yields a null item type, and the CompositeType constructor rejects null
     * elements with IllegalArgumentException.
     */
    protected CommonServiceResourceType(String typeName, String description, String[] itemNames,
            String[] itemDescriptions, OpenType[] itemTypes, Map<String, OpenType> dynamicTypeMap)
                    throws OpenDataException {

        super(typeName, description,
                Helper.merge(new String[] { ATTR_SERVICE_TYPE, ATTR_GUID, ATTR_OPERATIONAL_SETTINGS,
                        ATTR_TRANSPORT_CONFIGURATION }, itemNames),
                Helper.merge(new String[] { DESC_SERVICE_TYPE, DESC_GUID, DESC_OPERATIONAL_SETTINGS,
                        DESC_TRANSPORT_CONFIGURATION }, itemDescriptions),
                Helper.merge(
                        new OpenType[] { TYPE_SERVICE_TYPE, TYPE_GUID, dynamicTypeMap.get(ATTR_OPERATIONAL_SETTINGS),
                                dynamicTypeMap.get(ATTR_TRANSPORT_CONFIGURATION) },
                        itemTypes),
                dynamicTypeMap);

    }

    /**
     * operationalSettings and transportConfiguration are typed Object because their composite
     * types vary by subclass. They are checked only when the subclass passes the merged map to
     * CompositeDataSupport.
     */
    public static Map<String, Object> getValueMap(String description, String guid, String serviceType,
            Object operationalSettings, Object transportConfiguration) {

        Map<String, Object> parentValueMap = CommonResourceType.getValueMap(description);
        Map<String, Object> thisValueMap = Helper.mkmap(new String[] { ATTR_SERVICE_TYPE, ATTR_GUID,
                ATTR_OPERATIONAL_SETTINGS, ATTR_TRANSPORT_CONFIGURATION },
                new Object[] { serviceType, guid, operationalSettings, transportConfiguration });
        return Helper.merge(parentValueMap, thisValueMap);

    }

}
