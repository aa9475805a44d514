/*
 * Draws a thin divider for each RecyclerView child using the drawable that the activity's theme
 * defines as listDivider. getItemOffsets reserves dividerSize pixels below each item, and onDraw
 * paints the drawable into that strip. With orientation fixed at 1, onDraw takes the branch that
 * draws under each child across the parent's padded width.
 */
package app.gesture;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralrofen.beautyleg.user.UserVipServiceActivity;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration
{
  /**
   * Holds a single attribute, so the drawable is read at index 0.
   */
  public static final int[] ATTRS = { android.R.attr.listDivider };
  public final Drawable divider;
  public final int dividerSize = 2;
  public final int orientation = 1;

  public DividerItemDecoration(UserVipServiceActivity activity)
  {
    // Resolved against the activity's theme. getDrawable gives null when the theme has no such
    // attribute, and onDraw allows for that.
    TypedArray array = activity.obtainStyledAttributes(ATTRS);
    this.divider = array.getDrawable(0);
    // The TypedArray must be recycled after use, which happens only once the drawable has been
    // read.
    array.recycle();
  }

  @Override
  public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state)
  {
    super.getItemOffsets(rect, view, parent, state);
    // Only the bottom edge is offset, by 2 pixels, whatever the orientation. This matches the
    // strip that the vertical branch paints.
    rect.set(0, 0, 0, this.dividerSize);
  }

  @Override
  public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
  {
    super.onDraw(canvas, parent, state);
    Drawable drawable = this.divider;
    if (this.orientation == 0)
    {
      // divider to the right of each child
      int top = parent.getPaddingTop();
      int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
      int childCount = parent.getChildCount();
      for (int index = 0; index < childCount; index++)
      {
        View child = parent.getChildAt(index);
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)child.getLayoutParams();
        // The strip starts past the child's right margin and is dividerSize wide, spanning the
        // padded height.
        int left = child.getRight() + layoutParams.rightMargin;
        int right = left + this.dividerSize;
        if (drawable != null)
        {
          drawable.setBounds(left, top, right, bottom);
          drawable.draw(canvas);
        }
      }
    }
    else
    {
      // divider below each child
      int left = parent.getPaddingLeft();
      int right = parent.getMeasuredWidth() - parent.getPaddingRight();
      int childCount = parent.getChildCount();
      for (int index = 0; index < childCount; index++)
      {
        View child = parent.getChildAt(index);
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)child.getLayoutParams();
        // Example: a child ending at 300 with a bottom margin of 4 gets a divider from 304 to 306.
        int top = child.getBottom() + layoutParams.bottomMargin;
        int bottom = top + this.dividerSize;
        if (drawable != null)
        {
          drawable.setBounds(left, top, right, bottom);
          drawable.draw(canvas);
        }
      }
    }
  }
}
