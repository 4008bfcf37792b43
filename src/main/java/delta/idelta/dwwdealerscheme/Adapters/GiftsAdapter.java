/*
 * Lists Gifts in a RecyclerView with gifts_item_list rows, each showing the gift name and its to
 * and from reward points as whole numbers. Point strings are parsed as doubles and rounded to no
 * decimals before display, and an empty string clears the field so a recycled row does not keep
 * old numbers.
 */
package delta.idelta.dwwdealerscheme.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import delta.idelta.dwwdealerscheme.Pojo.Gifts;
import delta.idelta.dwwdealerscheme.R;
import delta.idelta.dwwdealerscheme.Utils.PrefManager;

import java.util.List;

public class GiftsAdapter extends RecyclerView.Adapter<GiftsAdapter.vhGifts> {
    private Context context;
    private List<Gifts> data;
    PrefManager prefManager;

    public GiftsAdapter(Context context, List<Gifts> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public vhGifts onCreateViewHolder(ViewGroup viewGroup, int i) {
        prefManager = new PrefManager(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.gifts_item_list, viewGroup, false);
        return new vhGifts(view);
    }
    @Override
    public void onBindViewHolder(vhGifts vh, final int i) {

        vh.tvrequesationname.setText(data.get(i).getName());

        // The test passes for any non-empty string. Non-empty text is parsed as a double and
        // "%.0f" rounds it, so "1500.50" becomes 1500.5 and then "1501".
        if (!data.get(i).getToRewardPoint().isEmpty() || !data.get(i).getToRewardPoint().equals("")) {
            Double originalDouble = Double.parseDouble(data.get(i).getToRewardPoint());
            String convertedReward = String.format("%.0f",originalDouble);
            vh.toRewardpoint.setText(convertedReward);

        } else {
            // Clearing the text matters because holders are reused; without it, a gift with an
            // empty value would show the previous gift's number.
            vh.toRewardpoint.setText("");
        }

        // The from-points get the same conversion, so "250" becomes 250.0 and then "250".
        if (!data.get(i).getFromRewardPoint().isEmpty() || !data.get(i).getFromRewardPoint().equals("")) {
            Double originalDouble = Double.parseDouble(data.get(i).getFromRewardPoint());
            String convertedReward = String.format("%.0f",originalDouble);
            vh.fromRewardpoint.setText(convertedReward);
        } else {
            vh.fromRewardpoint.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class vhGifts extends RecyclerView.ViewHolder {
        TextView tvrequesationname, toRewardpoint, fromRewardpoint;
        CardView holiday_card;

        vhGifts(View view) {
            super(view);

            tvrequesationname = view.findViewById(R.id.tvrequesationname);
            toRewardpoint = view.findViewById(R.id.toRewardpoint);
            fromRewardpoint = view.findViewById(R.id.fromRewardpoint);
            holiday_card = view.findViewById(R.id.holiday_card);

        }
    }


}
