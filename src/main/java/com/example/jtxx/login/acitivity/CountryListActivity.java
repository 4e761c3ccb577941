/*
 * Shows a fixed list of countries with their dialing codes and returns the tapped one to the
 * screen that opened it. The list is built once in initValues and bound through an AlphaAdapter
 * subclass that fills each row's title and code. A tap packs the chosen News as a Serializable
 * extra named "news", sets result code 1 and finishes, and LoginActivity's onActivityResult reads
 * that extra back. A letter bar beside the list scrolls it to the position the adapter reports for
 * a letter.
 */
package com.example.jtxx.login.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.util.wuliu.AlphaAdapter;
import com.example.jtxx.util.wuliu.News;
import com.example.jtxx.util.wuliu.ViewHolder;
import com.example.jtxx.view.LetterBarView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 国家类型
 */
public class CountryListActivity extends BaseActivity  {
	@ViewInject(R.id.listview)
	private ListView listview;
	@ViewInject(R.id.letter_bar)
	private LetterBarView letter_bar;
	/**
	 * Country entries in insertion order, each built from five strings; Canada and the US carry
	 * the same "+01" and "1" values.
	 */
	private ArrayList<News> data;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_country_list;
	}

	@Override
	protected void initValues() {
		data = new ArrayList<News>();
		data.add(new News("澳大利亚", "AU","+61","61","Aodaliya"));
		data.add(new News("德国", "DE","+49","49","Deguo"));
		data.add(new News("丹麦", "DK","+45","45","Danmai"));
		data.add(new News("法国", "FR","+33","33","Faguo"));
		data.add(new News("韩国", "KR","+82","82","Hanguo"));
		data.add(new News("加拿大", "CA","+01","1","Jianada"));
		data.add(new News("美国", "US","+01","1","Meiguo"));
		data.add(new News("日本", "JP","+81","81","Riben"));
		data.add(new News("台湾地区", "TW","+886","886","Taiwan"));
		data.add(new News("香港地区", "HK","+852","852","Xianggang"));
		data.add(new News("西班牙", "ES","+34","34","Xibanya"));
		data.add(new News("英国", "UK","+44","44","Yingguo"));
		data.add(new News("意大利", "IT","+39","39","Yidali"));
		data.add(new News("中国", "CN","+86","86","Zhongguo"));
		
		//设置数据
		final AlphaAdapter<News> adapter = new AlphaAdapter<News>(this, data) {
			// Fills each row's title and code views through ViewHolder.getView.
			@Override
			public void bindOriginData(int position, View convertView, News itemData) {
				TextView titleText = ViewHolder.getView(convertView, R.id.news_title);
				TextView news_code = ViewHolder.getView(convertView, R.id.news_code);
				titleText.setText(itemData.getTitle());
				news_code.setText(itemData.getCode());
			}
		};
		
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AlphaAdapter.OnItemClickWrapperListener<News>() {
			public void onItemClick(News itemData) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("news",itemData);
				intent.putExtras(bundle);
				// Result code 1 with the extras bundle; LoginActivity checks only that data is
				// non-null and matches its request code.
				setResult(1, intent);
				finish();
			}
		});
		// The adapter is final so this anonymous listener can capture it for letter lookups.
		letter_bar.setOnLetterSelectListener(new LetterBarView.OnLetterSelectListener() {
			public void onLetterSelect(String s) {
				// "#" always jumps to the top; any other letter moves the list only if the adapter
				// holds it, so unknown letters are ignored.
				if (s.equalsIgnoreCase("#")) {
					listview.setSelection(0);
				}else if (adapter.containsAlpha(s)) {
					listview.setSelection(adapter.getAlphaPosition(s));
				}
			}
		});
		
	}

	@Override
	protected void ininListener() {}

	@Override
	protected void initData() {}


	@Override
	public void click(View v) {
		switch (v.getId()) {
		// Only the back row is handled; other ids have no effect.
		case R.id.rl_back:
			finish();
			break;
		}
	}



}
