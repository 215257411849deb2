/*
 * Keeps a stack of pages alongside the child views of a FrameLayout that becomes the activity's
 * content. Pushing appends both the page and its view; popping removes the last of each. When the
 * stack is empty after a pop, the activity finishes.
 */
package com.evrera.pay.view;

import android.widget.FrameLayout;

import com.evrera.pay.sdk.UmfPayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title:PageController
 * @Description:页面栈, 后压入的页面盖在前一个之上; 最后一个页面关闭时结束 Activity
 */
public class PageController {
	private UmfPayActivity activity;
	private FrameLayout container;
	private List pages = new ArrayList();

	public PageController(UmfPayActivity activity) {
		this.activity = activity;
		container = new FrameLayout(activity);
		// Replaces whatever content the activity showed, so one controller is built per activity
		// before any page is pushed.
		activity.setContentView(container);
	}

	public void pushPage(BasePage page) {
		pages.add(page);
		container.addView(page.createContentView(), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// Called only after the view is attached, so the page can rely on its views being in the
		// container.
		page.onHostContentView();
	}

	public void popPage() {
		if (!pages.isEmpty()) {
			pages.remove(pages.size() - 1);
			// The list and the container's children are kept in step, so removing the last of each
			// drops the top page together with its view.
			container.removeViewAt(container.getChildCount() - 1);
		}
		// A pop on an already empty stack also finishes the activity.
		if (pages.isEmpty()) {
			activity.finish();
		}
	}

	public BasePage getTopPage() {
		return pages.isEmpty() ? null : (BasePage) pages.get(pages.size() - 1);
	}
}
