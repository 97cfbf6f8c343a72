/*
 * Latest-version answer, all as text: the version, a name and the path of the file to download.
 */
package com.lorvaren.fqls.user.bean;

/**
 * The latest app version and where to download it.
 */
public class VersionUpdateBean {

    private String version;
    private String name;
    private String filepath;

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public String getFilepath() {
        return filepath;
    }
}
