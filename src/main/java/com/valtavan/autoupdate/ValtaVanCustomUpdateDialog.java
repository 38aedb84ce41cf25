/*
 * Shows an update prompt that cannot be dismissed by back or outside touch, with the release
 * notes, at 82% of the screen width. The right button either installs an APK already in the cache,
 * when hasLocal is true, or passes the Update to the listener. The left button is shown unless
 * status is 2; it closes the prompt and calls listener.cancel. Nothing is shown unless the context
 * is an Activity that is not finishing. This class never calls noUpdate or onError.
 */
package com.valtavan.autoupdate;

import com.nostra13.universalimageloader.utils.StorageUtils;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.common.util.Utils;

import java.io.File;

public class ValtaVanCustomUpdateDialog {

    public static void show(final Context context, final Update update, final boolean hasLocal, final UpdateListener listener) {
        if (isContextValid(context) == false) {
            return;
        }
        Dialog alertDialog = new Dialog(context, R.style.custom_dialog);
        // Back presses and outside touches cannot close it; only the buttons can.
        alertDialog.setCancelable(false);
        alertDialog.setContentView(R.layout.dialog_update);
        Window window = alertDialog.getWindow();
        final Dialog dialog = alertDialog;
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Example: a screen 1080 px wide gives 885, since 885.6 is cut down to a whole number.
        lp.width = (int) (Utils.getScreenWidth(context.getApplicationContext()) * 0.82);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        tvMessage.setText(update.updateContent);
        // A local APK shows the tip and relabels the right button to install now.
        if (hasLocal) {
            dialog.findViewById(R.id.tvTip).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.tvRight)).setText("立即安装");
        }
        dialog.findViewById(R.id.tvRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before installing or calling back, so the Activity is not
                // finished while the dialog is still showing.
                dialog.cancel();
                if(hasLocal){
                    // Rebuilds the path DownloadService writes to; the file is not checked again
                    // here.
                    File cacheDirectory = StorageUtils.getCacheDirectory(context.getApplicationContext());
                    String release_lx_apk_name = UpdateHelper.getUpgradeApkName(update.clientVersion);
                    File localFile =new File(cacheDirectory, release_lx_apk_name);
                    UpdateHelper.installAPk(context,localFile);
                }else {
                    if(listener!=null){
                        listener.onUpdate(update);
                    }
                }
            }
        });
        //不是强制更新，显示取消按钮
        if(update.status==2){
            // With the left button gone, the right action is the only way out, so the update
            // cannot be skipped.
            dialog.findViewById(R.id.tvLeft).setVisibility(View.GONE);
        }else{
            dialog.findViewById(R.id.tvLeft).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.tvLeft).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    if(listener!=null){
                        listener.cancel();
                    }
                }
            });
        }
        dialog.show();
    }


    /**
     * Any other Context, or a finishing Activity, makes show return without displaying anything.
     */
    private static boolean isContextValid(Context context) {
        if (context instanceof Activity == false) {
            return false;
        }
        if (((Activity) context).isFinishing() == true) {
            return false;
        }
        return true;
    }

    /**
     * Callbacks for the update flow; this dialog uses only onUpdate and cancel.
     */
    public interface UpdateListener {
        void onUpdate(Update update);
        void cancel();

        void noUpdate();

        void onError();
    }
}
