/*
 * Builds the privacy notice text and shows it in a QMUI message dialog. buildLinkedText puts a
 * touchable span on every occurrence of the two bracketed titles, each opening the matching
 * AgreementLinks page. showPrivacyDialog adds a 12sp size span over the whole text, blocks
 * cancelling and offers two actions: decline kills the process, confirm runs the callback and then
 * dismisses. getPrivacyText returns the same linked text without the size span.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.ui.profile.AgreementLinks;

import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.sm.chinese.poetry.child.R;

/**
 * 隐私政策弹窗辅助类
 * 封装了隐私政策/服务协议文本的构建与展示。
 */
public class PrivacyPolicyDialog {

    /**
     * 显示隐私政策弹窗
     *
     * @param context 弹窗显示所需的上下文
     * @param callback 用户点击“确定”按钮后的回调
     */
    public static void showPrivacyDialog(final Context context, final PrivacyAgreeCallback callback) {
        StringBuilder message = new StringBuilder();
        message.append("尊敬的用户您好：\n");
        message.append("请授权存储卡,位置,电话权限，确保资料畅通下载以及本应用的正常使用，权限仅应用内部使用，不会泄漏任何信息，请您放心。\n");
        message.append("您可阅读");
        message.append("《隐私政策》");
        message.append("和");
        message.append("《服务协议》");
        message.append("来了解更多详细内容。");

        // 设置带可点击链接的富文本内容
        SpannableString linkedText = buildLinkedText(context, message.toString());
        // applyDimension turns 12sp into pixels for the current display metrics, and
        // AbsoluteSizeSpan's int constructor takes pixels; the span runs from 0 to the text's
        // length.
        linkedText.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics())), 0, linkedText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // With cancel and outside touch both disabled, the two actions are the only way to close
        // the dialog.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("温馨提示")
                .setMessage(linkedText)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addAction("暂不使用", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int which) {
                        // Declining ends the app's own process at once; the callback is not run
                        // and the dialog is not dismissed first.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int which) {
                        // The callback runs before dismiss, so it executes while the dialog is
                        // still showing.
                        callback.onAgree();
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * 获取带有可点击链接的隐私文案
     */
    public static SpannableString getPrivacyText(Context context) {
        // Builds the same message as showPrivacyDialog separately; an edit to one message needs
        // the same edit here to keep them matching.
        StringBuilder message = new StringBuilder();
        message.append("尊敬的用户您好：\n");
        message.append("请授权存储卡,位置,电话权限，确保资料畅通下载以及本应用的正常使用，权限仅应用内部使用，不会泄漏任何信息，请您放心。\n");
        message.append("您可阅读");
        message.append("《隐私政策》");
        message.append("和");
        message.append("《服务协议》");
        message.append("来了解更多详细内容。");
        return buildLinkedText(context, message.toString());
    }

    public static SpannableString buildLinkedText(final Context context, String message) {
        int linkColor = ContextCompat.getColor(context, R.color.colorPrimaryDark);
        int linkPressColor = ContextCompat.getColor(context, R.color.colorPrimary);
        // Fully transparent, passed as both the normal and the pressed background so a press
        // changes only the text color.
        int defaultColor = Color.parseColor("#00000000");
        SpannableString spannableString = new SpannableString(message);
        int index = 0;

        // Each match moves index past the title, so the next indexOf starts after it and the loop
        // ends once indexOf returns -1; a six-character title found at 40 is spanned from 40 to 46
        // and the search resumes at 46. A message without the title gets no span.
        while (index > -1) {
            index = message.indexOf("《服务协议》", index);
            if (index > -1) {
                int linkStart = index;
                int linkEnd = index += "《服务协议》".length();
                QMUITouchableSpan clickableSpan = new QMUITouchableSpan(linkColor, linkPressColor, defaultColor, defaultColor) {
                    @Override
                    public void onSpanClick(View widget) {
                        AgreementLinks.openServiceAgreement(context);
                    }
                };
                spannableString.setSpan(clickableSpan, linkStart, linkEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        // Reset so the second pass searches the whole message again for the other title.
        index = 0;
        while (index > -1) {
            index = message.indexOf("《隐私政策》", index);
            if (index > -1) {
                int linkStart = index;
                int linkEnd = index += "《隐私政策》".length();
                QMUITouchableSpan clickableSpan = new QMUITouchableSpan(linkColor, linkPressColor, defaultColor, defaultColor) {
                    @Override
                    public void onSpanClick(View widget) {
                        AgreementLinks.openPrivacyPolicy(context);
                    }
                };
                spannableString.setSpan(clickableSpan, linkStart, linkEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }

    /**
     * 隐私弹窗确认后的回调
     */
    public interface PrivacyAgreeCallback {
        void onAgree();
    }
}
