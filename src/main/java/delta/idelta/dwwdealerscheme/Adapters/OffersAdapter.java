/*
 * Lists Offers by name in item_offers rows and opens WebViewActivity when a row is tapped. The tap
 * handler builds the viewer address from the offer's path and passes it in a Bundle under the
 * "MainUrl" key.
 */
package delta.idelta.dwwdealerscheme.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import delta.idelta.dwwdealerscheme.Activities.WebViewActivity;
import delta.idelta.dwwdealerscheme.Pojo.Offers;
import delta.idelta.dwwdealerscheme.R;

import java.util.List;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.vhOffers> {
    private Context context;
    private List<Offers> data;
    public OffersAdapter(Context context, List<Offers> data){
        this.context=context;this.data=data;
    }
    @Override
    public vhOffers onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_offers,viewGroup,false);
        return new vhOffers(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(vhOffers vh, final int i) {
        try{
           vh.idItem.setText(data.get(i).getOfferName());

            // A new listener is attached on every bind and replaces the one from the holder's
            // previous row, so a recycled row never opens an older offer.
            vh.lnOffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(context, WebViewActivity.class);
                    // The offer document is shown through the Google Docs viewer
                    bundle.putString("MainUrl","https://docs.google.com/gview?embedded=true&url="+data.get(i).getPath());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

        }catch (Exception e){
            // An exception during binding is printed and leaves the row as the recycled holder
            // last showed it.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class vhOffers extends RecyclerView.ViewHolder {
        TextView idItem;
        LinearLayout lnOffer;
        vhOffers(View view){
            super(view);
            idItem=view.findViewById(R.id.idItem);
            lnOffer=view.findViewById(R.id.lnOffer);
        }
    }
}
