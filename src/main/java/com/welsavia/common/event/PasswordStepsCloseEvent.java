package com.welsavia.common.event;

/**
 * Marker event: posted when a password reset/modify flow completes, so the first-step screens close.
 */
public class PasswordStepsCloseEvent {
}
