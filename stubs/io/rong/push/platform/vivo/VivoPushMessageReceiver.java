// Stand-in for the RongCloud push SDK class VivoPushMessageReceiver: the vivo push receiver as the vivo stand-in delivers it; nothing is forwarded to Rong push here.
package io.rong.push.platform.vivo;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {
}
