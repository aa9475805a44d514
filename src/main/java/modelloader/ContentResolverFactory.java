/*
 * Builds loaders that read through a stored ContentResolver. For every kind value, build ignores
 * the registry and returns a new ContentResolverModelLoader that is given this factory.
 */
package modelloader;

import android.content.ContentResolver;

public final class ContentResolverFactory implements ModelLoaderFactory {
  public final int kind;
  public final ContentResolver contentResolver;

  public ContentResolverFactory(ContentResolver contentResolver, int kind) {
    this.kind = kind;
    this.contentResolver = contentResolver;
  }

  @Override
  public final ModelLoader build(ModelLoaderRegistry modelLoaderRegistry) {
    switch (this.kind) {
      case 0:
        return new ContentResolverModelLoader(this);
      case 1:
        return new ContentResolverModelLoader(this);
      default:
        return new ContentResolverModelLoader(this);
    }
  }
}
