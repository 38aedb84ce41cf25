// Stand-in for the RongCloud push SDK class MiMessageReceiver: the Xiaomi push receiver as the Xiaomi stand-in delivers it; nothing is forwarded to Rong push here.
package io.rong.push.platform.mi;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiMessageReceiver extends PushMessageReceiver {
}
