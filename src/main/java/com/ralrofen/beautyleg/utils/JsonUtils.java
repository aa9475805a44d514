/*
 * Deserializes JSON through one shared Gson instance. Both methods behave the same way: they
 * return the parsed object, or print the stack trace and return null when Gson throws
 * JsonSyntaxException.
 */
package com.ralrofen.beautyleg.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public abstract class JsonUtils {

    /**
     * Gson instances are thread-safe, so this one can be shared by all callers.
     */
    public static final Gson gson = new Gson();

    public static Object fromJson(String json, Type type)
    {
        try
        {
            return (Object)gson.fromJson(json, type);
        }
        catch (JsonSyntaxException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    public static Object parseJson(String json, Type type)
    {
        Object objRtn;
        try
        {
            objRtn = (Object)gson.fromJson(json, type);
        }
        catch (JsonSyntaxException ex)
        {
            ex.printStackTrace();
            objRtn = null;
        }
        return objRtn;
    }
}
