package com.wdullaer.swipeactionadapter;

/**
 * Replacement, written for this app, of the swipe list library's directions (the library
 * com.wdullaer:swipeactionadapter is not served here). A short drag is a NORMAL swipe, a long one
 * a FAR one.
 */
public enum SwipeDirection {
    DIRECTION_FAR_LEFT,
    DIRECTION_NORMAL_LEFT,
    DIRECTION_NORMAL_RIGHT,
    DIRECTION_FAR_RIGHT;

    public boolean isLeft() {
        return this == DIRECTION_NORMAL_LEFT || this == DIRECTION_FAR_LEFT;
    }

    public boolean isRight() {
        return this == DIRECTION_NORMAL_RIGHT || this == DIRECTION_FAR_RIGHT;
    }
}
