/*
 * Callback with one method that receives a selected position as an int index.
 */
package com.welsavia.modules.prefeture;

public interface SelectListener {
    public void onSelected(int position);
}
