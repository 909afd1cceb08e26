package com.welrito.messageplay;

import android.view.Surface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the IMessagePlay rendering service. The real one is a separate renderer that is not
 * rebuilt here: this one keeps, per key, what each bubble hands it, and the users whose font was
 * asked for. It draws nothing.
 */
public class MessagePlayStandIn extends IMessagePlay.Stub {

    public static class Bubble {
        public Surface surface;
        public int width, height;
        public String text, userId;
    }

    public final Map<Integer, Bubble> bubbles = new HashMap<Integer, Bubble>();
    public final List<String> fonts = new ArrayList<String>();

    private Bubble bubble(int key) {
        if (!bubbles.containsKey(key))
            bubbles.put(key, new Bubble());
        return bubbles.get(key);
    }

    @Override
    public void setSurface(int key, Surface surface, int width, int height) {
        bubble(key).surface = surface;
        setSurfaceSize(key, width, height);
    }

    @Override
    public void setSurfaceSize(int key, int width, int height) {
        bubble(key).width = width;
        bubble(key).height = height;
    }

    @Override
    public void setMessageFrom(int key, String text, String userId) {
        bubble(key).text = text;
        bubble(key).userId = userId;
    }

    @Override
    public void updateFont(String userId) {
        fonts.add(userId);
    }
}
