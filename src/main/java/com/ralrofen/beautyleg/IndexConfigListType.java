/*
 * Captures the generic type LinkedList<IndexConfig> so Gson can deserialize a JSON array into that
 * list.
 */
package com.ralrofen.beautyleg;

import com.google.gson.reflect.TypeToken;
import com.ralrofen.beautyleg.entity.IndexConfig;

import java.util.LinkedList;

class IndexConfigListType extends TypeToken<LinkedList<IndexConfig>> {
    public IndexConfigListType() {
    }
}
