/*
 * Holds one picture path, an optional id and an isCamera flag.
 */
package com.welsavia.entity;

public class PhotoEntity {

    public String id;
    public String path;
    public boolean isCamera;

    public PhotoEntity(String path) {
        this.path = path;
    }

    /**
     * The other two constructors leave isCamera false; the path-only one also leaves id null.
     */
    public PhotoEntity(String id, String path, boolean isCamera) {
        this.id = id;
        this.path = path;
        this.isCamera = isCamera;
    }

    public PhotoEntity(String id, String path) {
        this.id = id;
        this.path = path;
    }
}
