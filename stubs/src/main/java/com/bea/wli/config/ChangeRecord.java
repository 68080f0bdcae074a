// Stand-in for the host server's record of one commit that touched a resource.
package com.bea.wli.config;

import java.util.Date;

public class ChangeRecord {
    public enum ChangeHistoryType { Static }

    /**
     * diffType is 0 for the commit that created the resource and 1 for an update.
     */
    public static class Diff {
        private final int diffType;

        Diff(int diffType) {
            this.diffType = diffType;
        }

        public int getDiffType() {
            return diffType;
        }
    }

    private final Diff diff;
    private final Date timestamp;
    private final String user;

    public ChangeRecord(int diffType, Date timestamp, String user) {
        this.diff = new Diff(diffType);
        this.timestamp = timestamp;
        this.user = user;
    }

    public Diff getDiff() {
        return diff;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getUser() {
        return user;
    }
}
