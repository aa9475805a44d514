/*
 * Holds an int type tag and an Object value and implements many unrelated callbacks, most of which
 * cast value to the one kind of object they need. The constructor used therefore decides which
 * methods can be called, and a mismatched value throws ClassCastException. Some methods also
 * switch on type to choose between value kinds. The int constructor creates an empty collection or
 * Holder, the String constructors parse a JSON pair list or a URL, the Context constructor creates
 * a ContextFactory or Scroller, and buildHandshake packs a byte record. The stream methods read
 * from an InputStream value.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import app.animation.PageListener;
import app.animation.PanelController;
import app.bitmap.BitmapProvider;
import app.cache.CacheNameGenerator;
import app.config.ConfigConstants;
import app.config.ConfigProvider;
import app.config.ConfigValue;
import app.config.DefaultConfig;
import app.crypto.KeyMaterial;
import app.gesturelock.GestureListener;
import app.holder.Holder;
import app.request.UrlBuilder;
import app.resource.ResourceCallback;
import app.result.ResultCallback;
import app.security.RandomSource;
import app.url.ParsedUrl;
import app.url.UrlParser;
import app.user.listeners.PhoneSelectListener;
import app.pay.PayUtils;
import app.user.listeners.UserModifyClickListener;
import app.videoplayer.listeners.PlayerCallbackHolder;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.bumptech.glide.manager.RequestManagerFragment;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.ralrofen.beautyleg.AlbumListFragment;
import com.ralrofen.beautyleg.MainActivity;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.SearchTask;
import com.ralrofen.beautyleg.base.view.slidingmenu.CustomViewAbove;
import com.ralrofen.beautyleg.base.view.slidingmenu.CustomViewBehind;
import com.ralrofen.beautyleg.base.view.slidingmenu.SlidingMenu;
import com.ralrofen.beautyleg.gesturelock.GestureEditActivity;
import com.ralrofen.beautyleg.user.UserActVipActivity;
import com.ralrofen.beautyleg.user.UserRegisterActivity;
import com.ralrofen.beautyleg.utils.SharedPrefs;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import modelloader.ModelLoader;
import modelloader.ModelLoaderFactory;
import modelloader.ModelLoaderRegistry;

import org.json.JSONArray;

public final class TaggedWrapper implements ModelLoaderFactory,
        ResourceCallback, PageListener, OnRefreshListener,
        IUnreadCountCallback, GestureListener, ResultCallback, PhoneSelectListener, PlayerCallbackHolder, ConfigProvider, BitmapProvider {
    /**
     * Tells which kind of object value holds; several methods switch on it.
     */
    public int type;
    /**
     * Its runtime class must match what the called method casts it to; the int constructor leaves
     * it null for types 20 and 27.
     */
    public Object value;

    public TaggedWrapper(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Builds a type-22 wrapper around a byte record of twelve parts in fixed order. They are: the
     * byte 1; the low bytes of tag's first two characters; the timestamp as 8 bytes, least
     * significant first; 2 random bytes; the refreshed key material's prefix, suffix and data;
     * codeId as 2 bytes, low first; 2 random bytes; the byte 0; an empty part; and 4 random bytes.
     * Length is 24 plus the key data's length, so 16 data bytes give 40.
     */
    public static TaggedWrapper buildHandshake(
            String tag,
            long timestamp,
            KeyMaterial keyMaterial,
            short codeId,
            CacheNameGenerator nameGenerator
    ) throws UnsupportedEncodingException {

        SecureRandom rnd = RandomSource.random;

        // tag needs at least two characters or charAt throws StringIndexOutOfBoundsException; a
        // character above 255 keeps only its low byte.
        byte[] tagBytes = {(byte) (tag.charAt(0) & 0xFF), (byte) (tag.charAt(1) & 0xFF)};

        // Little-endian: timestamp 0x0102 gives 02 01 followed by six zero bytes.
        byte[] timeBytes = {(byte) (int) timestamp, (byte) (int) (timestamp >> 8), (byte) (int) (timestamp >> 16),
                (byte) (int) (timestamp >> 24), (byte) (int) (timestamp >> 32), (byte) (int) (timestamp >> 40),
                (byte) (int) (timestamp >> 48), (byte) (int) (timestamp >> 56)};

        byte[] randomBytes = new byte[2];
        RandomSource.getRandom().nextBytes(randomBytes);

        // refresh runs before prefix, suffix and data are read, so the record carries the
        // refreshed values.
        keyMaterial.refresh();
        byte[] prefixBytes = {keyMaterial.prefix};

        byte[] suffixBytes = {keyMaterial.suffix};

        // The clone keeps the record unaffected by later changes to keyMaterial.data.
        byte[] keyDataBytes = (byte[]) keyMaterial.data.clone();

        // Low byte first: codeId 0x0A0B gives 0B 0A.
        byte[] codeBytesSwapped = {(byte) codeId, (byte) (codeId >> 8)};

        byte[] moreRandomBytes = new byte[2];
        RandomSource.getRandom().nextBytes(moreRandomBytes);

        byte[] emptyBytes = (byte[]) new byte[0].clone();

        byte[] tailRandomBytes = new byte[4];
        RandomSource.getRandom().nextBytes(tailRandomBytes);

        byte[][] parts = {{1}, tagBytes, timeBytes, randomBytes, prefixBytes, suffixBytes, keyDataBytes,
                codeBytesSwapped, moreRandomBytes, {0}, emptyBytes, tailRandomBytes};

        int totalLength = 0;
        // The loop bound 12 must equal the number of entries in parts, here and in the copy loop
        // below.
        for (int i = 0; i < 12; i++) {
            totalLength += parts[i].length;
        }

        // Concatenate all parts into one array
        byte[] result = null;
        int offset = 0;
        for (int i = 0; i < 12; i++) {
            byte[] part = parts[i];
            if (result == null) {
                // The first part is copied into an array already sized to the total, so later
                // parts fill the zero padding at the running offset.
                result = Arrays.copyOf(part, totalLength);
                offset = part.length;
            } else {
                System.arraycopy(part, 0, result, offset, part.length);
                offset += part.length;
            }
        }

        return new TaggedWrapper(result);
    }

    /**
     * Stores the given array itself, without copying it.
     */
    public TaggedWrapper(byte[] bArr) {
        this.type = 22;
        this.value = bArr;
    }

    /**
     * Type chooses value: 17 a Stack, 23 a HashSet (the LoadingLayout set used by setLabelForAll),
     * 26 a LinkedHashMap (read by toJsonString), 20 and 27 leave it null, and every other type a
     * Holder(2), which build passes to StreamUrlLoader.
     */
    public TaggedWrapper(int value) {
        this.type = value;
        switch (value) {
            case 17:
                this.value = new Stack<>();
                return;
            case 20:
                return;
            case 23:
                this.value = new HashSet<>();
                return;
            case 26:
                this.value = new LinkedHashMap<>();
                return;
            case 27:
                this.type = 27;
                return;
            default:
                this.value = new Holder(2);
                return;
        }
    }

    public TaggedWrapper(Object obj, Object obj2, int type) {
        this.value = obj;
        this.type = type;
    }

    /**
     * Parses a JSON array of two-element string arrays into an ordered map: [["a","1"],["b","2"]]
     * gives {a=1, b=2}. A repeated key keeps its first position but takes the last value. A parse
     * error is logged, not thrown, and the entries read so far stay.
     */
    public TaggedWrapper(String str) {
        this.type = 26;
        this.value = new LinkedHashMap<>();
        try {
            JSONArray jSONArray = new JSONArray(str);

            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                JSONArray jSONArray2 = jSONArray.getJSONArray(i2);

                ((LinkedHashMap) this.value).put(jSONArray2.getString(0), jSONArray2.getString(1));
            }
        } catch (Throwable th) {
            PayUtils.logError(th);
        }
    }

    /**
     * Builds a type-19 wrapper whose UrlBuilder gets the parsed URL and a null body.
     */
    public TaggedWrapper(String str, LinkedHashMap linkedHashMap) {
        this.type = 19;
        this.type = 19;
        this.value = new UrlBuilder(3);
        if (str == null) {
            throw new IllegalArgumentException("url can not be null.");
        }


        String lowerStr = str;


        String processedUrl = lowerStr.regionMatches(true, 0, "ws:", 0, 3) ? "http:" + str.substring(3) : lowerStr.regionMatches(true, 0, "wss:", 0, 4) ? "https:" + str.substring(4) : lowerStr;

        UrlParser urlParser = new UrlParser();
        ParsedUrl result = null;

        // Only a parse result of 1 yields a built URL; any other result leaves it null and the
        // next check throws.
        if (urlParser.parse(null, processedUrl) == 1) {
            result = urlParser.build();
        }

        ParsedUrl parsedUrl = result;

        if (parsedUrl == null) {
            throw new IllegalArgumentException("unexpected url: " + processedUrl);
        }

        ((UrlBuilder) value).url = parsedUrl;
        ((UrlBuilder) value).body = null;

        new ArrayList<>(20);
    }

    /**
     * Type 28 stores a ContextFactory of type 3; any other type is replaced by 4 and stores a
     * Scroller.
     */
    public TaggedWrapper(Context context, int type) {
        this.type = type;
        switch (type) {
            case 28:
                this.value = new ContextFactory(context, 3);
                return;
            default:
                this.type = 4;
                this.value = new Scroller(context);
                return;
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    private void onOffsetChanged(float f) {
    }

    @Override
    public Bitmap loadBitmap(String str) {
        // Pure delegation; value must be a BitmapProvider.
        return ((BitmapProvider) this.value).loadBitmap(str);
    }

    /**
     * value must be the GestureEditActivity. An empty pattern or one under four points shows an
     * error tip and clears at once. The first valid pattern is stored and drawn on the indicator,
     * and the reset button is enabled. Each later pattern is compared with the stored one: a match
     * saves it to preferences, finishes and sets result 0, while a mismatch shakes the tip and
     * clears with delay argument 1300.
     */
    @Override
    public void onGestureInput(String password) {
        GestureEditActivity activity = (GestureEditActivity) this.value;
        if (!TextUtils.isEmpty(password) && password.length() >= 4) {
            if (activity.firstInput) {
                activity.firstCode = password;

                activity.lockIndicator.setPath(activity.firstCode);

                activity.gestureView.clearDrawState(0L);

                activity.resetButton.setClickable(true);

                activity.resetButton.setText(activity.getString(2131558653));

                Toast.makeText(activity, "请再次输入一遍手势解锁码", Toast.LENGTH_SHORT).show();
            } else {
                if (password.equals(activity.firstCode)) {
                    Toast.makeText(activity, "手势解锁码已设置成功", Toast.LENGTH_SHORT).show();

                    activity.gestureView.clearDrawState(0L);

                    activity.finish();
                    SharedPrefs.putPreferenceString(activity, activity.getString(2131558714), activity.firstCode);
                    activity.setResult(0);
                } else {
                    activity.tipText.setText(Html.fromHtml("<font color='#c70c1e'>与上一次绘制不一致，请重新绘制</font>"));

                    activity.tipText.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));

                    activity.gestureView.clearDrawState(1300L);
                }
            }

            // Cleared after any valid pattern, so after a mismatch the next pattern is still
            // compared against firstCode instead of starting over.
            activity.firstInput = false;

        } else {
            activity.tipText.setText(Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));

            activity.gestureView.clearDrawState(0L);
        }
    }

    @Override
    public int readUInt16() throws IOException {
        // Big-endian: bytes 0x12 then 0x34 give 0x1234 (4660). At end of stream each read returns
        // -1, which the masks turn into 0xFF00 and 0xFF, giving 65535.
        return ((InputStream) this.value).read() << 8 & 65280 | ((InputStream) this.value).read() & 255;
    }

    @Override
    public void onPageScrolled(float positionOffset) {
        // Type 2 ignores scrolling; any other type treats value as a SlidingMenu and does nothing
        // unless both its icon view and drawable exist.
        switch (this.type) {
            case 2:
                return;
            default:
                SlidingMenu slidingMenu = (SlidingMenu) this.value;
                if (slidingMenu.menuIcon != null && slidingMenu.iconDrawable != null) {
                    slidingMenu.menuIcon.setImageDrawable(slidingMenu.iconDrawable);

                    slidingMenu.menuIcon.setScaleType(ImageView.ScaleType.CENTER);

                    // Offsets from -0.88 upward set reversed and lower ones clear it, e.g. -0.5
                    // sets it and -0.95 clears it.
                    if (positionOffset >= -0.88d) {
                        slidingMenu.iconDrawable.reversed = true;
                        slidingMenu.iconDrawable.invalidateSelf();
                    } else if (positionOffset <= -0.005d) {
                        slidingMenu.iconDrawable.reversed = false;
                        slidingMenu.iconDrawable.invalidateSelf();
                    }
                    // progress takes the raw offset on every call, after the direction flag is
                    // set.
                    slidingMenu.iconDrawable.progress = positionOffset;
                    slidingMenu.iconDrawable.invalidateSelf();
                    return;
                }
                break;
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        pullToRefreshBase.b(true, true).o("update");


        AlbumListFragment fragment = (AlbumListFragment) value;
        // value must be the AlbumListFragment; each refresh starts a new SearchTask with argument
        // 0.
        new SearchTask(0, fragment).execute(new Integer[]{0});
    }

    @Override
    public void onComplete() {
    }

    @Override
    public ConfigValue getConfig(int configKey) {
        // Key 5 always gets ConfigConstants.EMPTY. Every other key gets one DefaultConfig, created
        // in value on first use and returned again afterwards; a non-null value of another class
        // throws ClassCastException.
        switch (configKey) {
            case 5:
                return ConfigConstants.EMPTY;
        }

        if (((DefaultConfig) value) == null) {
            value = new DefaultConfig();
        }
        return ((DefaultConfig) value);
    }

    @Override
    public ModelLoader build(ModelLoaderRegistry registry) {
        // value must be a Holder, as the int constructor's default case creates; each call wraps
        // it in a new StreamUrlLoader.
        return new StreamUrlLoader(((Holder) value));
    }

    @Override
    public void onPhoneSelected(String number) {
        // Type 14 fills the VIP activity's field and phone box, 15 submits the number as a phone
        // change, and any other type updates the register activity and shows the masked number.
        switch (type) {
            case 14:
                UserActVipActivity userActVipActivity = (UserActVipActivity) value;
                userActVipActivity.vipCode = number;

                ((EditText) userActVipActivity.findViewById(R.id.tv_user_vip_phone)).setText(userActVipActivity.vipCode);
                break;
            case 15:
                ((UserModifyClickListener) value).activity.submitChange(number, "phone");
                break;
            default:
                UserRegisterActivity userRegisterActivity = (UserRegisterActivity) value;
                userRegisterActivity.phone = number;

                TextView textView = (TextView) userRegisterActivity.findViewById(R.id.tv_user_vip_phone);
                // "13812345678" shows as "138****5678" and "91234567" as "912****7". Fewer than 8
                // characters shows none.
                if (userRegisterActivity.phone == null || userRegisterActivity.phone.trim().length() < 8) {
                    textView.setText("密保手机：无");
                } else {
                    try {
                        String str = userRegisterActivity.phone.substring(0, 3) + "****" + userRegisterActivity.phone.substring(7, Math.min(11, userRegisterActivity.phone.length()));
                        textView.setText("密保手机：" + str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public int readUInt8() throws IOException {
        // Returns read() unchanged, so end of stream gives -1 rather than an unsigned byte.
        return ((InputStream) value).read();
    }

    /**
     * Inverse of the String constructor: entries are written in map order as [[key, value], ...],
     * e.g. {a=1} gives [["a","1"]]. Any failure is logged and the empty array string "[]" is
     * returned.
     */
    public String toJsonString() {
        try {
            JSONArray jSONArray = new JSONArray();


            for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.value).entrySet()) {
                JSONArray jSONArray2 = new JSONArray();

                jSONArray2.put(entry.getKey()).put(entry.getValue());
                jSONArray.put(jSONArray2);
            }
            return jSONArray.toString();
        } catch (Throwable th) {
            PayUtils.logError(th);
            return new JSONArray().toString();
        }
    }

    public void setLabelForAll(CharSequence charSequence) {

        // value must be the HashSet from type 23; every layout gets the same label.
        for (LoadingLayout loadingLayout : (HashSet<LoadingLayout>) this.value) {
            loadingLayout.setLastUpdatedLabel(charSequence);
        }
    }

    @Override
    public void onError(int i2, String str) {
    }

    @Override
    public void onPageSelected(int i2) {
        // Type 2: pages 0 and 2 enable the behind view's children and page 1 disables them; other
        // pages or a null behind view change nothing.
        switch (this.type) {
            case 2:
                CustomViewBehind customViewBehind = ((CustomViewAbove) this.value).viewBehind;

                if (customViewBehind != null) {
                    if (i2 == 0 || i2 == 2) {
                        customViewBehind.setChildrenEnabled(true);
                    } else if (i2 == 1) {
                        customViewBehind.setChildrenEnabled(false);
                    }
                    break;
                }
                return;
            default:
                SlidingMenu slidingMenu = (SlidingMenu) this.value;
                if (i2 == 0 && slidingMenu.primaryController != null) {
                    PanelController panelController = slidingMenu.primaryController;
                }
                if (i2 == 2 && slidingMenu.secondaryController != null) {
                    PanelController panelController2 = slidingMenu.secondaryController;
                }
                break;
        }
    }

    @Override
    public void onSuccess(int i2) {
        // The message goes to MainActivity's handler with what 4 and i2 in arg1, so the handling
        // runs later on that handler's thread, not inside this callback.
        Message obtain = Message.obtain(((MainActivity) value).mainHandler);

        obtain.what = 4;
        obtain.arg1 = i2;
        obtain.sendToTarget();
    }

    @Override
    public long skip(long n) throws IOException {
        // Negative n returns 0 without touching the stream.
        if (n >= 0) {
            long remaining = n;
            long skipped;
            for (; remaining > 0; remaining -= skipped) {
                skipped = ((InputStream) this.value).skip(remaining);

                // A skip of 0 or less is checked with one read: -1 ends the loop, and any byte
                // counts as one skipped, so each pass either advances or stops.
                if (skipped <= 0) {
                    if (((InputStream) this.value).read() == -1) {
                        break;
                    }
                    skipped = 1L;
                }
            }
            // Returns the bytes actually passed: n of 10 with end of stream after 4 bytes returns
            // 4.
            return n - remaining;
        }
        return 0L;
    }

    @Override
    public String toString() {
        // Types 12 and 13 append the wrapped Glide fragment; every other type uses Object's form.
        switch (this.type) {
            case 12:
                return super.toString() + "{fragment=" + ((RequestManagerFragment) this.value) + "}";
            case 13:
                return super.toString() + "{fragment=" + ((SupportRequestManagerFragment) this.value) + "}";
            default:
                return super.toString();
        }
    }

}
