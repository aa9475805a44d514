/*
 * Carries the generic type List<Model> so Gson can parse JSON arrays of Model.
 */
package com.ralrofen.beautyleg;

import com.google.gson.reflect.TypeToken;
import com.ralrofen.beautyleg.entity.Model;

import java.util.List;

class ModelListTypeToken extends TypeToken<List<Model>> {
    public ModelListTypeToken() {
    }
}
