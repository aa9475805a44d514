/*
 * Interface for a view host that takes the View to show when it has no content.
 */
package app.view;

import android.view.View;

public interface EmptyViewHost {
  public void setEmptyViewInternal(View emptyView);
}
