/*
 * Holds one ScaleImageView reference in a public field; it has no behaviour.
 */
package com.ralrofen.beautyleg;

import com.ralrofen.beautyleg.base.view.ScaleImageView;

public final class ScaleImageHolder {
    public ScaleImageView image;
}
