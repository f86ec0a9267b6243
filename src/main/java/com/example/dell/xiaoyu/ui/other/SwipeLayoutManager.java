package com.example.dell.xiaoyu.ui.other;

/**
 * Keeps at most one SwipeLayout open: opening a row closes the one open before.
 */
public class SwipeLayoutManager {
    private static final SwipeLayoutManager instance = new SwipeLayoutManager();
    private SwipeLayout currentLayout;

    private SwipeLayoutManager() {
    }

    public static SwipeLayoutManager getInstance() {
        return instance;
    }

    void setCurrentLayout(SwipeLayout layout) {
        if (currentLayout != null && currentLayout != layout) {
            currentLayout.close();
        }
        currentLayout = layout;
    }

    /**
     * Closes the open row, if any.
     */
    public void clearCurrentLayout() {
        if (currentLayout != null) {
            SwipeLayout layout = currentLayout;
            currentLayout = null;
            layout.close();
        }
    }
}
