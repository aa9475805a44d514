/*
 * An empty class with no fields, methods or behaviour of its own.
 */
package com.ralrofen.beautyleg.base;

public class SimpleGlideModule {
}
