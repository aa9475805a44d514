package com.ralrofen.beautyleg;

import com.google.gson.reflect.TypeToken;
import com.ralrofen.beautyleg.entity.Model;

import java.util.List;

/**
 * This anonymous TypeToken subclass keeps List<Model> available at runtime, so Gson can build a
 * typed list despite erasure.
 */
class ModelListActivity$GetDataTask$1 extends TypeToken<List<Model>> {
    public ModelListActivity$GetDataTask$1() {
    }
}
