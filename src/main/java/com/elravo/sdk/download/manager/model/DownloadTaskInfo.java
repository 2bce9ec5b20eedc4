/*
 * Plain record of one download task. The JSONField annotations map its public fields to snake_case
 * JSON keys, so a list of these records can be written out and read back as a JSON array.
 */
package com.elravo.sdk.download.manager.model;

import com.elravo.external.fastjson.annotation.JSONField;

public class DownloadTaskInfo {
    /**
     * This field has no JSONField annotation, so its JSON key is not renamed by one.
     */
    public String tag;

    @JSONField(name = "is_dl_suc")
    public int dlSuccess;

    @JSONField(name = "type")
    public int type;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "create_time")
    public long createTime;

    @JSONField(name = "finish_time")
    public long finishTime;

    @JSONField(name = "logo")
    public String logo;

    @JSONField(name = "url")
    public String url;

    @JSONField(name = "file_dir")
    public String fileDir;

    @JSONField(name = "file_name")
    public String fileName;

    @JSONField(name = "pkg_name")
    public String pkgName;

    @JSONField(name = "should_action")
    public boolean shouldAction;

}
