package app.alipay;

import java.lang.reflect.Method;

/**
 * The hidden ActivityThread.currentApplication method, looked up once by reflection.
 */
public final class ActivityThreadHelper {
    public static Method currentApplicationMethod;
}
