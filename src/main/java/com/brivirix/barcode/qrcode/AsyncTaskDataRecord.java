/*
 * Holds timing statistics for asynchronous tasks as a serializable bean of six long fields with
 * plain getters and setters. Fields that were never set keep their starting values, -1 or
 * Long.MAX_VALUE, so a caller can tell them apart from a real measurement. Equality, hashing and
 * the text form all use the same four fields, leaving out the thread-pool start time and the total
 * execute time.
 */
package com.brivirix.barcode.qrcode;

import java.io.Serializable;

public class AsyncTaskDataRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    private long threadPoolStartTime = Long.MAX_VALUE;
    private long taskExecuteTime = -1L;
    private long totalResumeTime = -1L;
    private long maxExecuteTime = -1L;
    /**
     * Starts at Long.MAX_VALUE, like threadPoolStartTime, rather than at the -1 used by the other
     * time fields.
     */
    private long minExecuteTime = Long.MAX_VALUE;
    private long totalExecuteTime = -1L;

    public AsyncTaskDataRecord() {}

    public long getThreadPoolStartTime() {
        return threadPoolStartTime;
    }

    public void setThreadPoolStartTime(long threadPoolStartTime) {
        this.threadPoolStartTime = threadPoolStartTime;
    }

    public long getTaskExecuteTime() {
        return taskExecuteTime;
    }

    public void setTaskExecuteTime(long taskExecuteTime) {
        this.taskExecuteTime = taskExecuteTime;
    }

    public long getTotalResumeTime() {
        return totalResumeTime;
    }

    public void setTotalResumeTime(long totalResumeTime) {
        this.totalResumeTime = totalResumeTime;
    }

    public long getMaxExecuteTime() {
        return maxExecuteTime;
    }

    /**
     * Stores the value as given, with no comparison against the current maximum, so callers must
     * keep the running max and min themselves.
     */
    public void setMaxExecuteTime(long maxExecuteTime) {
        this.maxExecuteTime = maxExecuteTime;
    }

    public long getMinExecuteTime() {
        return minExecuteTime;
    }

    public void setMinExecuteTime(long minExecuteTime) {
        this.minExecuteTime = minExecuteTime;
    }

    public long getTotalExecuteTime() {
        return totalExecuteTime;
    }

    public void setTotalExecuteTime(long totalExecuteTime) {
        this.totalExecuteTime = totalExecuteTime;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // AsyncTaskDataRecord, even when the fields match.
        if (getClass() != obj.getClass())
            return false;
        AsyncTaskDataRecord other = (AsyncTaskDataRecord) obj;
        if (taskExecuteTime != other.taskExecuteTime)
            return false;
        if (totalResumeTime != other.totalResumeTime)
            return false;
        if (maxExecuteTime != other.maxExecuteTime)
            return false;
        if (minExecuteTime != other.minExecuteTime)
            return false;
        return true;
    }

    /**
     * Mixes the same four fields that equals compares, which keeps hashing consistent with
     * equality. Each (int) cast keeps only the low 32 bits, so both -1L and Long.MAX_VALUE become
     * -1, and the default values of all four fields hash alike.
     */
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (taskExecuteTime);
        result = prime * result + (int) (totalResumeTime);
        result = prime * result + (int) (maxExecuteTime);
        result = prime * result + (int) (minExecuteTime);
        return result;
    }

    /**
     * Prints the four fields that equals uses, in the same order, each followed by "ms".
     * threadPoolStartTime and totalExecuteTime do not appear.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AsynTaskRecord Information [MaxThreadNum=");
        builder.append(taskExecuteTime);
        builder.append("ms, TotalExecuteTime=");
        builder.append(totalResumeTime);
        builder.append("ms, MaxExecuteTime=");
        builder.append(maxExecuteTime);
        builder.append("ms, MinExecuteTime=");
        builder.append(minExecuteTime);
        builder.append("]");
        return builder.toString();
    }
}
