/*
 * Shows passbook entries in item_passbook rows and colours each by its type. Credits appear green
 * with a plus sign, pending entries appear yellow with a status label, and every other type
 * appears red with a minus sign. In all three cases the points are formatted by
 * Utils.removeZeroUpTo2, and the rupee icon is tinted to match the text.
 */
package delta.idelta.dwwdealerscheme.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import delta.idelta.dwwdealerscheme.Pojo.Passbook;
import delta.idelta.dwwdealerscheme.R;
import delta.idelta.dwwdealerscheme.Utils.Utils;

import java.util.List;

public class PassbookAdapter extends RecyclerView.Adapter<PassbookAdapter.vhPassbook> {
    private Context context;
    private List<Passbook> data;
    public PassbookAdapter(Context context, List<Passbook> data){
        this.context=context;this.data=data;
    }
    @Override
    public vhPassbook onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_passbook,viewGroup,false);
        return new vhPassbook(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(vhPassbook vh, final int i) {
        try{
            // The date is shown as stored with a "Date : " prefix, and the remarks label always
            // gets the same placeholder.
            vh.lblDate.setText("Date : "+data.get(i).getDate());
            vh.lblRemarks.setText("   -");
            // Type matching ignores case, so "credit" and "CREDIT" both take this branch.
            if(data.get(i).getType().equalsIgnoreCase("Credit")){
                vh.lblValue.setText(Utils.removeZeroUpTo2(data.get(i).getRewardPoint()));
                vh.lblPlusOrMinus.setText("+");
                vh.lblValue.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                vh.lblPlusOrMinus.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));

                // Every branch sets the value, the sign, both text colours, the status visibility
                // and the icon tint. Holders are recycled, so any property left unset would keep
                // the previous row's look.
                vh.lblStatus.setVisibility(View.GONE);
                // SRC_IN replaces the icon's own colours with the tint and keeps its shape.
                vh.imgRupee.setColorFilter(ContextCompat.getColor(context, R.color.darkgreen), PorterDuff.Mode.SRC_IN);
            }else if(data.get(i).getType().equalsIgnoreCase("Pending")){
                vh.lblValue.setText(Utils.removeZeroUpTo2(data.get(i).getRewardPoint()));
                // Pending entries carry no sign; the empty string clears a "+" or "-" left over
                // from a reused row.
                vh.lblPlusOrMinus.setText("");
                vh.lblValue.setTextColor(Color.YELLOW);
                vh.lblPlusOrMinus.setTextColor(Color.YELLOW);

                // The status label is visible only for pending entries.
                vh.lblStatus.setVisibility(View.VISIBLE);
                vh.imgRupee.setColorFilter(ContextCompat.getColor(context, R.color.yellow), PorterDuff.Mode.SRC_IN);
            }
            else {
                vh.lblValue.setText(Utils.removeZeroUpTo2(data.get(i).getRewardPoint()));
                vh.lblPlusOrMinus.setText("-");
                vh.lblValue.setTextColor(Color.RED);
                vh.lblPlusOrMinus.setTextColor(Color.RED);

                vh.lblStatus.setVisibility(View.GONE);
                vh.imgRupee.setColorFilter(ContextCompat.getColor(context, R.color.red), PorterDuff.Mode.SRC_IN);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class vhPassbook extends RecyclerView.ViewHolder {
        TextView lblDate,lblRemarks,lblValue,lblPlusOrMinus,lblStatus;
        ImageView imgRupee;
        vhPassbook(View view){
            super(view);
            imgRupee=view.findViewById(R.id.imgRupeeItemPassbook);
            lblDate=view.findViewById(R.id.lblDateItemPassbook);
            lblValue=view.findViewById(R.id.lblValueItemPassbook);
            lblPlusOrMinus=view.findViewById(R.id.lblPlusOrMinusItemPassbook);
            lblRemarks=view.findViewById(R.id.lblRemarksItemPassbook);
            lblStatus=view.findViewById(R.id.lblStatusItemPassbook);
        }
    }
}
