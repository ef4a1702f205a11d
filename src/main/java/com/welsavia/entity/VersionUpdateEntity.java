/*
 * Holds title, content and version as plain strings, with no behavior.
 */
package com.welsavia.entity;

public class VersionUpdateEntity {

    public String title;
    public String content;
    public String version;
}
