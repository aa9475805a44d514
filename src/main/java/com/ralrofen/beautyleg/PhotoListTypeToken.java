/*
 * Gson TypeToken for List<Photo>, so a JSON array parses into photos with the element type kept.
 */
package com.ralrofen.beautyleg;

import com.google.gson.reflect.TypeToken;
import com.ralrofen.beautyleg.entity.Photo;

import java.util.List;

class PhotoListTypeToken extends TypeToken<List<Photo>> {
   public PhotoListTypeToken()
  {
  }
}
