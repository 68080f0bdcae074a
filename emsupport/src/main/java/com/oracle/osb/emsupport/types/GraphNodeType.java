/*
 * Defines the base part of graph-node composite open types, where every node carries a string
 * node-id and a children item. Subclass constructors pass in their own item names, descriptions
 * and types, and these are merged with the two base items before CompositeTypeModel builds the
 * type. getValueMap supplies the two matching values, which a subclass's newInstance merges with
 * its own values before it creates CompositeData.
 */
package com.oracle.osb.emsupport.types;

import java.util.Map;

import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

@SuppressWarnings({"JavaDoc"})
public class GraphNodeType extends CompositeTypeModel {
  // Graph Node ID
  public static final String ATTR_NODE_ID = "node-id";
  public static final String DESC_NODE_ID = "Id of this node unique within the graph";
  public static final OpenType TYPE_NODE_ID = SimpleType.STRING;

  // Children
  public static final String ATTR_CHILDREN = "children";
  public static final String DESC_CHILDREN = "Children of this node";
  // getValueMap takes children as a String[], so that array must be a valid value of this
  // Helper-built array type or building the CompositeData fails.
  public static final OpenType TYPE_CHILDREN = Helper.mkArrayType(1, SimpleType.STRING);


  // Subclasses pass these three arrays aligned by position, one entry per extra item, as
  // ProxyServicePipelineElementType does with type, name and label.
  protected GraphNodeType(String typeName,
                          String description,
                          String[] fixedItemNames,
                          String[] fixedItemDescriptions,
                          OpenType[] fixedItemTypes)
    throws OpenDataException {

    super(
      typeName,
      description,
      Helper.merge(
        new String[] {
          ATTR_NODE_ID,
          ATTR_CHILDREN,
        },
        fixedItemNames
      ),
      Helper.merge(
        new String[] {
          DESC_NODE_ID,
          DESC_CHILDREN,
        },
        fixedItemDescriptions
      ),
      Helper.merge(
        new OpenType[] {
          TYPE_NODE_ID,
          TYPE_CHILDREN,
        },
        fixedItemTypes
      )
    );
  }

  // Returns only the two base entries, which is not a complete value for any subclass type, so
  // callers merge it with their own map before building CompositeDataSupport.
  public static Map<String, Object> getValueMap(String id, String[] children) {
    return Helper.mkmap(
      new String[] {
        ATTR_NODE_ID,
        ATTR_CHILDREN,
      },
      new Object[] {
        id,
        children,
      }
    );
  }
}
