/*
 * Subclassing TypeToken keeps the List<Group> type at runtime, so Gson can deserialize a JSON
 * array into groups.
 */
package com.ralrofen.beautyleg;

import com.google.gson.reflect.TypeToken;
import com.ralrofen.beautyleg.entity.Group;

import java.util.List;

class GroupListTypeToken extends TypeToken<List<Group>> {
    public GroupListTypeToken() {
    }
}
