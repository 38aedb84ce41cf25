package com.valtavan.qfangpatch.callback;

import java.io.File;

public interface PatchRequestCallback {


    /**
     * This method will be called before client request the tinker server
     * check whether this client can request the network or not
     *
     * @return return whether can do request
     */
    boolean beforePatchRequest();

    /**
     * called when the downloaded patch file passed the hash check
     *
     * @param patchFile
     * @param newVersion
     * @param oldVersion
     */
    boolean onPatchUpgrade(File patchFile, String newVersion, String oldVersion);

    /**
     * Called by PatchManger.update when the patch info is null or lacks number, URL or hash.
     */
    void onPatchSyncFail(Exception exception);

    /**
     * Also called when checkPatchHash returns false for a downloaded file.
     */
    void onPatchDownloadFail(Exception exception, String newVersion, String oldVersion);

    /**
     * @param patchFile
     * @param newPatchFileRsaMD5
     * @return check whether the patch file download is valid
     */
    boolean checkPatchHash(File patchFile, String newPatchFileRsaMD5);
}
