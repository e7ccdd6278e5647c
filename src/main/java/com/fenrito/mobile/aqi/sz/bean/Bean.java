/*
 * Generic contract for beans that hand back their contents as an ArrayList of element type T.
 */
package com.fenrito.mobile.aqi.sz.bean;

import java.util.ArrayList;

/*******************************************************************************
 * Description:Bean的公共接口
 ******************************************************************************/
public interface Bean<T> {
	ArrayList<T> getArrayList();
}
