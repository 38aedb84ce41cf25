// Stand-in for the RongCloud IM SDK class ImageMessage (RC:ImgMsg): the thumbnail travels as Base64, the image as the URL it was uploaded to.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;

    private ImageMessage() {
    }

    /** A received image: the thumbnail is written to a local file; without one the remote image serves as thumbnail. */
    public ImageMessage(JSONObject json) throws Exception {
        super(json);
        String imageUri = json.optString("imageUri", null);
        remoteUri = imageUri == null ? null : Uri.parse(imageUri);
        String thumb = json.optString("content", null);
        thumUri = thumb == null ? remoteUri : base64ToFile(thumb, ".jpg");
    }

    public static ImageMessage obtain() {
        return new ImageMessage();
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        return message;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public void setThumUri(Uri thumUri) {
        this.thumUri = thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    @Override
    public String objectName() {
        return "RC:ImgMsg";
    }

    @Override
    public JSONObject encode() throws Exception {
        return super.encode().putOpt("content", fileToBase64(thumUri))
                .putOpt("imageUri", remoteUri == null ? null : remoteUri.toString());
    }
}
