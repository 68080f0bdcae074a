/*
 * Defines the open composite type for one Business Service endpoint, made of a url string and an
 * integer weight. Unlike the other types here, it extends CompositeTypeModel directly and inherits
 * no items. BusinessServiceTransportType holds arrays of its values under url-configuration.
 */
package com.oracle.osb.emsupport.types;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

/**
 * Composite data type describing the Business Service URL configuration
 * 
 */
public class BusinessServiceURLConfigurationType extends CompositeTypeModel {

    public static final String ATTR_URL = "url";
    public static final String DESC_URL = "Endpoint URL";
    public static final OpenType TYPE_URL = SimpleType.STRING;

    public static final String ATTR_WEIGHT = "weight";
    public static final String DESC_WEIGHT = "Weight";
    public static final OpenType TYPE_WEIGHT = SimpleType.INTEGER;

    public static final String THIS_TYPENAME = "BusinessServiceURLConfigurationType";
    public static final String THIS_DESCRIPTION = "BusinessServiceURLConfigurationType";

    public static final CompositeTypeModel THIS_TYPE;

    static {
        try {
            THIS_TYPE = new BusinessServiceURLConfigurationType();
        } catch (OpenDataException e) {
            // An OpenDataException from the CompositeType constructor makes class initialization
            // fail. That also breaks BusinessServiceTransportType, whose static fields read
            // THIS_TYPE.
            throw new RuntimeException();
        }
    }

    private BusinessServiceURLConfigurationType() throws OpenDataException {
        super(THIS_TYPENAME, THIS_DESCRIPTION, new String[] { ATTR_URL, ATTR_WEIGHT },
                new String[] { DESC_URL, DESC_WEIGHT }, new OpenType[] { TYPE_URL, TYPE_WEIGHT });
    }

    /**
     * The parallel name and value arrays must match by position. weight is boxed to Integer, so a
     * call with weight 2 stores Integer 2 under the weight item.
     */
    public static CompositeData newInstance(String url, int weight) throws OpenDataException {

        return new CompositeDataSupport(THIS_TYPE.getCompositeType(), new String[] { ATTR_URL, ATTR_WEIGHT },
                new Object[] { url, weight });

    }

}
