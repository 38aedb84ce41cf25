/*
 * Deletes, on the IntentService worker thread, the file whose path arrives in the intent's
 * "target" string extra. An empty or missing path, or a path with nothing on disk, makes the call
 * do nothing.
 */
package com.valtavan.erp.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;

public class DeleteFileService extends IntentService {


    public DeleteFileService() {
        this("DeleteFileService");
    }

    public DeleteFileService(String name) {
        super("DeleteFileService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String targetPath = intent.getStringExtra("target");
        if (TextUtils.isEmpty(targetPath)) {
            return;
        }
        File targetFile = new File(targetPath);
        if (targetFile.exists()) {
            targetFile.delete();
        }

    }
}
