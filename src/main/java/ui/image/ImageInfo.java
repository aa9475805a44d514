/*
 * Describes one image by source and position; width and height of -1 mean no preset size, and
 * gravity starts at 2 before MainHandler stores the scaled size.
 */
package ui.image;

public final class ImageInfo {

    public final String src;
    public final int position;
    public int width;
    public int height;
    public int gravity;


    public ImageInfo(String src, int position) {
        this.width = -1;
        this.height = -1;
        this.gravity = 2;
        this.src = src;
        this.position = position;
    }


}
