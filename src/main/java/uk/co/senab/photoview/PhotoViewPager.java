/*
 * ViewPager that catches exceptions thrown by the base touch handling and reports the event as not
 * handled instead of crashing.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoViewPager extends ViewPager {

  public PhotoViewPager(Context context) {
    super(context);
  }

  public PhotoViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Any Exception from the base intercept logic is caught, and false is returned so the event goes
   * to the child views.
   */
  @Override
  public final boolean onInterceptTouchEvent(MotionEvent ev) {
    try {
      return super.onInterceptTouchEvent(ev);
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * Only IllegalArgumentException is caught here, so other exceptions from the base onTouchEvent
   * still propagate.
   */
  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    try {
      return super.onTouchEvent(event);
    } catch (IllegalArgumentException ex) {
    }
    return false;
  }
}
