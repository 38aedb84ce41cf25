package com.valtavan.qfangpatch.callback;

/**
 * Base of the patch request callbacks handed to PatchManger.init.
 */
public abstract class DefaultPatchRequestCallback implements PatchRequestCallback {
}
