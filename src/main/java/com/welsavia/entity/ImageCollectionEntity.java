/*
 * Holds an image collection's id, cover and name; Serializable, and all three fields are strings.
 */
package com.welsavia.entity;

import java.io.Serializable;

public class ImageCollectionEntity implements Serializable{

    public String id;
    public String cover;
    public String name;
}
