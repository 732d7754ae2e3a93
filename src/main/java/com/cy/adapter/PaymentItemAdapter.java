/*
 * Grid adapter for the payment channel tiles. Each new row inflates cy_payitem once and caches its
 * views in a PaymentItemViewHolder stored as the view's tag; a reused row only rebinds the name
 * and the icon. The icon is chosen by pay-code prefix, and the platform tile also gets its own row
 * background.
 */
package com.cy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.config.AppConfig;
import com.cy.model.PaymentItem;

import java.util.List;

public class PaymentItemAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * List of PaymentItem owned by the caller. It must not be null, because getCount reads its
	 * size.
	 */
	private List mItems;
	public PaymentItemAdapter(Context context, List items){
		this.mContext = context;
		this.mItems = items;
	}
	
	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		PaymentItemViewHolder viewHolder;
		if(view==null){
			// Inflated with a null parent, so layout params from the root of cy_payitem are not
			// applied against the grid.
			view = LayoutInflater.from(mContext).inflate(AppConfig.getResId(mContext, "cy_payitem","layout"), null);
			viewHolder = new PaymentItemViewHolder(this);
			viewHolder.payImage = (ImageView)view.findViewById(AppConfig.getResId(mContext, "payimage","id"));
			viewHolder.payName = (TextView)view.findViewById(AppConfig.getResId(mContext, "payname", "id"));
			viewHolder.payLayout = (LinearLayout)view.findViewById(AppConfig.getResId(mContext, "payli", "id"));
			view.setTag(viewHolder);
		}else{
			viewHolder = (PaymentItemViewHolder) view.getTag();
		}
		PaymentItem item = (PaymentItem)mItems.get(position);
		viewHolder.payName.setText(item.getName()+"");
		// Prefixes are tested in this order: "alipay_wap" gets the Alipay icon, "union_card" gets
		// the deposit icon, and an unknown code such as "sms" falls through to the credit icon.
		if(item.getPayCode().startsWith("alipay")){
			viewHolder.payImage.setBackgroundResource(AppConfig.getResId(mContext, "cy_alipay", "drawable"));
		}else if(item.getPayCode().startsWith("wechat")){
			viewHolder.payImage.setBackgroundResource(AppConfig.getResId(mContext, "cy_wechat", "drawable"));
		}else if(item.getPayCode().startsWith("deposit")||item.getPayCode().startsWith("union")||item.getPayCode().startsWith("credit")){
			viewHolder.payImage.setBackgroundResource(AppConfig.getResId(mContext, "cy_deposit", "drawable"));
		}else if(item.getPayCode().startsWith("platform")){
			// Only the platform tile changes the row background as well as the icon.
			viewHolder.payLayout.setBackgroundResource(AppConfig.getResId(mContext, "cy_pyb", "drawable"));
			viewHolder.payImage.setBackgroundResource(AppConfig.getResId(mContext, "cy_ptb", "drawable"));
		}else{
			viewHolder.payImage.setBackgroundResource(AppConfig.getResId(mContext, "cy_credit", "drawable"));
		}
		return view;
	}

}
