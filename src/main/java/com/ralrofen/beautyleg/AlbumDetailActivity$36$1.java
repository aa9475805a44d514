package com.ralrofen.beautyleg;

import com.google.gson.reflect.TypeToken;
import com.ralrofen.beautyleg.entity.SubItem;

import java.util.LinkedList;

/**
 * Gson TypeToken subclass that captures the generic type LinkedList<SubItem> for deserialization.
 */
class AlbumDetailActivity$36$1 extends TypeToken<LinkedList<SubItem>> {
    public AlbumDetailActivity$36$1()
    {

    }
}
