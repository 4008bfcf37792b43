/*
 * Lists AdminReport records in a RecyclerView, inflating one item_admin_report row per record that
 * shows its user name and mobile number; the holder caches both labels so binding only sets text.
 */
package delta.idelta.dwwdealerscheme.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import delta.idelta.dwwdealerscheme.Pojo.AdminReport;
import delta.idelta.dwwdealerscheme.R;

import java.util.List;

public class AdminPanelAdapter extends RecyclerView.Adapter<AdminPanelAdapter.vhAdmin> {
    private Context context;
    /**
     * The caller's list is kept by reference, so getItemCount and binding always read its current
     * contents; after changing it the caller has to notify the adapter.
     */
    private List<AdminReport> data;
    public AdminPanelAdapter(Context context, List<AdminReport> data){
        this.context=context;this.data=data;
    }
    @Override
    public vhAdmin onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The parent is passed for layout params, but false is passed because RecyclerView
        // attaches the row itself.
        View view = layoutInflater.inflate(R.layout.item_admin_report,viewGroup,false);
        return new vhAdmin(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(vhAdmin vh, final int i) {
        try{
            vh.lblUserName.setText(data.get(i).getUserName());
            vh.lblMobile.setText(data.get(i).getMobileNo());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class vhAdmin extends RecyclerView.ViewHolder {
        TextView lblUserName,lblMobile;
        vhAdmin(View view){
            super(view);
            lblUserName=view.findViewById(R.id.lblUserNameItemAdmin);
            lblMobile=view.findViewById(R.id.lblMobileItemAdmin);
        }
    }
}
