package com.welsavia.common.events;

/**
 * Asks the user's requirement lists to reload from the first page.
 */
public class RequireRefreshEvent {
}
