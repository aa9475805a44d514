/*
 * Gson TypeToken for LinkedList<Album>, keeping the element type when parsing a JSON array.
 */
package com.ralrofen.beautyleg;

import com.google.gson.reflect.TypeToken;
import com.ralrofen.beautyleg.entity.Album;

import java.util.LinkedList;

class AlbumListTypeToken extends TypeToken<LinkedList<Album>> {
   public AlbumListTypeToken()
  {
  }
}
