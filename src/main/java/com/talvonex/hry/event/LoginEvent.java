package com.talvonex.hry.event;

/**
 * Posted when a user has logged in.
 */
public class LoginEvent {
}
