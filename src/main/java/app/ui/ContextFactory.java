/*
 * Model loader factory whose type picks which MediaStoreLoader variant build creates; getInstance
 * keeps one lazily created shared instance.
 */
package app.ui;

import android.content.Context;

import app.pay.PayUtils;

import modelloader.ModelLoader;
import modelloader.ModelLoaderFactory;
import modelloader.ModelLoaderRegistry;

public final class ContextFactory implements ModelLoaderFactory {

    public static ContextFactory instance;

    public final int type;

    public Context context;

    public ContextFactory(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    /**
     * The shared instance comes from the no-argument constructor, so it has type 2 and a null
     * context.
     */
    public static ContextFactory getInstance() {
        if (instance == null) {
            instance = new ContextFactory();

        }
        return instance;
    }

    public String getCacheDirectory() {
        String str = PayUtils.fetchConfigNetwork(this.context, null);
        return str;
    }

    @Override
    public ModelLoader build(ModelLoaderRegistry multiFactory) {
        // Types 0 and 1 pass through; every other type, including 3 from TaggedWrapper, builds
        // variant 2.
        switch (this.type) {
            case 0:

                return new MediaStoreLoader(context, 0);
            case 1:
                return new MediaStoreLoader(context, 1);
            default:
                return new MediaStoreLoader(context, 2);
        }
    }

    public ContextFactory() {
        this.type = 2;
    }
}
