/*
 * Wraps a Bitmap, a byte array or a File as a Resource and records which one in type. get,
 * getResourceClass and size each use type to cast value back to its class.
 */
package app.resource;

import android.graphics.Bitmap;

import java.io.File;

import common.Preconditions;
import engine.Resource;

/**
 * 封装Bitmap、字节数组或文件的{@link Resource}实现
 */
public final class ResourceHolder implements Resource {
    public final Object value;
    /**
     * 0 for Bitmap, 1 for byte array and 2 for File, set only by the constructor that was used.
     */
    public final int type;

    /*
     * 创建一个新的ResourceHolder
     * bytes 字节
     */
    public ResourceHolder(byte[] bytes) {
        type = 1;
        // Byte arrays and files pass through checkNotNull before they are stored; the Bitmap
        // constructor makes no such call.
        Preconditions.checkNotNull(bytes, "Argument must not be null");
        value = bytes;
    }

    public ResourceHolder(File file) {
        type = 2;
        Preconditions.checkNotNull(file, "Argument must not be null");
        value = file;
    }

    public ResourceHolder(Bitmap bitmap) {
        type = 0;
        value = bitmap;
    }

    /**
     * 返回封装的对象
     */
    @Override
    public Object get() {
        switch(type) {
            case 0:
                return (Bitmap) value;
            case 1:
                return (byte[]) value;
            default:
                return (File) value;
        }
    }

    /**
     * 获取资源的类型
     */
    @Override
    public Class getResourceClass() {
        switch(type) {
            case 0:
                return Bitmap.class;
            case 1:
                return byte[].class;
            default:
                // For a File this is the runtime class of the stored object instead of a fixed
                // class literal.
                return ((File) value).getClass();
        }
    }

    /**
     * 获取资源大小
     */
    @Override
    public int size() {
        switch(type) {
            case 0:
                // A Bitmap reports its allocated bytes and a byte array its length, while a File
                // always counts as 1.
                return ((Bitmap) value).getAllocationByteCount();
            case 1:
                return ((byte[]) value).length;
            default:
                return 1;
        }
    }

    @Override
    public void dispose() {
        // No type releases anything on dispose; each branch simply returns.
        switch(type) {
            case 0:
                return;
            default:
                return;
        }
    }

    private void recycle() {

    }

    private void reset() {

    }


    private void release() {


    }


}
