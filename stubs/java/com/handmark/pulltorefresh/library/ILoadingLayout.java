/*
 * Stands in for ILoadingLayout of Android-PullToRefresh: what getLoadingLayoutProxy hands back;
 * o(..) is its obfuscated setLastUpdatedLabel.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void o(CharSequence label);
}
