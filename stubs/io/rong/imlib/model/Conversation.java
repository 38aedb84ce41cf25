// Stand-in for the RongCloud IM SDK class Conversation: only its conversation type is used.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        /**
         * Unlike the SDK, only two types.
         */
        NONE(0), PRIVATE(1);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ConversationType setValue(int value) {
            for (ConversationType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return NONE;
        }
    }
}
