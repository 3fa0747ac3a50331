/*
 * Stand-in for the Umeng update SDK (com.umeng.update), which no registry here serves: the
 * description of an available update.
 */
package com.umeng.update;

public class UpdateResponse {

    /**
     * The release notes; may be a JSON object in text form.
     */
    public String updateLog;
    /**
     * The version name of the update.
     */
    public String version;

    public UpdateResponse() {
    }
}
