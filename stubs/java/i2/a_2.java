package i2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import s0.j_2;
import v0.h0_2;

/**
 * Stands in for Glide's CircleCrop under its obfuscated name: crops the image to the centred square of the
 * smaller side (Glide 3's TransformationUtils.centerCrop) and shows it in a circle, as the round avatars.
 */
public final class a_2 implements j_2 {

    @Override
    public h0_2 a(Context context, h0_2 resource, int width, int height) {
        int size = Math.min(width, height);
        Bitmap square = TransformationUtils.centerCrop(null, resource.get(), size, size);
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return new h0_2(circle);
    }

    @Override
    public void b(MessageDigest messageDigest) {
        messageDigest.update(a_2.class.getName().getBytes(StandardCharsets.UTF_8));
    }
}
