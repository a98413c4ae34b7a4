/*
 * Holds the data-binding lookups for this module, and none of them resolves anything. Both
 * getDataBinder overloads return null, getLayoutId returns 0 for every tag (null included), and
 * convertBrIdToString knows a single key.
 */
package com.huawei.it.xinsheng.app.news.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import small.databinding.DataBinderMappable;

class DataBinderMapper implements DataBinderMappable {
  final static int TARGET_MIN_SDK = 16;

  public DataBinderMapper() {
  }

  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
	return null;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
	return null;
  }

  public int getLayoutId(String tag) {
	if(tag == null) {
	  return 0;
	}
	final int code = tag.hashCode();
	switch(code) {
	}
	return 0;
  }

  public String convertBrIdToString(int id) {
	// Ids outside the key table give null. Id 0 maps to "_all", the only entry, so id 1 is already
	// out of range.
	if (id < 0 || id >= InnerBrLookup.sKeys.length) {
	    return null;
	}
	return InnerBrLookup.sKeys[id];
  }

    private static class InnerBrLookup {
        static String[] sKeys = new String[] {
            "_all"};
    }
}
