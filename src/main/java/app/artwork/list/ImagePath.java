/*
 * Wraps a local file path for SingleImageAdapter.
 */
package app.artwork.list;

public class ImagePath {
    public String path;
    public ImagePath(String path) {
        this.path = path;
    }
}
