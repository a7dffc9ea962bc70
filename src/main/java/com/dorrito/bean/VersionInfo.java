/*
 * Holds a version check reply: error code and message, a version code, a version floor, a download
 * URL and an upgrade message, all strings with plain accessors.
 */
package com.dorrito.bean;

//版本信息
public class VersionInfo {

    String errorCode;
    String errorMessge;
    String version_code;
    /**
     * Kept as text next to version_code; any comparison with the installed version must parse both
     * values, since nothing here does.
     */
    String version_floor;
    String download_url;
    String upgradeMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessge() {
        return errorMessge;
    }

    public void setErrorMessge(String errorMessge) {
        this.errorMessge = errorMessge;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getVersion_floor() {
        return version_floor;
    }

    public void setVersion_floor(String version_floor) {
        this.version_floor = version_floor;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getUpgradeMsg() {
        return upgradeMsg;
    }

    public void setUpgradeMsg(String upgradeMsg) {
        this.upgradeMsg = upgradeMsg;
    }
}
