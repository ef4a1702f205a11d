/*
 * Serializable holder for one work file: name, character, URL, type, cover, id and a fileStatus
 * that starts at 0.
 */
package com.welsavia.modules.require.entity;

import java.io.Serializable;

public class FileArtworkEntity implements Serializable {
    public String name;
    public String character;
    public String url;
    public String type;
    public String cover;

    public int id;
    public int fileStatus = 0;
}
