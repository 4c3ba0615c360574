package com.talvonex.hry.event;

/**
 * Posted when the session changes, so video pages reload.
 */
public class UpdateVideo {
}
