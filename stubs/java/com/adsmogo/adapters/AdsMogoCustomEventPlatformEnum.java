/*
 * Stands in for the AdsMogo ad SDK's custom ad platforms; with no ad served there are none.
 */
package com.adsmogo.adapters;

public enum AdsMogoCustomEventPlatformEnum {
}
