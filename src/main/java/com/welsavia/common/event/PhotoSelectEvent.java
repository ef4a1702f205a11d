/*
 * Carries a list of photo entities in a public field; it stores the caller's list reference
 * itself, not a copy.
 */
package com.welsavia.common.event;

import com.welsavia.entity.PhotoEntity;

import java.util.List;

public class PhotoSelectEvent {
    public List<PhotoEntity> photos;

    public PhotoSelectEvent(List<PhotoEntity> photos) {
        this.photos = photos;
    }
}
