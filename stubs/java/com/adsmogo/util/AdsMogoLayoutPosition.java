/*
 * Stands in for the AdsMogo ad SDK's banner positions.
 */
package com.adsmogo.util;

public enum AdsMogoLayoutPosition {
    CENTER_BOTTOM
}
