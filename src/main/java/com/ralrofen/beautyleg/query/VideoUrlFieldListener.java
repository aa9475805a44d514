/*
 * Writes the text of one parsed XML element into the VideoUrl field that type selects. Types 0, 1
 * and 2 set referer, videotype and isRealfilepath as integers, 3 sets valid, 4 appends to the
 * media file list, and any other type sets filetype. Null or blank text leaves the object
 * unchanged.
 */
package com.ralrofen.beautyleg.query;

import android.sax.EndTextElementListener;

import com.ralrofen.beautyleg.entity.VideoUrl;
import com.ralrofen.beautyleg.utils.StringUtils;

public final class VideoUrlFieldListener implements EndTextElementListener {

    public final int type;
    public final VideoUrl videoUrl;

    public VideoUrlFieldListener(VideoUrl videoUrl, int type) {
        this.type = type;
        this.videoUrl = videoUrl;
    }

    @Override
    public final void end(String body) {
        switch(this.type) {
            case 0:
                if(body != null && !body.trim().equals("")) {
                    try {
                        // The text is not trimmed before parsing, so "12" gives 12 while " 12" or
                        // "abc" falls back to 0.
                        this.videoUrl.setReferer(Integer.valueOf(body));
                    } catch (NumberFormatException ex) {
                        this.videoUrl.setReferer(0);
                    }
                }
            break;
            case 1:
                if(body != null && !body.trim().equals("")) {
                    try {
                        this.videoUrl.setVideotype(Integer.valueOf(body));
                    } catch (NumberFormatException ex) {
                        this.videoUrl.setVideotype(0);
                        }
                    }
              break;
               case 2:
                if(body != null && !body.trim().equals("")) {
                    try {
                        this.videoUrl.setIsRealfilepath(Integer.valueOf(body));
                    } catch (NumberFormatException ex) {
                        this.videoUrl.setIsRealfilepath(0);
                        }
                    }
            break;
               case 3:
                if(body != null && !body.trim().equals("")) {
                    // Parsed through StringUtils.parseIntOrDefault with -1 as its first argument,
                    // instead of the try/catch used by the cases above.
                    int valid = StringUtils.parseIntOrDefault(-1, body);
                    this.videoUrl.setValid(valid);
                }
            break;
            case 4:
                if(body != null && !body.trim().equals("")) {
                    // Each matching element adds one entry, so repeated elements collect in
                    // document order.
                    this.videoUrl.getMediaFileList().add(body);
                }
            break;
               default:
                  if(body != null && !body.trim().equals("")) {
                     this.videoUrl.setFiletype(body);
                  }
                  break;
        }

    }
}
