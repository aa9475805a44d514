/*
 * A Gson TypeToken subclass that captures the Album type for deserialization.
 */
package com.ralrofen.beautyleg.query;

import com.google.gson.reflect.TypeToken;
import com.ralrofen.beautyleg.entity.Album;

class AlbumTypeToken extends TypeToken<Album> {
        public AlbumTypeToken() {
        }
}
