/*
 * Declares a serializable type with no fields or methods.
 */
package app.update;

import java.io.Serializable;

public final class EmptySerializable implements Serializable {
}
