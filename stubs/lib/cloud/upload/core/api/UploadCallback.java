// A small replacement for the cloud upload library (cloud.upload.core.api), for running under Robolectric here.
package cloud.upload.core.api;

public interface UploadCallback {
    void onSuccess(String url);

    void onUploading(String path, float percent);

    void onFailed(String reason);
}
