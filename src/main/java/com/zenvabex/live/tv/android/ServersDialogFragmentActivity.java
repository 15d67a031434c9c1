/*
 * Finds its item through the prefs "data" keys "type" and "id", so the caller must commit those
 * before showing the dialog. It lists each of the item's "servers" by "name", and a tap starts
 * ACTION_VIEW on that server's "url". With no matching item, or a missing or empty servers list,
 * it shows the no-server toast and dismisses itself.
 */
package com.zenvabex.live.tv.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the servers of the item that prefs "data" keys "type" (its section) and "id" name; a tap
 * opens the server's url. With no such item or no server it shows the no-server message and
 * closes.
 */
public class ServersDialogFragmentActivity extends DialogFragment {
	
	private SharedPreferences data;
	private ListView listview1;
	private List<Map<String, Object>> servers;
	
	@Override
	public View onCreateView(final LayoutInflater _inflater, @Nullable final ViewGroup _container, @Nullable final Bundle _savedInstanceState) {
		View _view = _inflater.inflate(R.layout.servers_dialog, _container, false);
		listview1 = (ListView) _view.findViewById(R.id.listview1);
		data = getContext().getSharedPreferences("data", Activity.MODE_PRIVATE);
		HashMap<String, Object> item = Api.findItem(data, data.getString("type", ""), data.getString("id", ""));
		// Gson parses a JSON array of objects inside a HashMap<String, Object> as a List of Maps,
		// which is what this cast relies on.
		servers = item == null ? null : (List<Map<String, Object>>) item.get("servers");
		if (servers == null || servers.isEmpty()) {
			SketchwareUtil.showMessage(getContext().getApplicationContext(), "لم يتم اضافة سيرفر مشاهدة حتي الان ،، حاول لاحقا .");
			// The view is still returned after dismiss; ExploreTest waits until the fragment's tag
			// is gone.
			dismiss();
			return _view;
		}
		ArrayList<String> names = new ArrayList<>();
		for (Map<String, Object> server : servers) {
			names.add(server.get("name").toString());
		}
		listview1.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _position, long _param4) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(servers.get(_position).get("url").toString()));
				startActivity(intent);
			}
		});
		return _view;
	}
}
