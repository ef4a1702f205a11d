package com.welsavia.common.event;

/**
 * Marker event: asks the product lists to reload.
 */
public class ProductsRefreshEvent {
}
