/*
 * Binds a list of service prices to a RecyclerView: onCreateViewHolder inflates one row layout and
 * caches its four views in a PriceHolder, and onBindViewHolder fills them from the price at that
 * position and gives the buy button a new click listener built from the adapter and that price.
 * The row count is read from the same list.
 */
package app.user.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralrofen.beautyleg.ActionClickListener;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.entity.ServicePrice;
import com.ralrofen.beautyleg.user.UserVipServiceActivity;

import java.util.List;

/**
 * The rows of the VIP service screen: one service price each, whose buy button asks for the pay
 * channel (ActionClickListener 17).
 */
public final class VipServiceAdapter extends RecyclerView.Adapter<VipServiceAdapter.PriceHolder> {

	public final UserVipServiceActivity activity;
	public final List<ServicePrice> prices;

	public VipServiceAdapter(UserVipServiceActivity activity, List<ServicePrice> prices) {
		this.activity = activity;
		this.prices = prices;
	}

	/** The views of one price row. */
	public static final class PriceHolder extends RecyclerView.ViewHolder {
		public final TextView nameText;
		public final TextView priceText;
		public final TextView descriptionText;
		public final Button buyButton;

		public PriceHolder(View view) {
			super(view);
			nameText = (TextView) view.findViewById(R.id.service_name);
			priceText = (TextView) view.findViewById(R.id.service_price);
			descriptionText = (TextView) view.findViewById(R.id.service_description);
			buyButton = (Button) view.findViewById(R.id.service_buy);
		}
	}

	@Override
	public final PriceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
		// params while leaving the adding of the row to the RecyclerView.
		return new PriceHolder(LayoutInflater.from(activity).inflate(R.layout.vip_service_item, parent, false));
	}

	@Override
	public final void onBindViewHolder(PriceHolder holder, int position) {
		ServicePrice price = prices.get(position);
		holder.nameText.setText(price.getServicename());
		// The price is shown after a yuan sign exactly as getServiceprice returns it.
		holder.priceText.setText("￥" + price.getServiceprice());
		holder.descriptionText.setText(price.getDescription());
		// A fresh listener is set on every bind because holders are reused for other positions; a
		// stale one would act on the wrong service.
		holder.buyButton.setOnClickListener(new ActionClickListener(this, price, 17));
	}

	@Override
	public final int getItemCount() {
		return prices.size();
	}
}
