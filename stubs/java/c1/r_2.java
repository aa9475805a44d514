package c1;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import s0.j_2;
import v0.h0_2;

/**
 * Stands in for Glide's FitCenter under its obfuscated name: scales the whole image to fit the view, handed
 * on to Glide 3's TransformationUtils.fitCenter.
 */
public final class r_2 implements j_2 {

    @Override
    public h0_2 a(Context context, h0_2 resource, int width, int height) {
        return new h0_2(TransformationUtils.fitCenter(resource.get(), Glide.get(context).getBitmapPool(), width, height));
    }

    @Override
    public void b(MessageDigest messageDigest) {
        messageDigest.update(r_2.class.getName().getBytes(StandardCharsets.UTF_8));
    }
}
