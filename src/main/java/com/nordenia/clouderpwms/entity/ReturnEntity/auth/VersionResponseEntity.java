/*
 * Carries a version-check result: where the update package is downloaded from, the offered version
 * name and code, a description and an upgrade flag, next to the installed version name and code
 * and a package name. Every field is private and is reached only through a getter and setter that
 * do no checks, so nulls and zeros pass straight through.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.auth;

public class VersionResponseEntity {
    private String URL;//更新包下载地址


    private String VersionName;
    /**
     * An int code that was never set reads as 0, which is lower than any positive version code.
     */
    private int VersionCode;

    private String Description;//更新描述
    private boolean Upgrade;//是否更新

    /**
     * Holds the installed version name; unlike its neighbours it starts with a lowercase letter,
     * and its getter and setter use the same currenVersionName spelling.
     */
    private String currenVersionName;
    private int CurrenVersionCode;

    private String mPackageName;


    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public boolean getUpgrade() {
        return Upgrade;
    }

    public void setUpgrade(boolean upgrade) {
        Upgrade = upgrade;
    }

    public String getCurrenVersionName() {
        return currenVersionName;
    }

    public void setCurrenVersionName(String currenVersionName) {
        this.currenVersionName = currenVersionName;
    }

    public int getCurrenVersionCode() {
        return CurrenVersionCode;
    }

    public void setCurrenVersionCode(int currenVersionCode) {
        CurrenVersionCode = currenVersionCode;
    }

    public String getmPackageName() {
        return mPackageName;
    }

    public void setmPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }
}
