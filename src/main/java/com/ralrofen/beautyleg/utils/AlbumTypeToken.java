/*
 * Captures the Album type as a Gson TypeToken so its type can drive deserialization.
 */
package com.ralrofen.beautyleg.utils;

import com.google.gson.reflect.TypeToken;
import com.ralrofen.beautyleg.entity.Album;

class AlbumTypeToken
        extends TypeToken<Album> {
    public AlbumTypeToken() {
    }
}
