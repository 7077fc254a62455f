/*
 * Builds three kinds of dialog: a horizontal download progress bar, a transparent loading spinner
 * and a two-button confirm prompt. The loading dialog routes the back key to an optional cancel
 * callback. The confirm dialog sends both buttons to one OnConfirmCallback, which extends
 * OnCancelCallback. Colours and fallback texts are applied inside the builders, so callers pass
 * only text and the callback.
 */
package com.evnono.publicresourcetrading.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.evnono.publicresourcetrading.R;

/**
 * 弹出框
 */

public class DialogUtil {

    /**
     * 显示下载进度框
     */
    public static ProgressDialog showProgressDialog(Context mContext) {
        ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(mContext);
        //设置水平进度条
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        //设置是否可以取消
        progressDialog.setCancelable(true);
        // Back still cancels the dialog, but a tap outside it does not.
        progressDialog.setCanceledOnTouchOutside(false);
        //设置进度条的标题
        progressDialog.setTitle("下载");
        //设置进度条的最大值
        progressDialog.setMax(100);
        //设置进度条的显示信息
        progressDialog.setMessage("正在下载中...");
        //对话框显示
        progressDialog.show();
        // Returned so the caller can push values in the 0–100 range set above, e.g. from
        // DownLoadApkUtil's onProgress.
        return progressDialog;
    }

    public static AlertDialog showLoadingDialog(Context context, @Nullable final DialogUtil.OnCancelCallback cancelCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.LoadingDialogStyle);
        builder.setView(R.layout.m_loading_dialog);
        // The dialog is not cancelable, so back only acts through the key listener below.
        builder.setCancelable(false);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // One press sends a down and an up event; only the up acts.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (cancelCallback != null) {
                            cancelCallback.onCancel(dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                    // Consumes both the down and the up event for back, so the default handling
                    // never runs on either.
                    return true;
                }
                return false;
            }
        });
        AlertDialog alertDialog = builder.show();
        // Done after show() because the window is set up by then. The transparent background
        // leaves only the custom layout visible.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return alertDialog;
    }
    public static void showConfirmDialog(Context context, @Nullable CharSequence title, CharSequence message, @NonNull final DialogUtil.OnConfirmCallback callback) {
        showConfirmDialogWithButtons(context, title, message, callback, "确认", "取消");
    }

    public static void showConfirmDialogWithButtons(Context context, @Nullable CharSequence title, CharSequence message,
                                                    @NonNull final DialogUtil.OnConfirmCallback callback, CharSequence positiveButtonText, CharSequence negativeButtonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        // An empty or null title falls back to a default heading.
        if (TextUtils.isEmpty(title)) builder.setTitle("提示");
        else builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        // A null button text falls back to the same default used by showConfirmDialog.
        builder.setPositiveButton(positiveButtonText == null ? "确认" : positiveButtonText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback runs before the dialog closes.
                        if (callback != null) callback.onConfirm();
                        dialog.cancel();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(negativeButtonText == null ? "取消" : negativeButtonText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A negative click calls onCancel with the dialog itself. A back press or
                        // outside tap closes the dialog without calling the callback.
                        if (callback != null) callback.onCancel(dialog);
                        dialog.cancel();
                        dialog.dismiss();
                    }
                });
        final AlertDialog dialog = builder.create();
        // Button colours are set in onShow because getButton has no buttons to return before the
        // dialog is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#92959f"));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#00d2ff"));
            }
        });
        dialog.show();
    }
    public interface OnSimpleConfirmCallback {
    }

    /**
     * Extends OnCancelCallback so one object handles both the confirm and cancel buttons.
     */
    public interface OnConfirmCallback extends DialogUtil.OnCancelCallback {
        void onConfirm();
    }
    public interface OnCancelCallback {
        void onCancel(DialogInterface dialog);
    }
}
