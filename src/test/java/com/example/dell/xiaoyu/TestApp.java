package com.example.dell.xiaoyu;

import backend.Backend;

/** The app under test: points the debug build at the backend stand-in before MyApplication reads the addresses. */
public class TestApp extends MyApplication {
    @Override
    public void onCreate() {
        Backend.pointApp(this, Backend.shared());
        super.onCreate();
    }
}
