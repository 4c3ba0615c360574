package com.talvonex.hry.event;

/**
 * Posted after the invite code was changed.
 */
public class UpdateBlockDeal {
}
