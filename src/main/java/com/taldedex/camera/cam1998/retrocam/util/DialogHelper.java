/*
 * Builds the app's dialogs: a full-screen progress dialog, a countdown that dismisses itself, and
 * yes/no confirmations. The countdown links a CountdownController to a large label and runs the
 * supplied action only when the count finishes, not when the user taps or cancels. The
 * confirmation helpers all route through showConfirmDialog, which sends both buttons to one
 * listener.
 */
package com.taldedex.camera.cam1998.retrocam.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.activity.BaseActivity;

public class DialogHelper {

    public static Dialog createProgressDialog(Activity activity, Integer rotation) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_progress);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // A null rotation leaves the progress image unrotated.
        rotation = rotation == null ? 0 : rotation;
        dialog.findViewById(R.id.image).setRotation(rotation);
        return dialog;
    }

    public static Dialog createCountdownDialog(final BaseActivity activity, final Runnable onFinish, final Integer timerSeconds) {

        AlertDialog.Builder countdownBuilder = new AlertDialog.Builder(activity);

        TextView countdownLabel = new TextView(activity);
        countdownBuilder.setView(countdownLabel);
        // Shows two-digit seconds after a fixed 00: prefix, so 3 shows 00:03 and 10 shows 00:10. A
        // null timerSeconds fails here on unboxing.
        countdownLabel.setText("00:" + (timerSeconds < 10 ? ("0" + timerSeconds) : timerSeconds));
        countdownLabel.setGravity(4);
        countdownLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        countdownLabel.setTextColor(ContextCompat.getColor(activity, R.color.white));
        countdownLabel.setTextSize(140);
        // The caller must show the returned dialog; the countdown itself starts before this method
        // returns.
        final AlertDialog dlg = countdownBuilder.create();
        dlg.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        final CountdownController timer = new CountdownController(countdownLabel, timerSeconds);
        timer.setOnFinishListener(new CountdownController.OnFinishListener() {
            @Override
            public void onFinish(CountdownController sender) {
                // The dialog is dismissed before onFinish runs, so the action runs with the
                // countdown already off the screen.
                dlg.dismiss();
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        });
        timer.setSeconds(timerSeconds);
        timer.start();

        // Tapping the number aborts the countdown: the dialog closes and the timer stops, and
        // onFinish is never run.
        countdownLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                timer.stop();
            }
        });

        // Also stops the timer when the dialog is cancelled, for example with the back key.
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                timer.stop();
            }
        });
        return dlg;
    }

    public static void showDeleteConfirm(Context cntx, final Runnable onYes, final Runnable onNo) {
        showConfirm(cntx, onYes, onNo, R.string.delete, R.string.remove_picture);
    }

    public static void showConfirm(Context cntx, Runnable onYes, final Runnable onNo, int title, int message) {
        showConfirmDialog(cntx, onYes, onNo, title, message, null);
    }

    /**
     * onYes is run without a null check, so it is required; onNo may be null. dialogResId sets the
     * positive button label and falls back to R.string.yes. Dismissing the dialog without pressing
     * a button runs neither callback.
     */
    public static void showConfirmDialog(Context cntx, final Runnable onYes, final Runnable onNo, int title, int message, Integer dialogResId) {
        final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        onYes.run();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        if (onNo != null) {
                            onNo.run();
                        }
                        break;
                }
            }
        };

        dialogResId = dialogResId == null ? R.string.yes : dialogResId;
        new AlertDialog.Builder(cntx).setTitle(title).setMessage(message).setPositiveButton(dialogResId, dialogClickListener)
                .setNegativeButton(R.string.no, dialogClickListener).show();
    }

    public static void showSaveConfirm(Context cntx, final Runnable onYes, final Runnable onNo) {
        showConfirm(cntx, onYes, onNo, R.string.save, R.string.save_picture);
    }
}
