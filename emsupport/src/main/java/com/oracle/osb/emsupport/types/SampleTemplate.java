/*
 * Shows a composite open type split across a base class and a derived class. AbstractType fixes
 * two items: concrete1, a String, and abstract, whose open type it leaves to the subclass through
 * a map keyed by ATTR_ABSTRACT. ConcreteType adds concrete2, maps abstract to String and builds
 * THIS_TYPE once at class initialization. Its newInstance merges the base's value map with its own
 * before wrapping both in a CompositeDataSupport.
 */
package com.oracle.osb.emsupport.types;

import java.util.Collections;
import java.util.Map;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

public interface SampleTemplate {
  // derive attribute names from same template as composite type, although equivalent if we just re-state names
  public static abstract class AbstractType extends CompositeTypeModel {

    public static final String ATTR_CONCRETE1 = "concrete1";
    public static final String DESC_CONCRETE1 = "concrete1";
    public static final OpenType TYPE_CONCRETE1 = SimpleType.STRING;

    public static final String ATTR_ABSTRACT = "abstract";
    public static final String DESC_ABSTRACT = "abstract";

    /**
     * spec_names, spec_descriptions and spec_types are the subclass's own items as parallel
     * arrays. Each is passed to Helper.merge after the matching base entries, so all three lists
     * share one index order.
     */
    protected AbstractType(final String spec_typename,
                           final String spec_description,
                           final String[] spec_names,
                           final String[] spec_descriptions,
                           final OpenType[] spec_types,
                           final Map<String, OpenType> abstractAttrTypes)
    throws OpenDataException {
      // abstractAttrTypes must map ATTR_ABSTRACT to an open type. If a map lacks that key, Map.get
      // returns null, and that null becomes the type of the abstract item.
      super(spec_typename,
            spec_description,
            Helper.<String>merge(new String[] { ATTR_CONCRETE1,
                                                ATTR_ABSTRACT
                                 },
                                 spec_names),
            Helper.<String>merge(new String[] { DESC_CONCRETE1,
                                                DESC_ABSTRACT
                           },
                           spec_descriptions),
            Helper.<OpenType>merge(new OpenType[] { TYPE_CONCRETE1,
                                                    abstractAttrTypes.get(ATTR_ABSTRACT)
                                   },
                                   spec_types)
      );
    }

    /**
     * Gives the base items as a name-to-value map so a subclass's newInstance can add its own
     * entries. The values are only checked later, when CompositeDataSupport is built.
     */
    public static Map<String, Object> getValueMap(final String v_concrete1, final Object v_abstract) {
      return Helper.mkmap(new String[] { ATTR_CONCRETE1,
                                         ATTR_ABSTRACT },
                          new Object[] { v_concrete1,
                                         v_abstract });
    }
  }

  public static final class ConcreteType extends AbstractType {

    public static final String ATTR_CONCRETE2 = "concrete2";
    public static final String DESC_CONCRETE2 = "concrete2";
    public static final OpenType TYPE_CONCRETE2 = SimpleType.STRING;

    public static final OpenType TYPE_ABSTRACT = SimpleType.STRING;

    /**
     * Single-entry map telling AbstractType that the abstract item holds a String in this subtype,
     * which is why newInstance takes v_abstract as a String.
     */
    public static final Map<String, OpenType> ABSTRACT_TYPES = Collections.singletonMap(ATTR_ABSTRACT, TYPE_ABSTRACT);

    public static final String THIS_TYPENAME = "ConcreteType";
    public static final String THIS_DESCRIPTION = "ConcreteType";

    public static final CompositeTypeModel THIS_TYPE; // see clinit below

    private ConcreteType() throws OpenDataException {
      super(THIS_TYPENAME,
            THIS_DESCRIPTION,
            new String[] { ATTR_CONCRETE2 },
            new String[] { DESC_CONCRETE2 },
            new OpenType[] { TYPE_CONCRETE2 },
            ABSTRACT_TYPES);
    }

    /**
     * For example, newInstance("a", "b", "c") yields concrete1=a, abstract=b, concrete2=c. The
     * merged map's keys must match the type's item names, or CompositeDataSupport throws
     * OpenDataException.
     */
    public static CompositeData newInstance(final String v_concrete1, final String v_abstract, final String v_concrete2)
    throws OpenDataException {
      final Map<String, Object> parentValueMap = AbstractType.getValueMap(v_concrete1, v_abstract);
      final Map<String, Object> thisValueMap = Helper.mkmap(new String[] { ATTR_CONCRETE2 },
                                                            new Object[] { v_concrete2 });
      return new CompositeDataSupport(THIS_TYPE.getCompositeType(),
                                      Helper.merge(parentValueMap, thisValueMap));
    }

    static {
      try {
        THIS_TYPE = new ConcreteType();
      } catch (OpenDataException ode) {
        throw new RuntimeException();
      }
    }
  }
}
