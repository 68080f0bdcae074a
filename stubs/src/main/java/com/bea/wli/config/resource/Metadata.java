// Stand-in for the host server's resource metadata: a digest of the last change and a summary of
// the content.
package com.bea.wli.config.resource;

import com.bea.wli.config.Ref;

import java.util.Collection;

public class Metadata {
    public static class Digest {
        private final long version;
        private final long lastChangeTime;
        private final String lastChangeUser;

        Digest(long version, long lastChangeTime, String lastChangeUser) {
            this.version = version;
            this.lastChangeTime = lastChangeTime;
            this.lastChangeUser = lastChangeUser;
        }

        public long getVersion() {
            return version;
        }

        public long getLastChangeTime() {
            return lastChangeTime;
        }

        public String getLastChangeUser() {
            return lastChangeUser;
        }
    }

    public static class Summary {
        private final Collection<Ref> dependencies;
        private final boolean sensitiveData;

        Summary(Collection<Ref> dependencies, boolean sensitiveData) {
            this.dependencies = dependencies;
            this.sensitiveData = sensitiveData;
        }

        public Collection<Ref> getDependencies() {
            return dependencies;
        }

        public boolean hasSensitiveData() {
            return sensitiveData;
        }
    }

    private final Digest digest;
    private final Summary summary;

    public Metadata(long version, long lastChangeTime, String lastChangeUser, Collection<Ref> dependencies,
            boolean sensitiveData) {
        this.digest = new Digest(version, lastChangeTime, lastChangeUser);
        this.summary = new Summary(dependencies, sensitiveData);
    }

    public Digest getDigest() {
        return digest;
    }

    public Summary getSummary() {
        return summary;
    }
}
