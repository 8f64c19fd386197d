package com.sap.smp.client.version.cache;

/**
 * Fixed build metadata for this component. Each getter returns a constant literal, and getAllInfo
 * combines group, artifact, version, build time, commit and branch into one bracketed line.
 */
public final class ComponentVersion {

    /**
     * Accessor for group of this component.<br>
     *
     * @return always same value, never null!<br>
     */
    public static final String getGroup() {
        return "com.sap.smp.sdk.android";
    }

    /**
     * Accessor for artifact of this component.<br>
     *
     * @return always same value, never null!<br>
     */
    public static final String getArtifact() {
        return "Cache";
    }

    /**
     * Accessor for version of this component.<br>
     *
     * @return always same value, never null!<br>
     */
    public static final String getVersion() {
        return "3.16.4";
    }

    /**
     * Accessor for build time of this component.<br>
     *
     * @return always same value, never null!<br>
     */
    public static final String getBuildTime() {
        return "2018:01:16:07:18";
    }

    /**
     * Accessor for git commit ID of this component.<br>
     *
     * @return always same value<br>
     */
    public static final String getGitCommit() {
        return "8641869974071d5443a49e5cddcc2c0f677e2b0f";
    }

    /**
     * Accessor for git branch of this component.<br>
     *
     * @return always same value<br>
     */
    public static final String getGitBranch() {
        return "n/a";
    }

    /**
     * Create line with all component information.<br>
     *
     * @return always same value, never null!<br>
     */
    public static final String getAllInfo() {
        // The literals are repeated here instead of calling the getters. Any change to a getter's
        // value must also be made in this line, or the two will disagree.
        return "[group: com.sap.smp.sdk.android] [artifact: Cache] [version: 3.16.4] [buildTime: 2018:01:16:07:18] [gitCommit: 8641869974071d5443a49e5cddcc2c0f677e2b0f] [gitBranch: n/a]";
    }
}
