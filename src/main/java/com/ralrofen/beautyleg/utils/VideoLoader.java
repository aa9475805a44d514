/*
 * Downloads media to local storage and reports each stage to listeners as Android Message objects.
 * loadVideo is the entry point. Categories 0 and 3 fetch a JSON album of image or GIF URLs and
 * save each as a numbered file. An m3u or m3u8 extension fetches a playlist and saves each segment
 * as chapterN.ts beside a rewritten local playlist. Anything else goes to loadDirectVideo, which
 * streams one file and resumes by byte range. Every stage calls dispatchMessage with the output
 * file's absolute path as key, and each copy loop polls the caller's VideoLoaderThread.stopped
 * flag to cancel.
 */
package com.ralrofen.beautyleg.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.provider.MediaStore;
import android.webkit.URLUtil;

import com.google.gson.reflect.TypeToken;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.Gif;
import com.ralrofen.beautyleg.entity.Photo;
import com.ralrofen.beautyleg.service.UserManager;

import app.text.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Instance state is shared between dispatchMessage and the static loaders, which take a
 * VideoLoader argument to reach the listener maps and the Context.
 */
public final class VideoLoader {

    public static VideoLoader instance;

    /**
     * Used for system services, string resources, SharedPrefs lookups and the MediaStore content
     * resolver.
     */
    public final Context context;

    /**
     * dispatchMessage removes the entry for a cache key on both success (1) and failure (2), so a
     * key is gone once its download ends either way.
     */
    public final HashMap<String, Object> loadingTasks = new HashMap<>();
    /**
     * Keyed by the absolute path of the output file, the same key every loader passes to
     * dispatchMessage; a download with no listener under its key has all its messages dropped.
     */
    public final HashMap<String, VideoLoadListener> listeners = new HashMap<>();
    /**
     * Filled only on "initialized" messages and keyed by VideoInfo.url, which for downloads is the
     * absolute output path rather than the source URL.
     */
    public final HashMap<String, VideoInfo> cachedVideos;

    public File cacheDir = null;


    public VideoLoader(Context context) {
        this.context = context;
        cachedVideos = new HashMap<String, VideoInfo>();
        SharedPrefs.getDownloadDirectory(context);
        // The directory named by SharedPrefs.getDownloadDirectory is created, parents included, if
        // it is missing, so later file writes under it have a parent to land in.
        cacheDir = new File(SharedPrefs.getDownloadDirectory(context));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

    }


    /**
     * Routes a status code in msg.what to the listener registered under cacheKey. Codes are 0
     * initialized, 1 done, 2 failed, 3 progress and 5 network status, and msg.obj holds a
     * VideoInfo, Exception, Long or String to match. url is passed through to the callbacks
     * untouched.
     */
    public final void dispatchMessage(Message msg, String cacheKey, String url) {
        VideoLoadListener listener = listeners.get(cacheKey);
        if (listener != null) {
            VideoInfo vi;
            switch (msg.what) {
                case 0: // initialized
                    vi = (VideoInfo) msg.obj;
                    // The VideoInfo is cached before the callback, so the listener can already
                    // find it in cachedVideos.
                    cachedVideos.put(vi.url, vi);
                    listener.videoInitialized(vi, url);
                    break;

                case 1: // success
                    loadingTasks.remove(cacheKey);
                    vi = (VideoInfo) msg.obj;
                    listener.videoLoaded(vi, url);
                    break;

                case 2: // fail
                    loadingTasks.remove(cacheKey);
                    Exception ex = (Exception) msg.obj;
                    listener.videoLoadingFailed(ex, url, cacheKey);
                    break;

                // The meaning of the args depends on the sender. Album downloads set arg1 to a
                // percentage and arg2 to the count of finished images, playlist downloads set only
                // arg1, and direct downloads set neither, so both read as 0.
                case 3: // progress
                    int percent = msg.arg1;
                    int downloaded = msg.arg2;
                    Long itemBytes = (Long) msg.obj;
                    listener.videoBufferProgressChanged(itemBytes, url, percent, downloaded);
                    break;
                // Carries a user-facing text, such as the no-Wi-Fi string sent just before a
                // loader throws or stops.
                case 5:
                    String info = (String) msg.obj;
                    listener.networkStatus(info);
                default:
                    break;
            }
        }
    }

    /**
     * Chooses the download strategy from category and ext and returns a VideoInfo describing the
     * result. infile is the output file, and its parent directory receives every downloaded piece.
     * Failures, a missing Wi-Fi connection and cancellation through t.stopped are reported by
     * throwing IOException, which the caller has to handle.
     */
    public static VideoInfo loadVideo(VideoLoader loader, int category, String url, String refer, File infile, String ext, VideoLoaderThread t) throws IOException {

        VideoInfo vi;
        // Categories other than 0 and 3 are treated as video, and only the two album categories
        // take the JSON path further down.
        if (category != 0 && category != 3) {

            if ("m3u".equals(ext) || "m3u8".equals(ext)) {
                if (URLUtil.isNetworkUrl(url)) {
                    // When this SharedPrefs flag is set, the active network must be Wi-Fi.
                    // Otherwise listeners get a code 5 message and the download aborts before any
                    // request is made. The same check repeats before each segment.
                    if (SharedPrefs.readFlagWithDefault(loader.context)) {
                        ConnectivityManager mConnectivity = (ConnectivityManager) loader.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
                        if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
                            Message msg = Message.obtain();
                            msg.what = 5;
                            msg.obj = loader.context.getString(R.string.msg_no_wifi);
                            loader.dispatchMessage(msg, infile.getAbsolutePath(), url);
                            throw new IOException("wifi connection is not available.");
                        }
                    }
                    // Cached segments are counted before the playlist is fetched, because
                    // parsePlaylist below rewrites infile, and infile.exists() is then tested
                    // against this earlier listing.
                    ArrayList<File> cachedChapters = listSegmentFiles(infile.getParent());
                    ArrayList<String> segments = new ArrayList<String>();

                    InputStream inputStream = HttpHelper.getStream(url.toString(), null);
                    if (inputStream == null) {
                        throw new IOException("stream is null");
                    }
                    // Besides returning the segment URLs, this overwrites infile with a local
                    // playlist whose entries are chapter0.ts, chapter1.ts and so on, in the same
                    // order.
                    segments = parsePlaylist(inputStream, infile);
                    if (segments == null) {
                        throw new IOException("playlist read failed");
                    }
                    int startPos = 0;
                    if (!infile.exists() || cachedChapters.size() <= 0) {
                        startPos = 0;
                    } else {
                        // With at least as many cached files as playlist entries, the download
                        // counts as complete: code 1 is sent and no segment is fetched.
                        if (cachedChapters.size() >= segments.size()) {
                            vi = new VideoInfo();
                            vi.url = infile.getAbsolutePath();
                            // For playlists, length holds the number of segments, not a byte
                            // count.
                            vi.length = segments.size();
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = vi;
                            loader.dispatchMessage(msg, infile.getAbsolutePath(), url);
                            return vi;
                        } else {
                            // Resumes one below the number of cached files, so the last file
                            // written is fetched again. With chapter0.ts to chapter4.ts on disk (5
                            // files) and 10 segments, the loop restarts at index 4.
                            startPos = cachedChapters.size() - 1;
                        }
                    }

                    vi = new VideoInfo();
                    vi.url = infile.getAbsolutePath();
                    vi.length = segments.size();
                    boolean dispatchInitialized = false;

                    // The running byte total sent with progress starts from StringUtils.getDirSize
                    // of the output directory and grows by every byte read below.
                    long contentLength = StringUtils.getDirSize(infile.getParent());
                    long t_last = System.currentTimeMillis();
                    // Progress messages are throttled to at most one per 5000 ms of wall time,
                    // checked after each finished segment.
                    long t_step = 5000;
                    String sourceUrl = null;

                    for (int i = startPos; i < segments.size(); i++) {
                        // The first iteration sends code 0 before anything else, so the listener
                        // gets the VideoInfo and dispatchMessage caches it before any segment is
                        // written.
                        if (!dispatchInitialized) {
                            Message msg = Message.obtain();
                            msg.what = 0;
                            msg.obj = vi;
                            loader.dispatchMessage(msg, infile.getAbsolutePath(), url);
                            dispatchInitialized = true;
                        }

                        // Cancellation is checked once per segment, so a segment already in
                        // progress is finished before the loop stops.
                        if (t.stopped) {
                            break;
                        }


                        if (SharedPrefs.readFlagWithDefault(loader.context)) {
                            ConnectivityManager mConnectivity = (ConnectivityManager) loader.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo info = mConnectivity.getActiveNetworkInfo();
                            if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
                                Message msg = Message.obtain();
                                msg.what = 5;
                                msg.obj = loader.context.getString(R.string.msg_no_wifi);
                                loader.dispatchMessage(msg, infile.getAbsolutePath(), url);
                                throw new IOException("wifi connection is not available.");
                            }
                        }

                        File outdir = new File(infile.getParent());
                        URL u;
                        // A segment entry that is not an http(s) URL is resolved against the
                        // playlist's own location, which is looked up once and then reused for
                        // later segments through sourceUrl.
                        if (!URLUtil.isNetworkUrl(segments.get(i))) {
                            try {
                                if(sourceUrl == null || sourceUrl.trim().length() == 0) {
                                    // Jsoup fetches the playlist URL, and doc.location() gives the
                                    // final URL after any redirects Jsoup followed, so relative
                                    // segments resolve against where the playlist actually lives.
                                    Document doc = Jsoup.connect(url).ignoreContentType(true).get();
                                    sourceUrl = doc.location();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            String protocol = new URL(sourceUrl).getProtocol();
                            String host = new URL(sourceUrl).getHost();
                            // The port falls back to the scheme default when the URL has none:
                            // getPort() returns -1, so https gives 443 and http gives 80.
                            String port = "80";
                            if (new URL(sourceUrl).getPort() > 0) {
                                port = "" + new URL(sourceUrl).getPort();
                            } else {
                                port = "" + new URL(sourceUrl).getDefaultPort();
                            }
                            String hostUrl = protocol + "://" + host + ":" + port;
                            // hostUrl always ends with the port digits, so the choice in practice
                            // rests on whether the segment starts with "/". Root-relative paths go
                            // through CommonUtils.concatPair with the host, and other entries are
                            // resolved by java.net.URL against sourceUrl. For example, "seg1.ts"
                            // under a playlist at /a/list.m3u8 resolves to /a/seg1.ts on the same
                            // host.
                            if ((hostUrl.endsWith("/") || segments.get(i).startsWith("/"))) {
                                u = new URL(CommonUtils.concatPair(hostUrl, segments.get(i)));
                            } else {
                                u = new URL(new URL(sourceUrl), segments.get(i));
                            }
                        } else {
                            u = new URL(segments.get(i));
                        }
                        URLConnection cn = u.openConnection();
                        cn.connect();
                        byte[] buffer = new byte[2048];
                        InputStream is = cn.getInputStream();
                        // The file name chapterN.ts uses the segment's playlist index, matching
                        // the names written into the local playlist by parsePlaylist, so the
                        // rewritten playlist points at these files.
                        FileOutputStream fos = new FileOutputStream(outdir.getAbsolutePath() + "/chapter" + i + ".ts");
                        int numRead;
                        while ((numRead = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, numRead);
                            contentLength += numRead;
                        }
                        fos.close();
                        is.close();

                        if (!dispatchInitialized) {
                            Message msg = Message.obtain();
                            msg.what = 0;
                            msg.obj = vi;
                            loader.dispatchMessage(msg, infile.getAbsolutePath(), url);
                            dispatchInitialized = true;
                        } else {
                            if (dispatchInitialized) {
                                long now = System.currentTimeMillis();
                                if (now > t_last + t_step) {

                                    Message msg = Message.obtain();
                                    msg.what = 3;
                                    msg.obj = new Long(contentLength);
                                    // The percentage is based on segments started, not finished:
                                    // i=3 of 10 segments gives round(0.3*100) = 30.
                                    msg.arg1 = Math.round(i * 1.0f / segments.size() * 100);
                                    loader.dispatchMessage(msg, infile.getAbsolutePath(), url);
                                    t_last = now;
                                }
                            }
                        }
                    } // end for

                    // A stop request makes the loop break and then surfaces here as an
                    // IOException, so callers never see a cancelled download returned as a
                    // success.
                    if (t.stopped) {
                        throw new IOException("stop by outside command.");
                    }
                    return vi;
                 } else {
                    // When url is not an http(s) URL, the playlist is only read to count its
                    // entries. Passing null to parsePlaylist discards the rewritten text, and
                    // vi.url stays the source url.
                    URL url_obj = new URL(url);
                    URLConnection connection = url_obj.openConnection();
                    connection.setRequestProperty("Accept", "*/*");
                    connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
                    connection.setRequestProperty("Accept-Language", "zh-cn");
                    if (refer != null) {
                        connection.setRequestProperty("Referer", refer);
                    }
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");
                    connection.connect();
                    InputStream cn = null;
                    try {
                        cn = connection.getInputStream();
                    } catch (FileNotFoundException ex) {
                        cn = null;
                    }

                    if (cn == null) {
                        throw new IOException("stream is null");
                    }

                    vi = new VideoInfo();
                    vi.url = url;
                    ArrayList<String> _segments = new ArrayList<String>();
                    _segments = parsePlaylist(cn, null);
                    if (_segments == null) {
                        throw new IOException("playlist read failed");
                    }
                    vi.length = _segments.size();
                    return vi;
                 }
            } else {
            // Any video extension other than m3u or m3u8 is treated as a single file and
            // downloaded with resume enabled.
            return loader.loadDirectVideo(url, refer, infile, true, t);
         }
        } else {

            // Album path for categories 0 and 3. A network URL is signed and its images are
            // downloaded one by one; any other url is only parsed for a count.
            if (URLUtil.isNetworkUrl(url)) {
                if (SharedPrefs.readFlagWithDefault(loader.context)) {
                    ConnectivityManager mConnectivity = (ConnectivityManager) loader.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = mConnectivity.getActiveNetworkInfo();
                    if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
                        Message msg = Message.obtain();
                        msg.what = 5;
                        msg.obj = loader.context.getString(R.string.msg_no_wifi);
                        loader.dispatchMessage(msg, infile.getAbsolutePath(), url);
                        throw new IOException("wifi connection is not available.");
                    }
                }
                HashMap<String, String> params = StringUtils.parseQueryParams(url);

                // The signature input is built from the "t" and "id" query parameters.
                // String.valueOf turns a missing id into the text "null" rather than failing.
                String input = CommonUtils.concatPair(params.get("t"), String.valueOf(params.get("id")));
                String csk = StringUtils.sign(loader.context, input);
                String utoken = UserManager.getInstance().getUserToken(loader.context);
                String sid = UserManager.getInstance().getSessionId(loader.context);

                // These user and signature values travel with the request through
                // HttpHelper.getText; avc is a fixed "80".
                HashMap<String, String> map = new HashMap<>();
                String kd = UserManager.getInstance().isNotVip(loader.context) + "";
                map.put("kd", kd);
                map.put("utoken", utoken);
                map.put("sid", sid);
                map.put("csk", csk);
                map.put("avc", "80");

                // Only .jpg files (category 0) or .gif files (category 3) in the output directory
                // count as cached pieces.
                ArrayList<File> cachedChapters = listMediaFiles(category, infile.getParent());
                ArrayList<String> segments = new ArrayList<String>();

                String respStr = HttpHelper.getText(url.toString(), map);

                if (respStr == null) {
                    throw new IOException("stream is null");
                }
                // parseAlbum also overwrites infile with a listing of the numbered file names, and
                // it returns an empty list rather than null when the JSON has no usable entries.
                segments = parseAlbum(respStr, infile);
                int startPos = 0;
                if (!infile.exists() || cachedChapters.size() <= 0) {
                    startPos = 0;
                } else {
                    if (cachedChapters.size() >= segments.size()) {
                        vi = new VideoInfo();
                        vi.url = infile.getAbsolutePath();
                        // Album results record their size in segmentCount, whereas the video paths
                        // use length.
                        vi.segmentCount = segments.size();
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = vi;
                        loader.dispatchMessage(msg, infile.getAbsolutePath(), url);
                        return vi;
                    } else {
                        startPos = cachedChapters.size() - 1;
                    }
                }

                vi = new VideoInfo();
                vi.url = infile.getAbsolutePath();
                vi.segmentCount = segments.size();
                boolean dispatchInitialized = false;

                StringUtils.getDirSize(infile.getParent());
                for (int i = startPos; i < segments.size(); i++) {
                    if (SharedPrefs.readFlagWithDefault(loader.context)) {
                        ConnectivityManager mConnectivity = (ConnectivityManager) loader.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
                        if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
                            Message msg = Message.obtain();
                            msg.what = 5;
                            msg.obj = loader.context.getString(R.string.msg_no_wifi);
                            loader.dispatchMessage(msg, infile.getAbsolutePath(), url);
                            throw new IOException("wifi connection is not available.");
                        }
                    }

                    if (!dispatchInitialized) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = vi;
                        loader.dispatchMessage(msg, infile.getAbsolutePath(), url);
                        dispatchInitialized = true;
                    }

                    if (t.stopped) {
                        break;
                    }

                    // Images are named by zero-padded index, so index 7 becomes 0007.jpg, or
                    // 0007.gif for category 3, matching the names parseAlbum lists.
                    String filename = String.format("%04d", i) + ".jpg";
                    File outdir = new File(infile.getParent());

                    URL u = new URL(segments.get(i));
                    String filePath = outdir.getAbsolutePath() + "/" + filename;
                    if (category == 3) {
                        filePath = outdir.getAbsolutePath() + "/" + String.format("%04d", i) + ".gif";
                    }

                    // downloadFile retries on its own and returns 0 after its last failed try. A
                    // file that downloads with zero bytes also returns 0, and either case ends the
                    // whole album with an IOException.
                    long len = downloadFile(u, filePath, 0);
                    if (len == 0) {
                        throw new IOException("download fail filePath = " + filePath);
                    }
                    // When this SharedPrefs setting is on, each saved image is also inserted into
                    // the system MediaStore, with the zero-padded index as its title. A missing
                    // file is only logged.
                    if (SharedPrefs.isAutoCheckEnabled(loader.context)) {
                        try {
                            MediaStore.Images.Media.insertImage(loader.context.getContentResolver(),
                                    filePath, String.format("%04d", i), filePath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!dispatchInitialized) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = vi;
                        loader.dispatchMessage(msg, infile.getAbsolutePath(), url);
                        dispatchInitialized = true;
                    } else {
                        if (dispatchInitialized) {
                            // arg1 counts the current image as not yet done, while arg2 and
                            // segmentIndex count it as finished. For i=4 of 20 images, that gives
                            // percent round(0.2*100) = 20 and arg2 5, and obj carries only this
                            // image's byte count.
                            int percent = Math.round(1.0f * i / segments.size() * 100);
                            Message msg = Message.obtain();
                            msg.what = 3;
                            msg.obj = new Long(len);
                            msg.arg1 = percent; // percent
                            msg.arg2 = i + 1;
                            vi.segmentIndex = i + 1;
                            loader.dispatchMessage(msg, infile.getAbsolutePath(), url);
                        }
                    }
                } // end for

                if (t.stopped) {
                    throw new IOException("stop by outside command.");
                }
                return vi;
            } else {
                // A non-network album url is fetched without the signed map and only used to
                // report how many entries the album lists.
                String respStr = HttpHelper.getText(url, null);
                if (respStr == null) {
                    throw new IOException("stream is null");
                }
                vi = new VideoInfo();
                vi.url = url;
                vi.segmentCount = parseAlbum(respStr, null).size();
                return vi;
            }
        }
    }

    /**
     * Downloads one file into file and returns a VideoInfo whose length is the expected total byte
     * count. When supportContinue is true and file already has data, it asks for the remaining
     * bytes only. If the server does not honour that request, it calls itself again with
     * supportContinue false, which restarts from byte 0.
     */
    public final VideoInfo loadDirectVideo(String url, String refer, File file, boolean supportContinue, VideoLoaderThread t) throws IOException {
        // A non-network url is treated as a local path: nothing is downloaded, and the existing
        // file's size is returned.
        if (!URLUtil.isNetworkUrl(url)) {
            VideoInfo vi = new VideoInfo();
            vi.url = url;
            vi.length = new File(url).length();
            return vi;
        }

        if (SharedPrefs.readFlagWithDefault(context)) {
            ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mConnectivity.getActiveNetworkInfo();
            if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
                Message msg = Message.obtain();
                msg.what = 5;
                msg.obj = context.getString(R.string.msg_no_wifi);
                dispatchMessage(msg, file.getAbsolutePath(), url);
                throw new IOException("wifi connection is not available.");
            }
        }

        // A probe request resolves a single 301 or 302 redirect by hand, and any error here is
        // only logged, so the download carries on with the original url.
        String realUrl = url;
        if (URLUtil.isNetworkUrl(url)) {
            HttpURLConnection conn = null;
            try {
                URL _u = new URL(url);
                conn = (HttpURLConnection) _u.openConnection();

                // normally, 3xx is redirect
                conn.setRequestProperty("Accept", "*/*");
                conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                conn.setRequestProperty("Accept-Language", "zh-cn");
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");

                int status = conn.getResponseCode();
                if (status == HttpURLConnection.HTTP_MOVED_TEMP
                        || status == HttpURLConnection.HTTP_MOVED_PERM) {

                    realUrl = conn.getHeaderField("Location");

                    System.out.println("Redirected URL: " + realUrl);
                } else {
                    System.out.println("No redirection occurred.");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        URL url_obj = new URL(realUrl);
        URLConnection connection = url_obj.openConnection();
        connection.setRequestProperty("Accept", "*/*");
        connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
        connection.setRequestProperty("Accept-Language", "zh-cn");
        String host = null;
        // With no referer the URI is built from "", whose host is null, so the default User-Agent
        // is set.
        try {
            URI u = new URI(refer != null ? refer : "");
            host = u.getHost();
        } catch (URISyntaxException e) {
        }
        if (!"ku6".equals(host) && !"tudou".equals(host)) {
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");
        }

        // URLConnection.setRequestProperty replaces earlier values for the same key, so this block
        // decides the headers actually sent, including identity encoding and the Chrome
        // User-Agent.
        connection.setRequestProperty("Accept", "*/*");
        connection.setRequestProperty("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");
        connection.setRequestProperty("Accept-Encoding", "identity;q=1, *;q=0");
        connection.setRequestProperty("Accept-Language", "zh-CN,zh;q=0.8");
        connection.setRequestProperty("Connection", "keep-alive");
        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.162 Safari/535.19");

        // Resume starts one byte before the current end of file, so the last stored byte is
        // requested and rewritten. A 1000-byte file asks for "bytes=999-".
        long startPosition = -1;
        if (file.exists() && file.length() > 0 && supportContinue) {
            startPosition = file.length() - 1;
            connection.setRequestProperty("Range", "bytes=" + startPosition + "-");
        }

        connection.connect();
        // Anything other than 206 Partial Content means the Range header was ignored, so the
        // download restarts without resume instead of appending a full body at the offset.
        if (startPosition >= 0 && connection instanceof HttpURLConnection
                && ((HttpURLConnection) connection).getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
            return loadDirectVideo(url, refer, file, false, t); // resume not supported
        }
        // getContentLength returns -1 when the server sends no length. That is fatal for a fresh
        // download but only cancels the resume attempt.
        final long contentLength = connection.getContentLength();
        if (contentLength < 0) {
            if (startPosition < 0) {
                throw new IOException("contentLength is -1");
            } else {
                return loadDirectVideo(url, refer, file, false, t); // resume not supported
            }
        }

        InputStream cn = null;
        try {
            cn = connection.getInputStream();
        } catch (FileNotFoundException ex) {
            if (startPosition < 0) {
                throw ex;
            } else {
                return loadDirectVideo(url, refer, file, false, t); // resume not supported
            }
        }

        if (cn == null) {
            throw new IOException("stream is null");
        }
        // A text response under 1 MiB is taken to be an error or HTML page and rejected, so it is
        // never saved as the video.
        if (connection.getContentType() != null
                && connection.getContentType().startsWith("text") && contentLength < 1024 * 1024) {
            // html page, text, ...
            throw new IOException("cn.getContentType() is " + connection.getContentType());
        }

        VideoInfo vi = new VideoInfo();
        vi.url = file.getAbsolutePath();
        // When resuming, the total is the offset plus the remaining length. Offset 999 with a
        // Content-Length of 4001 gives 5000.
        if (startPosition > 0) {
            vi.length = startPosition + contentLength;
        } else {
            vi.length = contentLength;
        }
        boolean dispatchInitialized = false;

        long contentLengthSum = 0;

        // RandomAccessFile in "rw" mode keeps the existing bytes, which resume depends on. The
        // input stream is closed here if the file cannot be opened, because the finally block
        // below is not reached yet.
        RandomAccessFile outStream;
        try {
            outStream = new RandomAccessFile(file, "rw");
        } catch (IOException e) {
            cn.close();
            throw e;
        }
        try {
        if (startPosition > 0) {
            outStream.seek(startPosition);
        }
        byte[] buffer = new byte[2048];
        long t_last = System.currentTimeMillis();
        // Progress, and the Wi-Fi recheck that comes with it, run at most once per 2000 ms.
        long t_step = 2000;
        while (true) {
            int read = cn.read(buffer);
            if (read < 0) {
                break;
            }

            outStream.write(buffer, 0, read);
            contentLengthSum += read;
            if (!dispatchInitialized) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = vi;
                dispatchMessage(msg, file.getAbsolutePath(), url);
                dispatchInitialized = true;
            } else {
                if (dispatchInitialized) {
                    long now = System.currentTimeMillis();
                    if (now > t_last + t_step) {
                        Message msg = Message.obtain();
                        msg.what = 3;
                        msg.obj = new Long(startPosition + contentLengthSum);
                        dispatchMessage(msg, file.getAbsolutePath(), url);
                        // Losing Wi-Fi mid-transfer sends code 5 and ends the copy loop. Unless
                        // t.stopped is also set, the method then returns vi normally with a
                        // partial file on disk.
                        if (SharedPrefs.readFlagWithDefault(context)) {
                            ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo info = mConnectivity.getActiveNetworkInfo();
                            if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
                                msg.what = 5;
                                msg.obj = context.getString(R.string.msg_no_wifi);
                                dispatchMessage(msg, file.getAbsolutePath(), url);
                                break;
                            }
                        }
                        t_last = now;
                    }
                }
            }

            if (t.stopped) {
                break;
            }

        }

        } finally {
        try {
            outStream.close();
            cn.close();
        } catch (IOException e1) {
        }
        }

        if (t.stopped) {
            throw new IOException("stop by outside command.");
        }
        return vi;
    }

    /**
     * Lists .jpg files for category 0 or .gif files for category 3, ignoring case. Any other
     * category, or a path that is not a readable directory, gives an empty list.
     */
    public static ArrayList<File> listMediaFiles(int category, String path) {
        ArrayList<File> items = new ArrayList<File>();

        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (category == 0) {
                    if (files[i].getName().toLowerCase().endsWith(".jpg")) {
                        items.add(files[i]);
                    }
                } else if (category == 3) {
                    if (files[i].getName().toLowerCase().endsWith(".gif")) {
                        items.add(files[i]);
                    }
                }
            }
        }

        return items;
    }

    /**
     * Collects files whose names end in ".ts" exactly, case-sensitive. A missing or unreadable
     * directory gives an empty list.
     */
    public static ArrayList<File> listSegmentFiles(String path) {
        ArrayList<File> items = new ArrayList<File>();

        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().endsWith(".ts")) {
                    items.add(files[i]);
                }
            }
        }

        return items;
    }

    /**
     * Lines starting with "#" are copied verbatim, and every other line, blank ones included,
     * counts as a segment. Any exception returns null.
     */
    public static ArrayList<String> parsePlaylist(InputStream is, File file) {

        ArrayList<String> items = new ArrayList<String>();
        Writer out = null;

        try {
            // With a null file, the rewritten playlist goes to a StringWriter and is dropped, so
            // only the returned segment list matters.
            out = file != null ? new FileWriter(file) : new StringWriter();
            InputStreamReader reader = new InputStreamReader(is, "utf-8");
            BufferedReader buffer = new BufferedReader(reader);

            String line;
            int idx = 0;
            while ((line = buffer.readLine()) != null) {
                if (!line.trim().startsWith("#")) {
                    items.add(line.trim());
                    // Segment lines are replaced by local names numbered in playlist order, the
                    // same chapterN.ts names loadVideo writes segments under.
                    out.write("chapter" + idx + ".ts" + "\r\n");
                    idx++;
                } else {
                    out.write(line + "\r\n");
                }
            }
            out.flush();
            out.close();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                // The input stream is closed here on both success and failure, so callers must not
                // reuse it.
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return items;
    }

    // retries the download up to three more times before giving up with 0
    public static long downloadFile(URL file, String filePath, int count) {

        InputStream in = null;
        FileOutputStream out = null;
        long len = 0;
        // A null stream from HttpHelper.getStream fails on the first read, and that
        // NullPointerException is caught and retried like any other failure.
        try {
            in = HttpHelper.getStream(file.toString(), null);
            // Each attempt reopens filePath with FileOutputStream, which truncates it, so a retry
            // never appends to bytes left by a failed try.
            out = new FileOutputStream(filePath);
            byte[] buffer = new byte[2048];
            int numRead;


            long numWritten = 0;
            while ((numRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, numRead);
                numWritten += numRead;
            }
            len = numWritten;
        } catch (Exception exception) {
            exception.printStackTrace();
            if (count < 3) {
                // count tracks retry depth, so a call with count 0 makes at most four attempts.
                // The result is the byte count from the attempt that succeeded.
                len = downloadFile(file, filePath, count + 1);
            } else {
                return 0;
            }

        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return len;
    }

    /**
     * Turns album JSON into the list of URLs to download and writes the matching local file names
     * to file. A null album, a type other than 0 or 3, or a missing list gives an empty list.
     */
    public static ArrayList<String> parseAlbum(String albumJson, File file) {
        ArrayList<String> items = new ArrayList<String>();
        Album album = (Album) JsonUtils.fromJson(albumJson, new TypeToken<Album>() {
        }.getType());
        if (album != null) {
            // Type 0 takes each Photo's thumbpicurl, and type 3 takes each Gif's videoUrl.
            if (album.getType() == 0) {
                if (album.getPhotoList() != null) {
                    try {
                        Writer out = file != null ? new FileWriter(file) : new StringWriter();
                        for (int i = 0; i < album.getPhotoList().size(); i++) {
                            items.add(((Photo) album.getPhotoList().get(i)).getThumbpicurl());
                            // Names follow list position: the third entry is written as 0002.jpg.
                            String filename = String.format("%04d", i) + ".jpg";
                            out.write(filename + "\r\n");
                        }
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (album.getType() == 3) {
                if (album.getGifList() != null) {
                    try {
                        Writer out = file != null ? new FileWriter(file) : new StringWriter();
                        for (int i = 0; i < album.getGifList().size(); i++) {
                            items.add(((Gif) album.getGifList().get(i)).getVideoUrl());
                            String filename = String.format("%04d", i) + ".gif";
                            out.write(filename + "\r\n");
                        }
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return items;
    }

}
