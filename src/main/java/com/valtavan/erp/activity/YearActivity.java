/*
 * Lists loan terms from 1 to 30 years so the user can pick one, and returns the picked label to
 * the caller. init builds one row map per year and flags the row whose label equals the value
 * passed under CalcActivity.EXTRA_YEAR, and YearAdapter shows the list. A tap returns RESULT_OK
 * with that label; back returns RESULT_CANCELED.
 */
package com.valtavan.erp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.erp.adatper.YearAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class YearActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView lvYear;
	String get_year = "";
	private ArrayList<HashMap<String, String>> maps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_year);

		((TextView) findViewById(R.id.tvTopTitle)).setText("按揭年数");
		init();
	}

	private void initView() {

		lvYear = (ListView) findViewById(R.id.lvYear);
		lvYear.setOnItemClickListener(this);
	}

	private void init() {
		initView();

		get_year = getIntent().getStringExtra(CalcActivity.EXTRA_YEAR);
		maps = new ArrayList<>();
		for (int i = 1; i <= 30; i++) {

			HashMap<String, String> map = new HashMap<>();
			// The label holds years and monthly instalments, e.g. i = 3 gives "3年（36期）"; the same
			// string is matched against the passed value and returned as the result.
			String year = i + "年（" + i * 12 + "期）";
			map.put("year", year);
			if (get_year.equals(year)) {
				// Flag stored as a string; since labels are unique, at most one row gets "true".
				map.put("bl", "true");
			} else {
				map.put("bl", "false");
			}

			maps.add(map);
		}


		YearAdapter adapter = new YearAdapter(this, maps);
		lvYear.setAdapter(adapter);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


		Intent intent = new Intent();
		// position indexes maps, the same list the adapter was given.
		intent.putExtra(CalcActivity.EXTRA_YEAR, maps.get(position).get("year"));
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		setResult(RESULT_CANCELED, intent);
		super.onBackPressed();
	}

}
