// A small replacement for the cloud upload library (cloud.upload.core.api), for running under Robolectric here.
// Uploads a file to the accounts server's avatar endpoint (the one UserManager.changeUserAvatar
// posts to, part "file", for the uid that starts the remote name "<uid>_<time>.<ext>") and answers
// the URL where the server serves it, built as UserManager.getRealAvatar builds avatar URLs.
// Progress is reported as a percentage of the file's bytes sent.
package cloud.upload.core.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.s.user.UserConstants;
import com.s.user.UserManager;
import com.s.user.UserResult;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class UploadManager {

    private static final UploadManager sInstance = new UploadManager();

    private final OkHttpClient client = new OkHttpClient();

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        return sInstance;
    }

    public void upload(final String localPath, String remoteName, final UploadCallback callback) {
        File file = new File(localPath);
        int sep = remoteName.lastIndexOf('_');
        String uid = sep > 0 ? remoteName.substring(0, sep) : remoteName;

        RequestBody fileBody = new ProgressBody(RequestBody.create(null, file), localPath, callback);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(UserConstants.FILE, remoteName, fileBody)
                .build();
        Request request = new Request.Builder()
                .url(UserConstants.CHANGE_AVATAR + "?" + UserConstants.UID + "=" + uid)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        callback.onFailed("HTTP " + response.code());
                        return;
                    }
                    String respStr = response.body().string();
                    UserResult result = null;
                    try {
                        result = new Gson().fromJson(respStr, UserResult.class);
                    } catch (RuntimeException e) {
                        callback.onFailed("bad reply: " + e.getMessage());
                        return;
                    }
                    if (result == null || result.user == null || TextUtils.isEmpty(result.user.avatar)) {
                        callback.onFailed(result == null ? "empty reply" : String.valueOf(result.msg));
                        return;
                    }
                    callback.onSuccess(UserManager.getRealAvatar(result.user.avatar));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final String path;
        private final UploadCallback callback;

        ProgressBody(RequestBody delegate, String path, UploadCallback callback) {
            this.delegate = delegate;
            this.path = path;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    if (total > 0) {
                        callback.onUploading(path, written * 100f / total);
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
