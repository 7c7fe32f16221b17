/*
 * Groups shared constants for asynchronous work: two serializable enums, one for priority levels
 * and one for workload kinds, plus string tags. AsyncTag is an inner class, but its compile-time
 * constants are read as AsyncUtils.AsyncTag.NAME without any instance.
 */
package com.brivirix.barcode.qrcode;

import java.io.Serializable;

public class AsyncUtils {
    public static enum Priority implements Serializable {
        NORM_PRIORITY,
        MIN_PRIORITY,
        MAX_PRIORITY
    }
    
    public static enum Business implements Serializable {
        CPU,
        HIGH_IO,
        LOW_IO
    }

    public class AsyncTag {
        public static final String DEFALUT_THREADPOOL_TAG = "default";
        public static final String MBLOG_PICTURE_TAG = "mblog_picture";
        public static final String ASYNC_CARD_TAG = "async_card";
        public static final String ASYNC_EMOTION_RESOURCE = "emotion_resource";
        public static final String ASYNC_CHAT_GROUP_TAG = "message_group";
    }
}
