/*
 * Receives the version-check result that VersionCheckModel builds.
 */
package com.qualatra.ora.model.haval.versioncheck;

public interface VersionCheckListener {
    void onVersionCheckResponse(VersionCheckResponse response);
}
