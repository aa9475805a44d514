package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

/**
 * Backend stand-in: the files that its JSON names. Images and GIFs are small solid-colour
 * pictures drawn in code, their colour taken from their path; a video (or an update package) is a
 * few plain bytes; an m3u8 list names two such segments; avatars are the JPEGs users uploaded.
 */
final class Media {

    private final Accounts accounts;

    Media(Accounts accounts) {
        this.accounts = accounts;
    }

    Reply image(Call call) {
        return new Reply(200, "image/png", picture(call.path, "png"));
    }

    Reply gif(Call call) {
        return new Reply(200, "image/gif", picture(call.path, "gif"));
    }

    /** A 60x90 picture of one colour, the hue chosen by the path. */
    static byte[] picture(String path, String format) {
        BufferedImage image = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Math.floorMod(path.hashCode(), 360) / 360f, 0.45f, 0.9f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /**
     * media/NAME: an m3u8 list of two segments (one named from the server's root, one relative to
     * the list), or the bytes of a video, segment or package.
     */
    Reply file(Call call) {
        String name = call.path.substring("media/".length());
        if (name.endsWith(".m3u8")) {
            String stem = name.substring(0, name.length() - ".m3u8".length());
            String list = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:5\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:5.0,\n/media/" + stem + "_1.ts\n#EXTINF:5.0,\n" + stem + "_2.ts\n#EXT-X-ENDLIST\n";
            return new Reply(200, "application/vnd.apple.mpegurl", list.getBytes(StandardCharsets.UTF_8));
        }
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".ts") ? "video/mp2t"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        return new Reply(200, type, content(name));
    }

    static byte[] content(String name) {
        return ("beautyleg stand-in media " + name + "\n").getBytes(StandardCharsets.UTF_8);
    }

    Reply headpic(Call call) {
        byte[] jpeg = accounts.headpics.get(call.path.substring("headpic/".length()));
        return jpeg == null ? null : new Reply(200, "image/jpeg", jpeg);
    }
}
