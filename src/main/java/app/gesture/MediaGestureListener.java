/*
 * Routes touch gestures from a GestureDetector to one of four targets, picked by the constructor's
 * type code: a ZoomableImageView (0), a ZoomAttacher (1), a HardVideoPlayerActivity (2) or a
 * PLVideoViewActivity (3). Each callback switches on the type, casts the shared target and reads
 * or writes that object's public fields directly. In the two video modes, onScroll uses target
 * fields to carry state from one scroll event to the next: the locked direction, the start
 * position, and the volume and brightness captured at gesture start. The target must put those
 * fields back to their sentinel values before the next gesture can take a fresh reading.
 */
package app.gesture;

import android.media.AudioManager;
import android.graphics.Matrix;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.view.ZoomableImageView;
import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;
import com.ralrofen.beautyleg.videoplayer.PLVideoViewActivity;

import zoom.ZoomAttacher;

/**
 * Shared gesture listener for media player activities and image viewer.
 * The type selects the target: 0 a ZoomableImageView, 1 a ZoomAttacher,
 * 2 a HardVideoPlayerActivity, 3 a PLVideoViewActivity.
 */
public final class MediaGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Selects the behaviour branch in every callback. Types other than 0 to 3 fall through to the
     * base class, which returns false for the boolean callbacks.
     */
    private final int type;
    /**
     * Cast in each branch to the class that matches the type, so a mismatched type and target pair
     * throws ClassCastException on the first gesture that reaches a casting branch.
     */
    private final Object target;

    /**
     * The pairing of type and target is not checked here. Errors surface only when a callback
     * casts the target.
     */
    public MediaGestureListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 0 reports every down event as handled. The other types defer to
     * SimpleOnGestureListener, whose onDown returns false.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        switch (type) {
            case 0:
                return true;
            case 1:
                return super.onDown(e);
            case 2:
                return super.onDown(e);
            case 3:
                return super.onDown(e);
            default:
                break;
        }
        return super.onDown(e);
    }

    /**
     * Type 0 consumes flings, so the image does not react to them here. Type 1 returns false
     * outright, and the video types defer to the base class.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (type) {
            case 0:
                return true;
            case 1:
                return false;
            case 2:
                return super.onFling(e1, e2, velocityX, velocityY);
            case 3:
                return super.onFling(e1, e2, velocityX, velocityY);
            default:
                break;
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    /**
     * For images, a double tap toggles between fitted and zoomed. For the video players, it
     * switches the screen mode unless the controls are locked.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        switch (type) {
            case 0:
                final ZoomableImageView z0 = (ZoomableImageView) target;
                // A scale at or below 1.0 means the view is not zoomed in, so a double tap zooms
                // in. Any larger scale zooms back out to 1.0.
                if (z0.getScale() <= 1.0f) {
                    float scale = 1.0f;
                    if (z0.bitmap != null) {
                        Matrix matrix = z0.baseMatrix;
                        float[] values = z0.matrixValues;
                        matrix.getValues(values);
                        // The zoom target undoes the base matrix's x scale. For example, a bitmap
                        // fitted at 0.5 gives 1 / 0.5 = 2.0, which shows it at native size. A base
                        // scale of 2.0 would give 0.5, and the next check raises that to 1.0.
                        scale = (1.0f / values[0]);
                        if (scale < 1.0f) {
                            scale = 1.0f;
                        }
                    }
                    z0.zoomTo(scale);
                } else {
                    z0.zoomTo(1.0f);
                }
                return true;
            case 1:
                return super.onDoubleTap(e);
            case 2:
                final HardVideoPlayerActivity a2 = (HardVideoPlayerActivity) target;
                // While the screen is locked, a double tap only shows the lock overlay and does
                // not change the screen mode.
                if (a2.screenLocked) {
                    a2.showOverlay(true);
                } else {
                    // The mode passed to setScreenMode depends on the fullScreen flag: 1 when it
                    // is set, 0 when it is not.
                    if (a2.fullScreen) {
                        HardVideoPlayerActivity.setScreenMode(a2, 1);
                    } else {
                        HardVideoPlayerActivity.setScreenMode(a2, 0);
                    }
                }
                return true;
            case 3:
                PLVideoViewActivity v = (PLVideoViewActivity) target;
                // Mirrors the type 2 branch, using the PL player's lock flag and its fullscreen
                // preference.
                if (v.isControlLock) {
                    v.showOverlay(true);
                } else if (v.fullscreenPref) {
                    PLVideoViewActivity.applyScreenMode(v, 1);
                } else {
                    PLVideoViewActivity.applyScreenMode(v, 0);
                }
                return true;
            default:
        }
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        switch (type) {
            case 0:
                return true;
            case 1:
                return super.onSingleTapConfirmed(e);
            case 2:
                final HardVideoPlayerActivity a2 = (HardVideoPlayerActivity) target;
                if (a2.screenLocked) {
                    a2.showOverlay(true);
                } else {
                    // Controls shown by a tap are given a delayed auto-hide. Controls hidden by a
                    // tap need nothing scheduled.
                    if (!a2.controlsVisible) {
                        a2.showControls();
                        a2.scheduleHide();
                    } else {
                        a2.hideControls();
                    }
                }
                return true;
            case 3:
                PLVideoViewActivity v = (PLVideoViewActivity) target;
                if (v.isControlLock) {
                    v.showOverlay(true);
                } else if (!v.actionBarVisible) {
                    v.showControls();
                    v.delayHideControls();
                } else {
                    PLVideoViewActivity.hideControls(v);
                }
                return true;
            default:
        }
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        int mode = type;
        switch (mode) {
            case 1:
                final ZoomAttacher t0 = (ZoomAttacher) target;
                final android.view.View.OnLongClickListener click = t0.longClickListener;
                // The listener field may be unset, and in that case the long press is silently
                // ignored.
                if (click != null) {
                    click.onLongClick(t0.getImageView());
                }
                break;
            case 2:
                final HardVideoPlayerActivity a2 = (HardVideoPlayerActivity) target;
                if (a2.screenLocked) {
                    a2.showOverlay(true);
                } else {
                    // A long press toggles the controls like a single tap does, but it schedules
                    // no auto-hide after showing them.
                    if (a2.controlsVisible) {
                        a2.hideControls();
                    } else {
                        a2.showControls();
                    }
                }
                break;
            case 3:
                PLVideoViewActivity v = (PLVideoViewActivity) target;
                if (v.isControlLock) {
                    v.showOverlay(true);
                } else {
                    if (v.actionBarVisible) {
                        PLVideoViewActivity.hideControls(v);
                    } else {
                        v.showControls();
                    }
                }
                break;
            default:
                super.onLongPress(e);
                break;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        int mode = type;
        switch (mode) {
            case 0:
                final ZoomableImageView z0 = (ZoomableImageView) target;
                float[] r2 = z0.matrixValues;
                // Two pointers mean a pinch. The distance between them is recorded when the action
                // code is 0 and compared against the stored value when it is 2.
                if (e2.getPointerCount() == 2) {
                    float x = e2.getX(1) - e2.getX(0);
                    float y = e2.getY(1) - e2.getY(0);

                    int a2 = e2.getAction();
                    if (a2 == 0) {
                        z0.startDistance = (float) Math.sqrt(x * x + y * y);
                    } else if (a2 == 2) {
                        z0.currentDistance = (float) Math.sqrt(x * x + y * y);
                        float offset = z0.currentDistance - z0.startDistance;
                        // The scale step is proportional to how much the finger spread grew,
                        // relative to the view width. For example, with a width of 1000, a growth
                        // of 40 px and a current scale of 1.0, the new scale is 1.0 + 5 * 40 /
                        // 1000 = 1.2.
                        if (offset != 0) {
                            // A startDistance of -1 marks no baseline yet, so the first move only
                            // stores a baseline and does not zoom.
                            if (z0.startDistance != -1) {
                                float scale = z0.getScale() + 5 * offset / z0.getWidth();

                                // The pinch never shrinks below half size, however far the fingers
                                // close.
                                if (scale < 0.5f) {
                                    scale = 0.5f;
                                }
                                if (z0.zoomEnabled) {
                                    z0.zoomAt(scale, z0.getWidth() / 2.0f, z0.getHeight() / 2.0f);
                                }
                            }
                            // Moving the baseline to the current distance makes each move event
                            // add only its own increment.
                            z0.startDistance = z0.currentDistance;
                        }
                    }
                } else if (e2.getPointerCount() == 1) {
                    // Panning with one finger is allowed only while zoomed past 1.0. At 1.0 or
                    // below, the drag only updates lastScrollDistance.
                    if (z0.getScale() > 1.0f) {
                        Matrix matrix = z0.displayMatrix;
                        boolean canScroll = true;
                        if (matrix != null) {
                            matrix.getValues(r2);
                            float x0 = r2[2];
                            float right = z0.getWidth() - x0;
                            // Stop at the left or right edge of the image
                            if (x0 == 0 && distanceX <= 0) {
                                canScroll = false;
                            } else {
                                float bitmapWidth = z0.bitmap.getWidth();
                                matrix.getValues(r2);
                                // This tests whether the space right of the image's left edge
                                // equals the scaled bitmap width, meaning the right edges line up.
                                // A drag toward that edge is then blocked too.
                                if (right == r2[0] * bitmapWidth && distanceX >= 0) {
                                    canScroll = false;
                                }
                            }
                            if (!canScroll) {
                                System.out.println("ScrollOver");
                            }
                        }
                        if (canScroll) {
                            // Panning applies the negated scroll distance to the supplementary
                            // matrix, so the image follows the finger. updateMatrix must run
                            // afterwards for the change to be shown.
                            z0.suppMatrix.postTranslate(-distanceX, -distanceY);
                            z0.updateMatrix();
                            return true;
                        }
                    }
                    // The recorded distance is replaced only when the new horizontal distance
                    // beats it by at least 10. For example, going from 3 to 15 updates it, but 3
                    // to 12 does not.
                    if (Math.abs(distanceX) - z0.lastScrollDistance >= 10)
                        z0.lastScrollDistance = Math.abs(distanceX);
                }
                return true;
            case 2:
                final HardVideoPlayerActivity a2 = (HardVideoPlayerActivity) target;
                // While locked, scrolling only shows the overlay and returns true, so no seek or
                // level change happens.
                if (a2.screenLocked) {
                    a2.showOverlay(true);
                } else {
                    // Removes any pending message with code 0 from the activity's handler before
                    // this gesture changes the player state.
                    a2.touchHandler.removeMessages(0);

                    // Start point in view coordinates, current point in raw screen coordinates
                    final float dx = e1.getX() - e2.getRawX();
                    final float dy = e1.getY() - e2.getRawY();

                    Display display = a2.getWindowManager()
                            .getDefaultDisplay();
                    int mWidth = display.getWidth();
                    int mHeight = display.getHeight();

                    // The direction is fixed once per gesture: horizontal seeks, vertical sets volume or brightness
                    if (!a2.seeking) {
                        if (Math.abs(dx) > Math.abs(dy)) {
                            a2.seekedFlag = true;
                            a2.movedFlag = false;
                        } else {
                            a2.seekedFlag = false;
                            a2.movedFlag = true;
                        }
                        a2.seeking = true;
                    }

                    if (a2.seekedFlag && !a2.movedFlag) {
                        float percent = dx / mWidth;
                        int duration = (int) a2.videoView.getDuration() / 1000;
                        // The video length, from milliseconds to whole seconds, is split into
                        // hours, minutes and seconds for the total shown after the slash.
                        int remainder = duration % 60;
                        int minuteDiff = (duration / 60) % 60;
                        int hourDiff = ((duration / 60) / 60);

                        int r0 = a2.touchStartSec;
                        // Seconds covered by a full-width swipe, smaller share for longer videos
                        int range;
                        // The swipe range depends on the video length. Up to 900 s, a full-width
                        // swipe spans the whole video. Above 900 s and up to 2700 s it spans 20%
                        // of the video, and above 2700 s it spans 10%. For example, a 1800 s video
                        // gets a range of 360 s.
                        if (duration > 3 * 5 * 60 && duration <= 3 * 15 * 60) {
                            range = (int) (0.2 * duration);
                        } else if (duration <= 3 * 15 * 60) {
                            range = duration;
                        } else {
                            range = (int) (0.1 * duration);
                        }
                        int hours = 0;
                        int minutes = 0;
                        int seconds = 0;

                        if (percent < 0) {
                            // Seeking forward adds the swipe share of the range and clamps the
                            // result to the last whole second. For example, with a width of 1080,
                            // dx of -540, a range of 360 and a start of 100 s, the target is 100 +
                            // 180 = 280 s, shown as 00:04:40.
                            r0 += (int) (Math.abs(percent) * range);
                            if (r0 >= duration) {
                                r0 = duration - 1;
                            }
                            if (r0 < 0) {
                                r0 = 0;
                            }
                            seconds = r0;
                            minutes = r0 / 60;
                            hours = minutes / 60;
                            seconds = r0 % 60;
                            minutes %= 60;
                        } else {
                            r0 -= (int) (Math.abs(percent) * range);
                            // Seeking backward formats the time only when the result is not
                            // negative. Otherwise the prompt keeps the zeroed fields.
                            if (r0 >= 0) {
                                seconds = r0;
                                minutes = r0 / 60;
                                hours = minutes / 60;
                                seconds = r0 % 60;
                                minutes %= 60;
                            }
                        }
                        final TextView textView = (TextView) a2.findViewById(R.id.seek_percent_prompt_tv);
                        if (textView.getVisibility() != View.VISIBLE) {
                            textView.setVisibility(View.VISIBLE);
                        }
                        String stringHave = String.format("%02d:%02d:%02d",
                                hours, minutes, seconds);
                        String stringMax = String.format("%02d:%02d:%02d",
                                hourDiff, minuteDiff, remainder);

                        // For example, a prompt reads 00:04:40/00:30:00, showing the target time
                        // over the total length.
                        textView.setText(stringHave + "/" + stringMax);
                        // pendingSeekSec is kept in milliseconds.
                        a2.pendingSeekSec = r0 * 1000;
                    }
                    if (!a2.seekedFlag && a2.movedFlag) {
                        a2.movedFlag = true;
                        a2.seekedFlag = false;
                        // A vertical drag that starts in the right third of the screen changes the
                        // music volume, and one in the left third changes the window brightness. A
                        // drag in the middle third changes nothing.
                        if (e1.getX() > 2 * mWidth / 3.0) {
                            float dr = dy / mHeight;

                            // touchStartPosition of -1 means the volume has not been captured for this
                            // gesture yet. It is read once so the drag is measured from the value
                            // at gesture start.
                            if (a2.touchStartPosition == -1) {
                                a2.touchStartPosition = a2.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                                if (a2.touchStartPosition < 0)
                                    a2.touchStartPosition = 0;

                                a2.volumeIcon.setImageResource(R.drawable.volume_value_icon);
                                a2.volumeLayout.setVisibility(View.VISIBLE);
                            }

                            // The volume moves by the drag's share of the screen height times the
                            // maximum volume, truncated, and is clamped to 0 through maxVolume.
                            // For example, with dy = 480, a height of 1920, maxVolume = 15 and a
                            // start of 7, the new volume is 7 + 3 = 10.
                            int index = (int) (dr * a2.maxVolume) + a2.touchStartPosition;
                            index = index > a2.maxVolume ? a2.maxVolume : (index < 0 ? 0 : index);
                            a2.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

                            final ViewGroup.LayoutParams layoutParams = a2.brightnessIcon.getLayoutParams();
                            // The level bar width is the track width scaled by volume over
                            // maximum. The multiply comes before the integer divide, so 300 * 10 /
                            // 15 gives 200 instead of truncating to 0.
                            layoutParams.width = a2.findViewById(R.id.seekprogres).getLayoutParams().width * index / a2.maxVolume;
                            a2.brightnessIcon.setLayoutParams(layoutParams);
                        } else if (e1.getX() < (mWidth / 3.0)) {
                            float dr = dy / mHeight;

                            // A negative touchStartY means not yet captured for this gesture.
                            // A window brightness of zero or below, including the negative "use
                            // system default" value, starts the drag from 0.5.
                            if (a2.touchStartY < 0) {
                                a2.touchStartY = a2.getWindow().getAttributes().screenBrightness;
                                // A value between 0 and 0.01 gets past the first check, so the
                                // second check raises it to the 0.01 floor.
                                if (a2.touchStartY <= 0.00f)
                                    a2.touchStartY = 0.50f;
                                if (a2.touchStartY < 0.01f)
                                    a2.touchStartY = 0.01f;

                                a2.volumeIcon.setImageResource(R.drawable.brightness_value_icon);
                                a2.volumeLayout.setVisibility(View.VISIBLE);
                            }
                            WindowManager.LayoutParams wl = a2.getWindow().getAttributes();
                            // The brightness follows the drag's share of the screen height and is
                            // kept within 0.01 to 1.0. For example, a start of 0.5 plus a
                            // quarter-height upward drag gives 0.75.
                            wl.screenBrightness = a2.touchStartY + dr;

                            if (wl.screenBrightness > 1.0f) {
                                wl.screenBrightness = 1.0f;
                            } else if (wl.screenBrightness < 0.01f) {
                                wl.screenBrightness = 0.01f;
                            }
                            a2.getWindow().setAttributes(wl);

                            final ViewGroup.LayoutParams layoutParams = a2.brightnessIcon.getLayoutParams();
                            // The bar width is the track width times the brightness fraction. For
                            // example, a track of 300 at 0.75 gives 225.
                            layoutParams.width = (int) (a2.findViewById(R.id.seekprogres).getLayoutParams().width * wl.screenBrightness);
                            a2.brightnessIcon.setLayoutParams(layoutParams);
                        }
                    }
                    // After a drag is handled, the result comes from the base class, which returns
                    // false.
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
                return true;
            case 3:
                final PLVideoViewActivity v = (PLVideoViewActivity) target;
                if (v.isControlLock) {
                    v.showOverlay(true);
                } else {
                    v.gestureHandler.removeMessages(0);

                    // Start point in view coordinates, current point in raw screen coordinates
                    final float dx2 = e1.getX() - e2.getRawX();
                    final float dy2 = e1.getY() - e2.getRawY();

                    Display display2 = v.getWindowManager()
                            .getDefaultDisplay();
                    int mWidth2 = display2.getWidth();
                    int mHeight2 = display2.getHeight();

                    // The direction is fixed once per gesture: horizontal seeks, vertical sets volume or brightness
                    if (!v.mGestureSeeking) {
                        if (Math.abs(dx2) > Math.abs(dy2)) {
                            v.scrolling = true;
                            v.hasMoved = false;
                        } else {
                            v.scrolling = false;
                            v.hasMoved = true;
                        }
                        v.mGestureSeeking = true;
                    }

                    if (v.scrolling && !v.hasMoved) {
                        float percent2 = dx2 / mWidth2;
                        // The duration is kept as a long for the range choice and the upper clamp,
                        // and an int copy is used for formatting.
                        long totalDuration = v.videoView.getDuration() / 1000;
                        int total = (int) totalDuration;
                        int totalSeconds = total % 60;
                        int totalMinutes = (total / 60) % 60;
                        int totalHours = ((total / 60) / 60);

                        int startPos = (int) v.gestureStartPos;
                        // Seconds covered by a full-width swipe, smaller share for longer videos
                        int threshold;
                        if (totalDuration > 3 * 5 * 60 && totalDuration <= 3 * 15 * 60) {
                            threshold = (int) (0.2 * totalDuration);
                        } else if (totalDuration <= 3 * 15 * 60) {
                            threshold = total;
                        } else {
                            threshold = (int) (0.1 * totalDuration);
                        }
                        int hours = 0, minutes = 0, seconds = 0;
                        // From this line to the end of the branch, target names this local seek
                        // position, not the listener's target field.
                        int target = startPos;

                        if (percent2 < 0) {
                            target = startPos + (int) (Math.abs(percent2) * threshold);
                            // Clamping compares against the long duration but assigns total - 1,
                            // which is the same last whole second.
                            if (target >= totalDuration) target = total - 1;
                            if (target < 0) target = 0;
                            seconds = target;
                            minutes = target / 60;
                            hours = minutes / 60;
                            seconds = target % 60;
                            minutes = minutes % 60;
                        } else {
                            target = startPos - (int) (Math.abs(percent2) * threshold);
                            if (target >= 0) {
                                seconds = target;
                                minutes = target / 60;
                                hours = minutes / 60;
                                seconds = target % 60;
                                minutes = minutes % 60;
                            }
                        }
                        final TextView textView2 = (TextView) v.findViewById(R.id.seek_percent_prompt_tv);
                        if (textView2.getVisibility() != View.VISIBLE) {
                            textView2.setVisibility(View.VISIBLE);
                        }
                        String stringHave = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                        String stringMax = String.format("%02d:%02d:%02d", totalHours, (totalMinutes % 60), totalSeconds);

                        textView2.setText(stringHave + "/" + stringMax);
                        // Stores the target in milliseconds, converted from whole seconds.
                        v.time = target * 1000;
                    }
                    if (!v.scrolling && v.hasMoved) {
                        v.hasMoved = true;
                        v.scrolling = false;
                        if (e1.getX() > 2 * mWidth2 / 3.0) {
                            float dr = dy2 / mHeight2;
                            // gesturemode holds the volume captured at gesture start, with
                            // -1 meaning not captured yet.
                            if (v.gesturemode == -1) {
                                v.gesturemode = v.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                if (v.gesturemode < 0)
                                    v.gesturemode = 0;
                                v.volumeIcon.setImageResource(R.drawable.volume_value_icon);
                                v.volumePaneView.setVisibility(View.VISIBLE);
                            }
                            int index = (int) (dr * v.maxVolume) + v.gesturemode;
                            index = index > v.maxVolume ? v.maxVolume : (index < 0 ? 0 : index);
                            v.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
                            final ViewGroup.LayoutParams layoutParams = v.brightnessIcon.getLayoutParams();
                            layoutParams.width = v.findViewById(R.id.seekprogres).getLayoutParams().width * index / v.maxVolume;
                            v.brightnessIcon.setLayoutParams(layoutParams);
                        } else if (e1.getX() < (mWidth2 / 3.0)) {
                            float dr = dy2 / mHeight2;
                            // gestureBrightness holds the brightness captured at gesture start, with a
                            // negative value meaning not captured yet.
                            if (v.gestureBrightness < 0) {
                                v.gestureBrightness = v.getWindow().getAttributes().screenBrightness;
                                if (v.gestureBrightness <= 0.00f)
                                    v.gestureBrightness = 0.50f;
                                if (v.gestureBrightness < 0.01f)
                                    v.gestureBrightness = 0.01f;
                                v.volumeIcon.setImageResource(R.drawable.brightness_value_icon);
                                v.volumePaneView.setVisibility(View.VISIBLE);
                            }
                            WindowManager.LayoutParams wl = v.getWindow().getAttributes();
                            wl.screenBrightness = v.gestureBrightness + dr;
                            if (wl.screenBrightness > 1.0f) {
                                wl.screenBrightness = 1.0f;
                            } else if (wl.screenBrightness < 0.01f) {
                                wl.screenBrightness = 0.01f;
                            }
                            v.getWindow().setAttributes(wl);
                            final ViewGroup.LayoutParams layoutParams = v.brightnessIcon.getLayoutParams();
                            layoutParams.width = (int) (v.findViewById(R.id.seekprogres).getLayoutParams().width * wl.screenBrightness);
                            v.brightnessIcon.setLayoutParams(layoutParams);
                        }
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
                return true;
            default:
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        switch (type) {
            case 0:
                return true;
            case 1:
                return super.onSingleTapUp(e);
            default:
        }
        return super.onSingleTapUp(e);
    }
}
