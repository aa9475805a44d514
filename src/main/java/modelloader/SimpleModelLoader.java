/*
 * The behavior depends on kind. Kind 0 accepts any model and fetches it with SimpleFetcher kind 1.
 * Kind 1 treats the model as a File and uses SimpleFetcher kind 0. Any other kind handles nothing
 * and builds no load data. Both building kinds key the load with a UriKey of the model.
 */
package modelloader;

import java.io.File;

import key.UriKey;
import load.Options;

public final class SimpleModelLoader implements ModelLoader {
    /**
     * Kind 0, so this shared instance accepts every model.
     */
    public static final SimpleModelLoader EMPTY_LOADER = new SimpleModelLoader(0);
    public final int kind;

    public SimpleModelLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        switch (this.kind) {
            case 0:
                return new LoadData(new UriKey(model), new SimpleFetcher(1, model));
            case 1:
                // A non-File model makes this cast throw ClassCastException.
                File file = (File) model;
                return new LoadData(new UriKey(file), new SimpleFetcher(0, file));
            default:
                return null;
        }
    }

    @Override
    public final boolean handles(Object model) {
        switch (this.kind) {
            case 0:
                return true;
            case 1:
                // The cast throws for any non-File model, so kind 1 either returns true or throws.
                File file = (File) model;
                return true;
            default:
                return false;
        }
    }
}
