package com.welrito.messageplay;

import android.view.Surface;

/** The bubble rendering service: MessageView hands it each bubble's surface, size, text and user. */
interface IMessagePlay {
    void setSurface(int key, in Surface surface, int width, int height);
    void setSurfaceSize(int key, int width, int height);
    void setMessageFrom(int key, String text, String userId);
    void updateFont(String userId);
}
