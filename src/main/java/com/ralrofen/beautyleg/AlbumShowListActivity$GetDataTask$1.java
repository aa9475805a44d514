package com.ralrofen.beautyleg;

import com.google.gson.reflect.TypeToken;
import com.ralrofen.beautyleg.entity.Photo;

import java.util.List;

class AlbumShowListActivity$GetDataTask$1 extends TypeToken<List<Photo>> {
   public AlbumShowListActivity$GetDataTask$1()
  {
  }
}
