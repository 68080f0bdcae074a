/*
 * Defines an open composite type for a UDDI registry resource. It adds four String items, publish,
 * inquiry, security and subscription URLs, to the items CommonResourceType supplies. The static
 * block builds the single THIS_TYPE through the private constructor. newInstance merges the base
 * value map built from the description with a map of the four URLs and wraps the result in a
 * CompositeDataSupport.
 */
package com.oracle.osb.emsupport.types;

import java.util.Collections;
import java.util.Map;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

public final class UDDIResourceType extends CommonResourceType {
  public static final String ATTR_PUBLISH_URL = "publish-url";
  
  public static final String DESC_PUBLISH_URL = "Publish URL";
  
  public static final OpenType TYPE_PUBLISH_URL = SimpleType.STRING;
  
  public static final String ATTR_INQUIRY_URL = "inquiry-url";
  
  public static final String DESC_INQUIRY_URL = "Inquiry URL";
  
  public static final OpenType TYPE_INQUIRY_URL = SimpleType.STRING;
  
  public static final String ATTR_SECURITY_URL = "security-url";
  
  public static final String DESC_SECURITY_URL = "Security URL";
  
  public static final OpenType TYPE_SECURITY_URL = SimpleType.STRING;
  
  public static final String ATTR_SUBSCRIPTION_URL = "subscription-url";
  
  public static final String DESC_SUBSCRIPTION_URL = "Subscription URL";
  
  public static final OpenType TYPE_SUBSCRIPTION_URL = SimpleType.STRING;
  
  /**
   * Empty, so this subtype supplies no types through the map argument of CommonResourceType's
   * constructor.
   */
  public static final Map<String, OpenType> ABSTRACT_TYPES = Collections.emptyMap();
  
  public static final String THIS_TYPENAME = "UDDIResourceType";
  
  public static final String THIS_DESCRIPTION = "UDDIResourceType";
  
  public static final CompositeTypeModel THIS_TYPE;
  
  static {
    // This block follows every TYPE_ field and ABSTRACT_TYPES because static initializers run in
    // textual order and the constructor reads those fields. Failure is rethrown unchecked, so the
    // class fails to initialize with ExceptionInInitializerError.
    try {
      THIS_TYPE = new UDDIResourceType();
    } catch (OpenDataException ode) {
      throw new RuntimeException();
    } 
  }
  
  private UDDIResourceType() throws OpenDataException {
    // The names, descriptions and types are parallel arrays.
    super(THIS_TYPENAME, THIS_DESCRIPTION, new String[] { ATTR_PUBLISH_URL, ATTR_INQUIRY_URL, ATTR_SECURITY_URL, ATTR_SUBSCRIPTION_URL }, new String[] { DESC_PUBLISH_URL, DESC_INQUIRY_URL, DESC_SECURITY_URL, DESC_SUBSCRIPTION_URL }, new OpenType[] { TYPE_PUBLISH_URL, TYPE_INQUIRY_URL, TYPE_SECURITY_URL, TYPE_SUBSCRIPTION_URL }, ABSTRACT_TYPES);
  }
  
  /**
   * The URL arguments map to items by position in the mkmap arrays, for example inquiryURL to
   * inquiry-url. A key that the composite type lacks, or a value of the wrong class, makes
   * CompositeDataSupport throw OpenDataException.
   */
  public static CompositeData newInstance(String description, String publishURL, String inquiryURL, String securityURL, String subscriptionURL) throws OpenDataException {
    Map<String, Object> parentValueMap = CommonResourceType.getValueMap(description);
    Map<String, Object> thisValueMap = Helper.mkmap(new String[] { ATTR_PUBLISH_URL, ATTR_INQUIRY_URL, ATTR_SECURITY_URL, ATTR_SUBSCRIPTION_URL }, new Object[] { publishURL, inquiryURL, securityURL, subscriptionURL });
    return new CompositeDataSupport(THIS_TYPE.getCompositeType(), Helper.merge(parentValueMap, thisValueMap));
  }
}
