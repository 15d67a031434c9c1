package com.zenvabex.live.tv.android;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class SketchwareUtil {
	
	public static void showMessage(Context _context, String _s) {
		Toast.makeText(_context, _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Sorts the list in place by the value under key: as numbers when isNumber is true, otherwise
	 * as text. ascending false gives the reverse order.
	 */
	public static void sortListMap(final ArrayList<HashMap<String, Object>> listMap, final String key, final boolean isNumber, final boolean ascending) {
		Collections.sort(listMap, new Comparator<HashMap<String, Object>>() {
			@Override
			public int compare(HashMap<String, Object> _compareMap1, HashMap<String, Object> _compareMap2) {
				int _result;
				if (isNumber) {
					_result = Double.compare(Double.parseDouble(_compareMap1.get(key).toString()), Double.parseDouble(_compareMap2.get(key).toString()));
				} else {
					_result = _compareMap1.get(key).toString().compareTo(_compareMap2.get(key).toString());
				}
				return ascending ? _result : -_result;
			}
		});
	}
}
