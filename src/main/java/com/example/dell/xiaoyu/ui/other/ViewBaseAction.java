/*
 * Two-method contract through which callers hide or show an implementer.
 */
package com.example.dell.xiaoyu.ui.other;

public interface ViewBaseAction {
	public void hide();

	public void show();

}
