// Stand-in for the Baidu map SDK: told when the popup of a PopupOverlay is clicked.
package com.baidu.mapapi.map;

public interface PopupClickListener {
	/** index: which bitmap of the popup was clicked (0: the popup shows one bitmap). */
	void onClickedPopup(int index);
}
