/*
 * Checks for a newer app version on a background task and, if one is found, shows an update dialog
 * listing the release notes. Tapping the download control starts an APK download and keeps its
 * OkHttp Call in currentCall, so a later tap can cancel it. Download callbacks post their UI work
 * to the main thread, and a successful download hands the file to VersionManager for install.
 */
package app.ui.profile

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.MainThread
import app.net.UrlHelper
import app.widget.DialogHelper
import com.s.ads.R
import com.sm.app.wallpaper.UpdateResult
import com.sm.app.wallpaper.VersionManager
import com.sm.chinease.poetry.base.FileUtil
import com.sm.chinease.poetry.base.Tips
import com.sm.chinease.poetry.base.network2.Download
import com.sm.chinease.poetry.base.rview.RViewAdapter
import com.sm.chinease.poetry.base.rview.RViewHolder
import com.sm.chinease.poetry.base.task.Task
import com.sm.chinease.poetry.base.task.TaskManager
import okhttp3.Call
import java.io.File

class VersionChecker {

    /**
     * Holds the download in progress, if any. It is replaced each time a new download starts.
     */
    private var currentCall: Call? = null
    /**
     * Runs the check on a light background task and returns quietly if the installed version is
     * already the newest. The dialog is shown only when the result reports isOk.
     */
    fun checkNewVersion2(context: Context) {
        TaskManager.getInstance().postLight(object : Task() {
            override fun run() {
                val result = VersionManager.getInstance().checkNewVersion(context, "ch")
                if (result.isNewest) return
                if (result.isOk) {
                    Tips.tipInBGThread(context, "发现最新版")
                    showVersionDialog(context, result)
                }
            }
        })

    }

    /**
     * The dialog has fixed dimension resources and ignores touches outside it, so it closes only
     * through its own controls or a finished download.
     */
    private fun showVersionDialog(context: Context, result: UpdateResult) {
        val content: View = View.inflate(context, R.layout.layout_update, null)
        val dialog: Dialog = DialogHelper.createDialog(context, content, context.resources.getDimensionPixelSize(R.dimen.update_dialog_width), context.resources.getDimensionPixelSize(R.dimen.update_dialog_height), R.drawable.dialog_bg)
        dialog.setCanceledOnTouchOutside(false)

        val intro = result.data?.intro
        if (intro != null) {
            // Release notes come as one comma-separated string, so "a,b" becomes two rows. An
            // empty intro still yields one empty row.
            val infosList = intro.split(",")
            val updateAdapter: RecyclerView.Adapter<*> = UpdateInfoAdapter(context, infosList)
            val update_intro = content.findViewById<RecyclerView>(R.id.id_update_intro)
            update_intro.layoutManager = LinearLayoutManager(context)
            update_intro.adapter = updateAdapter
            updateAdapter.notifyDataSetChanged()
        }

        val new_version_download = content.findViewById<View>(R.id.id_download_new_version)
        val download_progress = content.findViewById<ProgressBar>(R.id.id_download_progress)
        new_version_download.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The local file name is taken from the download URL and placed under a fixed
                // download directory.
                val filePath = "/mnt/sdcard/Poetry/download/" + FileUtil.getFileName(result.data.download)
                // Cancels any earlier download and resets the bar, so repeated taps restart the
                // download instead of running two at once.
                if (currentCall != null) {
                    if (currentCall != null) currentCall!!.cancel()
                    currentCall = null
                    download_progress.progress = 0
                }
                // The download URL is resolved through UrlHelper. The returned Call is stored so
                // the next tap can cancel it.
                currentCall = Download.get().downloadToAbsPath(UrlHelper.resolveUrl(result.data.download),
                        filePath, object : Download.OnDownloadListener {
                    // Failure only shows a tip. The dialog stays open so the user can tap again.
                    override fun onDownloadFailed(call: Call) {
                        MainThread.getInstance().post(object : Task() {
                            override fun run() {
                                Tips.tipShort(context, context.getString(R.string.update_download_failed))
                            }
                        })
                    }

                    override fun onDownloadSuccess(call: Call) {
                        MainThread.getInstance().post(object : Task() {
                            override fun run() {
                                dialog.dismiss()
                                Tips.tipShort(context, R.string.download_success)
                            }
                        })
                        // The install runs right away on the callback's thread, while the dismiss
                        // and tip are posted to the main thread.
                        VersionManager.getInstance().installApk(context, File(filePath))
                    }

                    // Progress values are posted to the main thread because the ProgressBar is a
                    // view.
                    override fun onDownloading(call: Call, progress: Int) {
                        MainThread.getInstance().post(object : Task() {
                            override fun run() {
                                download_progress.progress = progress
                            }
                        })
                    }
                })
            }
        })
    }

    /**
     * Shows one release-note string per row in the item_update text view. A null holder is
     * skipped.
     */
    class UpdateInfoAdapter(context: Context, data: List<String>) : RViewAdapter<String>(context, data) {
        override fun bindDataToView(holder: RViewHolder?, position: Int) {
            if (null != holder) holder.setText(R.id.id_update_text, datas[position])
        }

        override fun getLayoutId(): Int {
            return R.layout.item_update
        }
    }
}
