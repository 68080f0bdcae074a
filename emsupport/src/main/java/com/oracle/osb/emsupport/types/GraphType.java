/*
 * Defines the base part of graph composite open types: a single nodes item holding a table of
 * nodes. The type of that item is not fixed here. Each subclass passes its own TabularType whose
 * rows are that subclass's node composite, and getValueMap supplies the nodes value for the
 * subclass's newInstance to merge.
 */
package com.oracle.osb.emsupport.types;

import java.util.Map;

import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularType;

@SuppressWarnings({"JavaDoc"})
public class GraphType extends CompositeTypeModel {
  // Nodes
  public static final String ATTR_NODES = "nodes";
  public static final String DESC_NODES = "nodes";


  // nodeTableType becomes the open type of the nodes item, so the TabularData later passed to
  // getValueMap must be of this same table type or creating the CompositeData fails.
  protected GraphType(String typeName,
                      String description,
                      String[] fixedItemNames,
                      String[] fixedItemDescriptions,
                      OpenType[] fixedItemTypes,
                      TabularType nodeTableType)
    throws OpenDataException {

    super(
      typeName,
      description,
      Helper.merge(
        new String[] {
          ATTR_NODES,
        },
        fixedItemNames
      ),
      Helper.merge(
        new String[] {
          DESC_NODES,
        },
        fixedItemDescriptions
      ),
      Helper.merge(
        new OpenType[] {
          nodeTableType,
        },
        fixedItemTypes
      )
    );
  }


  public static Map<String, Object> getValueMap(TabularData nodes) {
    return Helper.mkmap(
      new String[] {
        ATTR_NODES,
      },
      new Object[] {
        nodes,
      }
    );
  }

}
