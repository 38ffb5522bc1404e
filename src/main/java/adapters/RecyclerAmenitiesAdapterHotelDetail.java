/*
 * Shows facility names as text-only rows inflated from recycler_amenities_room_details. The
 * constructor takes only the name list, which alone sets the row count and the text of each row.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ayyhotelsrebirth.R;

import java.util.ArrayList;

public class RecyclerAmenitiesAdapterHotelDetail extends RecyclerView.Adapter<RecyclerAmenitiesAdapterHotelDetail.RecyclerFeaturesViewHolder> {
    private static final String TAG = "RecyclerFeaturesAdapter";

    private Context context;
    private ArrayList<String> txtFacilityName;
    private ArrayList<String> imgUrl;




    public class RecyclerFeaturesViewHolder extends RecyclerView.ViewHolder{
        TextView textView;
        ImageView img;


        public RecyclerFeaturesViewHolder(@NonNull View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.txtFacilityName);
        }
    }

    /**
     * The name list is kept by reference, so later changes to it appear once the adapter is
     * notified.
     */
    public RecyclerAmenitiesAdapterHotelDetail(ArrayList<String> txtFacilityName) {
        this.context = context;
        this.imgUrl = imgUrl;
        this.txtFacilityName = txtFacilityName;
    }

    @NonNull
    @Override
    public RecyclerAmenitiesAdapterHotelDetail.RecyclerFeaturesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=LayoutInflater.from(parent.getContext());
        View view=layoutInflater.inflate(R.layout.recycler_amenities_room_details,parent,false);
        return new RecyclerFeaturesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerFeaturesViewHolder holder, int position) {

        // Each row shows the name at its own index; an empty list gives zero rows and no bind
        // calls.
        holder.textView.setText(txtFacilityName.get(position));

    }

    @Override
    public int getItemCount() {
        return txtFacilityName.size();
    }
}
