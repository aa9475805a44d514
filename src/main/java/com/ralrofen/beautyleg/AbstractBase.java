/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.ralrofen.beautyleg;

public abstract class AbstractBase {
}
