/*
 * Captures the generic type LinkedList of SubItem so Gson can deserialise JSON arrays into it.
 */
package com.ralrofen.beautyleg;

import com.google.gson.reflect.TypeToken;
import com.ralrofen.beautyleg.entity.SubItem;

import java.util.LinkedList;

class SubItemListTypeToken extends TypeToken<LinkedList<SubItem>> {
    public SubItemListTypeToken()
    {

    }
}
