// Stand-in for the RongCloud push SDK enum PushType: the channel a push notification came through.
package io.rong.push;

/**
 * The SDK has more channels.
 */
public enum PushType { RONG, XIAOMI, VIVO }
