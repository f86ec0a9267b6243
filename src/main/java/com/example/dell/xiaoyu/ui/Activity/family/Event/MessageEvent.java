/*
 * Immutable holder of one string message, set by the constructor and read through getMessage.
 */
package com.example.dell.xiaoyu.ui.Activity.family.Event;

/**
 * EventBus消息："delete"、"refresh"、"update"等。
 */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
