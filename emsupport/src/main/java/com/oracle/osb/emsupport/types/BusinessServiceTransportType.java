/*
 * Defines the open composite type for a Business Service's transport configuration and builds
 * values of it. CommonTransportType contributes transport-type. This class adds url-configuration,
 * an array of BusinessServiceURLConfigurationType composites, plus load-balancing-algorithm,
 * retry-count and retry-interval, for five items in all. BusinessServiceResourceType uses this
 * type for its transport-configuration item.
 */
package com.oracle.osb.emsupport.types;

import java.util.Collections;
import java.util.Map;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

public class BusinessServiceTransportType extends CommonTransportType {

    public static final String ATTR_URL_CONFIGURATION = "url-configuration";
    public static final String DESC_URL_CONFIGURATION = "Endpoint URL Configuration";
    /**
     * The array's element type is the URL configuration composite type, so that class is
     * initialized when this field is set, before the static block builds THIS_TYPE.
     */
    public static final OpenType TYPE_URL_CONFIGURATION = Helper
            .mkArrayType(1, BusinessServiceURLConfigurationType.THIS_TYPE.getCompositeType());

    public static final String ATTR_LOAD_BALANCING_ALG = "load-balancing-algorithm";
    public static final String DESC_LOAD_BALANCING_ALG = "Load balancing algorithm";
    public static final OpenType TYPE_LOAD_BALANCING_ALG = SimpleType.STRING;

    public static final String ATTR_RETRY_COUNT = "retry-count";
    public static final String DESC_RETRY_COUNT = "Retry count";
    public static final OpenType TYPE_RETRY_COUNT = SimpleType.INTEGER;

    public static final String ATTR_RETRY_INTERVAL = "retry-interval";
    public static final String DESC_RETRY_INTERVAL = "Retry interval";
    public static final OpenType TYPE_RETRY_INTERVAL = SimpleType.INTEGER;

    /**
     * Empty because every item type of this class is given directly and none is looked up by name.
     */
    public static final Map<String, OpenType> ABSTRACT_TYPES = Collections.emptyMap();

    public static final String THIS_TYPENAME = "BusinessServiceTransportType";
    public static final String THIS_DESCRIPTION = "BusinessServiceTransportType";

    public static final CompositeTypeModel THIS_TYPE;

    static {
        try {
            THIS_TYPE = new BusinessServiceTransportType();
        } catch (OpenDataException e) {
            throw new RuntimeException();
        }
    }

    private BusinessServiceTransportType() throws OpenDataException {
        super(THIS_TYPENAME, THIS_DESCRIPTION, new String[] { ATTR_URL_CONFIGURATION, ATTR_LOAD_BALANCING_ALG,
                ATTR_RETRY_COUNT, ATTR_RETRY_INTERVAL },
                new String[] { DESC_URL_CONFIGURATION, DESC_LOAD_BALANCING_ALG, DESC_RETRY_COUNT,
                        DESC_RETRY_INTERVAL },
                new OpenType[] { TYPE_URL_CONFIGURATION, TYPE_LOAD_BALANCING_ALG, TYPE_RETRY_COUNT,
                        TYPE_RETRY_INTERVAL },
                ABSTRACT_TYPES);
    }

    /**
     * retryCount and retryInterval are boxed to Integer to match SimpleType.INTEGER.
     * urlConfiguration must be a CompositeData[] whose elements all have the URL configuration
     * type, for example two entries from BusinessServiceURLConfigurationType.newInstance with
     * weights 3 and 1. An element of another composite type makes CompositeDataSupport throw
     * OpenDataException.
     */
    public static CompositeData newInstance(String transportType, CompositeData[] urlConfiguration,
            String loadBalancingAlg, int retryCount, int retryInterval) throws OpenDataException {

        Map<String, Object> parentValueMap = CommonTransportType.getValueMap(transportType);
        Map<String, Object> thisValueMap = Helper
                .mkmap(new String[] { ATTR_URL_CONFIGURATION, ATTR_LOAD_BALANCING_ALG, ATTR_RETRY_COUNT,
                        ATTR_RETRY_INTERVAL }, new Object[] { urlConfiguration, loadBalancingAlg,
                                retryCount, retryInterval });

        return new CompositeDataSupport(THIS_TYPE.getCompositeType(), Helper.merge(parentValueMap, thisValueMap));

    }

}
