/*
 * Holds the single composite open type for message tracing configuration, which has one boolean
 * item. The type is built once in a static block and exposed as THIS_TYPE, and the private
 * constructor leaves that as the only instance. newInstance wraps a boolean in CompositeData of
 * that type.
 */
package com.oracle.osb.emsupport.types;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

@SuppressWarnings({"JavaDoc"})
public class MessageTracingConfigurationType extends CompositeTypeModel {
  // Message Tracing enabled
  public static final String ATTR_MESSAGE_TRACING_ENABLED = "message-tracing-enabled";
  public static final String DESC_MESSAGE_TRACING_ENABLED = "Message tracing enabled";
  public static final OpenType TYPE_MESSAGE_TRACING_ENABLED = SimpleType.BOOLEAN;


  // THIS_TYPENAME and THIS_DESCRIPTION are declared below this constructor, but reading them here
  // works because both are compile-time String constants that get inlined.
  private MessageTracingConfigurationType() throws OpenDataException {
    super(
      THIS_TYPENAME,
      THIS_DESCRIPTION,
      new String[] {
        ATTR_MESSAGE_TRACING_ENABLED,
      },
      new String[] {
        DESC_MESSAGE_TRACING_ENABLED,
      },
      new OpenType[] {
        TYPE_MESSAGE_TRACING_ENABLED,
      }
    );
  }

  public static final String THIS_TYPENAME = "MessageTracingConfigurationType";
  public static final String THIS_DESCRIPTION = THIS_TYPENAME;
  public static final CompositeTypeModel THIS_TYPE;
  static {
    try {
      THIS_TYPE = new MessageTracingConfigurationType();
    } catch(OpenDataException e) {
      // Throwing from the static block turns a bad item definition into
      // ExceptionInInitializerError on first use of the class, and the class stays unusable after
      // that.
      throw new RuntimeException();
    }
  }


  // The boolean is boxed to Boolean, which SimpleType.BOOLEAN accepts, and the name and value
  // arrays must stay aligned and cover every item of the type.
  public static CompositeData newInstance(boolean messageTracingEnabled) throws OpenDataException {
    return new CompositeDataSupport(
      THIS_TYPE.getCompositeType(),
      new String[] {
        ATTR_MESSAGE_TRACING_ENABLED,
      },
      new Object[] {
        messageTracingEnabled,
      }
    );
  }

}
