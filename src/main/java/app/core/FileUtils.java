/*
 * Turns a file or content Uri into a java.io.File. getFile dispatches on the scheme, and for
 * content Uris getFileFromUri asks the provider for a data path and a display name. When that path
 * is empty, or points to a missing or zero-length file, resolvePath streams the content through
 * writeToCache into a copy inside the app cache dir. The File returned may therefore be a private
 * copy rather than the original. Null comes back for a null Uri, an unhandled scheme or a null
 * cursor.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static File getFileFromUri(Uri sourceUri,
                                      Context context) {

        File file = null;
        if (null == sourceUri) {
            return null;
        }

        // 尝试从 ContentProvider 中查询文件路径
        String[] projection = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME};
        final Cursor cursor = context.getContentResolver()
                .query(sourceUri,
                        projection, null, null, null);

        // A null cursor skips both the queried path and the cache copy, so the method returns
        // null.
        if (null != cursor) {
            // An empty cursor, or one without a column, gives null for that value.
            boolean hasRow = cursor.moveToFirst();

            int pathIdx = cursor.getColumnIndex(projection[0]);
            int displayIdx = cursor.getColumnIndex(projection[1]);
            String path = hasRow && pathIdx >= 0 ? cursor.getString(pathIdx) : null;
            String displayName = hasRow && displayIdx >= 0 ? cursor.getString(displayIdx) : null;

            cursor.close();

            if (!TextUtils.isEmpty(path)) {
                file = new File(path);
            }

            // Any one of three cases triggers the copy: no path, no file at the path, or a file of
            // zero bytes.
            if (file == null || !(file.exists() && file.length() > 0) || TextUtils.isEmpty(path)) {
                //无法直接使用查询到的路径时，复制到缓存目录
                path = resolvePath(context, sourceUri, displayName);
            }

            // If the copy also failed, path is null here and file keeps the File built from the
            // queried path, which may not exist.
            if(!TextUtils.isEmpty(path)) {
                file = new File(path);
            }
        }

        return file;

    }

    public static File getFile(Uri sourceUri,
                               Context context) {
        if (null == sourceUri) {
            return null;
        }

        File file = null;
        // 尝试从 Uri 的 scheme 下获取到文件路径
        String scheme = sourceUri.getScheme();
        switch (scheme) {
            case ContentResolver.SCHEME_FILE:

                // A file Uri already carries the filesystem path, so no provider lookup is needed.
                file = new File(sourceUri.getPath());
                break;
            case ContentResolver.SCHEME_CONTENT:
                file = getFileFromUri(sourceUri, context);
                break;
            default:
                break;
        }

        return file;
    }

    /**
     * 根据Uri转化返回路径
     *
     * @param context context
     * @param uri     uri
     * @return path
     */
    public static String resolvePath(Context context, Uri uri, String displayName) {

        InputStream inputStream = null;
        String filePath = null;
        // A Uri without an authority is never opened and yields null.
        if (uri.getAuthority() != null) {
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                // displayName comes from the cursor and becomes the cache file name.
                File file = writeToCache(context, inputStream, displayName);
                // writeToCache returns null when openInputStream gave null, and getPath then
                // throws; the catch below leaves filePath null in that case.
                filePath = file.getPath();

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return filePath;
    }

    /**
     * 当Cursor无法获取到路径的时候，将ContentProvider中的内容写入缓存目录
     *
     * @param mContext    mContext
     * @param inputStream inputStream
     * @return File
     * @throws IOException IOException
     */
    public static File writeToCache(Context mContext, InputStream inputStream,
                                    String displayName) throws IOException {
        if (inputStream == null) {
            return null;
        }
        // Copies in 8 KB chunks; read returns -1 at end of stream, and each write uses only len
        // bytes, so a short final read copies no stale buffer data.
        byte[] buffer = new byte[1024 * 8];
        int len = 0;
        File cacheDir = mContext.getCacheDir();
        // Only the last path segment of displayName is kept. The canonical check below also rejects
        // any name that still resolves outside the cache dir.
        File file = new File(cacheDir, new File(displayName).getName());
        // The trailing separator matters: for a cache dir of /data/app/cache, a path resolving to
        // /data/app/cacheX would pass a bare prefix test.
        String cachePath = cacheDir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(cachePath)) {
            throw new IOException("Invalid file name: " + displayName);
        }
        // An existing file with the same name is replaced, so two Uris with the same display name
        // share one cache file and the later copy wins.
        if (file.exists()) {
            file.delete();
        }

        OutputStream fos = new FileOutputStream(file);
        // The output stream is closed in finally even when a read or write throws, and the
        // IOException still reaches resolvePath.
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }
}
