/*
 * Shows a shopping bag grouped by shop in an expandable list. A group row shows the shop name. A
 * child row shows one goods line with its options, custom details, quantity and price, and on
 * lines flagged as footer it adds the shop subtotal and a coupon area. Tapping that area stores
 * the group and posts a request for the user's coupons. myHandler keeps the coupons with state 0
 * and shows them in a popup. Confirming the popup posts the checked coupon with the group's goods;
 * on success the group bean gets the coupon and new subtotal, and the onUpdateSubtotal listener is
 * told. setCouponIndex, selectCouponBean, view and popupWindow carry state between these steps.
 */
package com.example.jtxx.shoppingbag.adapter;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.my.bean.MyCouponBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.order.adapter.OrderCustomizedPicAdapter;
import com.example.jtxx.order.bean.AllOrderBean;
import com.example.jtxx.shoppingbag.bean.CouponUsageBean;
import com.example.jtxx.shoppingbag.bean.ShoppingBagBean;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.view.ExtendedEditText;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能: 列表的适配器;
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

	/**
	 * Set as the plain tag of each bound note field, just before its text listeners are cleared.
	 */
	protected static final int KEY_DATA = -978637;

	/**
	 * Builds the coupon popup from R.layout.popupwindow to fill the screen. Its list adapter gets
	 * the unUsedList instance itself, so refilling that list and notifying the adapter updates the
	 * popup without rebuilding it.
	 */
	protected void initPopupWindow() {
		final View popipWindow_view = LayoutInflater.from(context).inflate(R.layout.popupwindow, null, false);// 获取的视图
		// The final true makes the popup focusable, so it takes key and touch input while shown.
		popupWindow = new PopupWindow(popipWindow_view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				true);// 创建PopupWindow实例,宽高均为MATCH_PARENT
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		// 点PopupWindow外让其消失
		popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popipWindow_view != null && popipWindow_view.isShown()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});
		TextView view1 = (TextView) popipWindow_view.findViewById(R.id.popup_title);
		TextView popup_finsh = (TextView) popipWindow_view.findViewById(R.id.popup_finsh);
		LinearLayout ll_dismiss_pop = (LinearLayout) popipWindow_view.findViewById(R.id.ll_dismiss_pop);

		popup_finsh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only the first checked coupon is sent. PopupWindowAdapter keeps at most one
				// checked, and the return below ends the loop after it.
				for (final MyCouponBean.ResultBean mcb : unUsedList) {
					if (!mcb.isChecked()) {
						continue;
					}
					selectCouponBean = mcb;
					final List<GoodsListBean> lists = new ArrayList<>();
					Map<String, Object> map = new HashMap<>();
					map.put("couponPersonId", mcb.getCouponPersonId());
					// The goods come from the group stored by getEnableCoupons when the coupon
					// area was tapped. Each line becomes one GoodsListBean holding its id and
					// bought quantity.
					final List<ShoppingBagBean.ResultBean.AccountShoppingGoodsBean> accountShoppingGoods = list.get(setCouponIndex).getAccountShoppingGoods();
					for (ShoppingBagBean.ResultBean.AccountShoppingGoodsBean accountShoppingGoodsBean : accountShoppingGoods) {
						lists.add(new GoodsListBean(accountShoppingGoodsBean.getShopGoodsId(), accountShoppingGoodsBean.getBuySum()));
					}
					map.put("goodsList", lists);
					map.put("accountId", MyApplication.getUserId_2());
					// The group is copied now because setCouponIndex can change if another shop's
					// coupon area is tapped before the reply. This handler puts back this
					// request's group and coupon and then hands over to myHandler, whose case 2
					// reads both fields.
					final int group = setCouponIndex;
					Http.post(context, CallUrls.GETCOUPONUSAGE, map, new MyHandler() {
						@Override
						public void handleMessage(Message msg) {
							setCouponIndex = group;
							selectCouponBean = mcb;
							myHandler.handleMessage(msg);
						}
					}, CouponUsageBean.class, 2);
					return;
				}
				// Reached only when no coupon in unUsedList is checked.
				ToastUtil.toast(context, "还未选择优惠券");
			}
		});
		ll_dismiss_pop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		});

		RecyclerView popup_list = (RecyclerView) popipWindow_view.findViewById(R.id.popup_list);
		popup_list.setLayoutManager(new LinearLayoutManager(context));
		final PopupWindowAdapter pp = new PopupWindowAdapter(context, unUsedList);
		popup_list.setAdapter(pp);
		popup_list.setHasFixedSize(true);// 使RecyclerView保持固定的大小
	}

	/**
	 * Reuses the existing popup when there is one. It is dismissed so the caller can show it
	 * again, and its list is refreshed to the new contents of unUsedList. With no popup, a new one
	 * is built. Either way the caller shows it afterwards.
	 */
	private void getPopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			RecyclerView popup_list = (RecyclerView) popupWindow.getContentView().findViewById(R.id.popup_list);
			popup_list.getAdapter().notifyDataSetChanged();
		} else {
			initPopupWindow();
		}
	}

	/**
	 * Records which group the coupon is for and asks for all of the user's coupons. The reply
	 * arrives in myHandler as case 1, which filters the coupons and opens the popup.
	 */
	private void getEnableCoupons(int groupPosition) {
		setCouponIndex = groupPosition;
		final Map<String, Object> map = new HashMap<>();
		map.put("accountId", MyApplication.getUserId_2());
		Http.post(context, CallUrls.GETMYCOUPONS, map, myHandler, MyCouponBean.class, 1);

	}

	private Context context;
	/**
	 * Kept by reference, not copied, so the coupon handler and the note focus listeners write
	 * straight into the caller's beans.
	 */
	private List<ShoppingBagBean.ResultBean> list;
	private LayoutInflater inflater;
	/**
	 * Overwritten on every child bind, so it points at the subtotal view of the last child that
	 * was bound.
	 */
	TextView subtotal;

	public ExpandableListViewAdapter(Context context, List<ShoppingBagBean.ResultBean> list) {
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Starts empty, so no footer shows offer text until a coupon list has loaded.
		unUsedList = new ArrayList<>();
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getAccountShoppingGoods().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getAccountShoppingGoods().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every group and child id is 0, which is consistent with hasStableIds returning false.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.parent_item, null);
		}

		// Views are tagged with layout ids as keys, so any code holding a row view can read its
		// group and child positions.
		convertView.setTag(R.layout.parent_item, groupPosition);

		// 记录child的位置, 组视图记为-1
		convertView.setTag(R.layout.child_item, -1);

		TextView title = (TextView) convertView.findViewById(R.id.name);
		title.setText(list.get(groupPosition).getShopName());
		return convertView;
	}

	/**
	 * Coupons with state 0 from the latest GETMYCOUPONS reply. Their checked flags are set by
	 * PopupWindowAdapter and read by the popup's confirm button.
	 */
	private List<MyCouponBean.ResultBean> unUsedList;

	/**
	 * Caches only the note field. Every other view in a child row is looked up again on each bind.
	 */
	static class ChildViewHolder {
		ExtendedEditText user_massge;

		ChildViewHolder(View view) {
			user_massge = (ExtendedEditText) view.findViewById(R.id.user_messge);
		}
	}

	ExtendedEditText user_massge2;
	List<ShoppingBagBean.ResultBean.AccountShoppingGoodsBean> data_list;

	@Override
	public View getChildView(final int groupPosition, final int position, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.child_item, null);
			holder = new ChildViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		convertView.setTag(R.layout.parent_item, groupPosition);

		// 记录child的位置
		convertView.setTag(R.layout.child_item, position);

		// Holds the goods of the group being bound. It is replaced on every child bind.
		data_list = list.get(groupPosition).getAccountShoppingGoods();
		LinearLayout footers = (LinearLayout) convertView.findViewById(R.id.footers);
		RelativeLayout rl_shopCoupon = convertView.findViewById(R.id.rl_shopCoupon);
		subtotal = (TextView) convertView.findViewById(R.id.subtotal);
		TextView groupPrice = (TextView) convertView.findViewById(R.id.groupPrice);
		TextView color_name = (TextView) convertView.findViewById(R.id.color_name);
		TextView child = (TextView) convertView.findViewById(R.id.shopping_name);
		TextView buySum = (TextView) convertView.findViewById(R.id.buySum);
		TextView mj_text = (TextView) convertView.findViewById(R.id.mj_text);

		ImageView image_head = (ImageView) convertView.findViewById(R.id.image_head);

		LinearLayout ll_customized = convertView.findViewById(R.id.ll_customized);
		TextView tv_coutomizedTextInfo = convertView.findViewById(R.id.tv_coutomizedTextInfo);
		LRecyclerView rv_customizedPicInfo = convertView.findViewById(R.id.rv_customizedPicInfo);
		// Custom details of type 1 are joined as "name:value" lines in the text view. Every other
		// type goes into picList for the image grid. For example, one type 1 entry and two image
		// entries give one text line and a grid with two cells.
		if (data_list.get(position).getCustomizedDemandDetails() != null && data_list.get(position).getCustomizedDemandDetails().size() != 0) {
			ll_customized.setVisibility(View.VISIBLE);
			final List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean.CustomizedDemandDetails> picList = new ArrayList<>();
			StringBuffer stringBuffer = new StringBuffer();
			for (AllOrderBean.ResultBean.ShopListBean.GoodsListBean.CustomizedDemandDetails bean : data_list.get(position).getCustomizedDemandDetails()) {
				if (bean.getType() == 1) {
					stringBuffer.append(bean.getName()).append(":").append(bean.getValue()).append("\n");
				} else {
					picList.add(bean);
				}

			}

			tv_coutomizedTextInfo.setText(stringBuffer.toString());

			if (picList.size() != 0) {
				rv_customizedPicInfo.setVisibility(View.VISIBLE);
				// A new adapter and a 5-column grid are set on each bind. Pull-to-refresh and
				// load-more are turned off because the grid only shows pictures.
				final OrderCustomizedPicAdapter orderCustomizedPicAdapter = new OrderCustomizedPicAdapter(context, picList);
				final LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(orderCustomizedPicAdapter);
				final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
				rv_customizedPicInfo.setLayoutManager(gridLayoutManager);
				rv_customizedPicInfo.setAdapter(lRecyclerViewAdapter);
				rv_customizedPicInfo.setPullRefreshEnabled(false);
				rv_customizedPicInfo.setLoadMoreEnabled(false);
			} else {
				rv_customizedPicInfo.setVisibility(View.GONE);
			}
		} else {
			ll_customized.setVisibility(View.GONE);
		}

		if (data_list.get(position).isFooter()) {
			footers.setVisibility(View.VISIBLE);
			// The offer text is written only after coupons have loaded and when the group already
			// has a reduction. Amount and reduction are divided by 100 for display.
			if (unUsedList.size() > 0) {
				if (list.get(groupPosition).getReduction() != 0) {
					mj_text.setText("满" + list.get(groupPosition).getAmount() / 100 + "减" + list.get(groupPosition).getReduction() / 100);
				}
			}

		} else {
			footers.setVisibility(View.GONE);
		}

		// An image that fails to load is logged and does not stop the rest of the bind.
		try {
			Glide.with(context).load(QiNiuUpImageUtil.getUrl(list.get(groupPosition).getAccountShoppingGoods().get(position).getShopGoodsHomeImg()))
					.into(image_head);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The whole group's total is recomputed on every child bind as the sum of quantity times
		// unit price in fen. For example, 2 × 1500 + 1 × 800 = 3800. A line that throws is logged
		// and left out of the sum.
		long groupPriceFen = 0L;
		for (int i = 0; i < list.get(groupPosition).getAccountShoppingGoods().size(); i++) {

			try {
				final long goodsPriceFen = list.get(groupPosition).getAccountShoppingGoods().get(i).getGroupPriceFen();

				groupPriceFen += (list.get(groupPosition).getAccountShoppingGoods().get(i).getBuySum() * goodsPriceFen);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Stored on the group bean because myHandler later computes the subtotal from it after
		// applying a coupon.
		list.get(groupPosition).setGroupPriceFen(groupPriceFen);
		// The text is cleared on every bind. Each entry then adds one
		// "level1:level2" line.
		color_name.setText("");
		for (int i = 0; i < list.get(groupPosition).getAccountShoppingGoods().get(position).getGroupName().size(); i++) {
			color_name.append(list.get(groupPosition).getAccountShoppingGoods().get(position).getGroupName().get(i).getOneLevelName() + ":"
					+ list.get(groupPosition).getAccountShoppingGoods().get(position).getGroupName().get(i).getTwoLevelName() + "\n");
		}

		buySum.setText(String.valueOf(list.get(groupPosition).getAccountShoppingGoods().get(position).getBuySum()));
		try {
			// Left untouched when the total is 0. Otherwise it shows the total minus the group's
			// reduction: a total of 3800 with a reduction of 500 passes 3300 to changeF2Y.
			if (groupPriceFen != 0) {
				subtotal.setText(AmountUtils.changeF2Y(groupPriceFen - list.get(groupPosition).getReduction()) + "元");
			}

			groupPrice.setText(AmountUtils.changeF2Y(list.get(groupPosition).getAccountShoppingGoods().get(position).getGroupPriceFen()) + "元");

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set again on each bind so the listener captures this row's group. The tapped view is
		// kept as the anchor for showing the popup later.
		rl_shopCoupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view = v;
				getEnableCoupons(groupPosition);
			}
		});

		user_massge2 = holder.user_massge;

		child.setText(list.get(groupPosition).getAccountShoppingGoods().get(position).getShopGoodsName());

		// 清除之前添加过的TextWatcher
		holder.user_massge.setTag(KEY_DATA);
		holder.user_massge.clearTextChangedListeners();

		// Saves any typed note to the bean this reused field showed before, then loads this line's
		// note.
		setInput(holder.user_massge, groupPosition, position);

		return convertView;
	}

	private onUpdateSubtotal onUpdateSubtotal;

	public void setOnUpdateSubtotal(onUpdateSubtotal onUpdateSubtotal) {
		this.onUpdateSubtotal = onUpdateSubtotal;
	}

	/**
	 * Called after a coupon is applied, with the group index and the whole bag list, so the host
	 * can update totals.
	 */
	public interface onUpdateSubtotal {
		public void updateData(int position, List<ShoppingBagBean.ResultBean> list);
	}

	private void setInput(final ExtendedEditText editText, final int groupPosition, final int childPosition) {
		// The text typed so far still belongs to the line this row showed before, so it is saved
		// there before the field is filled from this line.
		if (editText.getOnFocusChangeListener() != null) {
			editText.getOnFocusChangeListener().onFocusChange(editText, editText.hasFocus());
		}
		editText.setText(list.get(groupPosition).getAccountShoppingGoods().get(childPosition).getEditValue());
		// The listener captures this line's group and child, so the note is written back to its
		// own bean whenever focus changes. Setting it replaces the listener of the previous line.
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				list.get(groupPosition).getAccountShoppingGoods().get(childPosition).setEditValue(editText.getText().toString());
			}
		});

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Stays -1 until a coupon area is tapped. It indexes list in the confirm button and in case 2
	 * below.
	 */
	private int setCouponIndex = -1;
	private MyCouponBean.ResultBean selectCouponBean;

	/**
	 * Routes replies by msg.arg1: 1 is the coupon list and 2 is the usage check. Within each, only
	 * msg.what 0 is handled, so other values do nothing.
	 */
	MyHandler myHandler = new MyHandler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.arg1) {
			case 1:
				switch (msg.what) {
				case 0:
					final MyCouponBean myCouponBean = (MyCouponBean) msg.obj;
					// The list is cleared and refilled in place because the popup adapter holds
					// this same instance.
					unUsedList.clear();
					for (MyCouponBean.ResultBean mcb : myCouponBean.getResult()) {
						if (mcb.getState() == 0) {
							unUsedList.add(mcb);
						}
					}
					getPopupWindow();

					// view is the coupon area stored by the last tap, so the popup opens from the
					// bottom of that row's window.
					popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
					break;
				}
				break;
			case 2:
				switch (msg.what) {
				case 0:
					final CouponUsageBean body = (CouponUsageBean) msg.obj;
					if (body.getCode() == 0) {
						try {
							if ("1".equals(body.getResult().getFlag())) {
								// setCouponIndex and selectCouponBean are the group and the checked
								// coupon of this request, put back by its own handler. Any
								// exception here gives the same toast as a flag other than "1".
								final long reduction = Long.parseLong(AmountUtils.changeY2F(Long.valueOf(selectCouponBean.getReduction())));
								list.get(setCouponIndex).setCouponId(selectCouponBean.getCouponPersonId());
								list.get(setCouponIndex).setCouponRule(selectCouponBean.getStartTime());
								list.get(setCouponIndex).setReduction(reduction);
								// The subtotal is the stored group total minus the reduction, for
								// example 3800 − 500 = 3300.
								list.get(setCouponIndex).setSubtotals(list.get(setCouponIndex).getGroupPriceFen() - list.get(setCouponIndex).getReduction());

								// Rebinding the rows shows the new subtotal, and the offer text
								// now that the reduction is nonzero.
								notifyDataSetChanged();
								if (popupWindow != null) {
									popupWindow.dismiss();
									popupWindow = null;
								}
								if (onUpdateSubtotal != null) {
									// Counts each time the listener has been told of an applied
									// coupon.
									state++;
									onUpdateSubtotal.updateData(setCouponIndex, list);
								}
							} else {
								ToastUtil.toast(context, "该优惠券不可用");
							}
						} catch (Exception ignored) {
							ToastUtil.toast(context, "该优惠券不可用");
						}
					} else {
						// A non-zero code shows the message from the server as it is.
						ToastUtil.toast(context, body.getMsg());
					}
					break;
				}
				break;
			}
		}
	};
	private View view;
	private int state = 0;

	/**
	 * One entry of the goodsList sent with the usage check, holding the goods id and its bought
	 * quantity.
	 */
	static class GoodsListBean {
		public GoodsListBean(long shopGoodsId, int goodsNum) {
			this.shopGoodsId = shopGoodsId;
			this.goodsNum = goodsNum;
		}

		private long shopGoodsId;

		private int goodsNum;

		public long getShopGoodsId() {
			return shopGoodsId;
		}

		public void setShopGoodsId(long shopGoodsId) {
			this.shopGoodsId = shopGoodsId;
		}

		public int getGoodsNum() {
			return goodsNum;
		}

		public void setGoodsNum(int goodsNum) {
			this.goodsNum = goodsNum;
		}
	}

	/**
	 * Null until the first coupon list arrives, and again after any dismissal through the touch
	 * listener, the dismiss area or an applied coupon. getPopupWindow builds a new one when it
	 * finds null.
	 */
	private PopupWindow popupWindow;
	private TextView subtotals;

}
