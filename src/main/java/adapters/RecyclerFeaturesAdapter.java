/*
 * Turns a list of facility names into rows from recycler_facilities, each showing the name and an
 * icon. onBindViewHolder picks the icon by substring matching on that name. The name list alone
 * sets the row count.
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

public class RecyclerFeaturesAdapter extends RecyclerView.Adapter<RecyclerFeaturesAdapter.RecyclerFeaturesViewHolder> {
    private static final String TAG = "RecyclerFeaturesAdapter";

    private Context context;
    private ArrayList<String> txtFacilityName;
    private ArrayList<String> imgUrl;

    public class RecyclerFeaturesViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView img;


        public RecyclerFeaturesViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txtFacilityName);
            img = itemView.findViewById(R.id.imgFeatures);
        }
    }

    /**
     * Arguments are the context, the image URL list, then the name list; the row count and row
     * content come from the names.
     */
    public RecyclerFeaturesAdapter(Context context, ArrayList<String> imgUrl, ArrayList<String> txtFacilityName) {
        this.context = context;
        this.imgUrl = imgUrl;
        this.txtFacilityName = txtFacilityName;
    }

    @NonNull
    @Override
    public RecyclerFeaturesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.recycler_facilities, parent, false);
        return new RecyclerFeaturesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerFeaturesViewHolder holder, int position) {

        // String.valueOf turns a null entry into "null" in the tests below, so they do not throw
        // on it, and such a row falls through to the no-icon branch.
        holder.textView.setText(txtFacilityName.get(position));
        // picks an icon by matching part of the facility name
        if (String.valueOf(txtFacilityName.get(position)).contains("TV")) {
            // The tests run in order and the first match wins: "Smart TV with Air Conditioning"
            // gets the TV icon, never the air one. contains is case-sensitive, so "tv" alone
            // matches nothing.
            holder.img.setImageResource(R.drawable.tvpng);
        } else if (String.valueOf(txtFacilityName.get(position)).contains("oilet")) {
            // Leaving out the first letter lets "Toilet" and "toilet" match alike; the same holds
            // for "moking" and "ower" below.
            holder.img.setImageResource(R.drawable.toiletpng);
        } else if (String.valueOf(txtFacilityName.get(position)).contains("moking")) {
            holder.img.setImageResource(R.drawable.nosmokingpng);
        } else if (String.valueOf(txtFacilityName.get(position)).contains("ower")) {
            holder.img.setImageResource(R.drawable.shower);
        } else if (String.valueOf(txtFacilityName.get(position)).contains("Air")) {
            // Reached only when none of the four tests above matched; "Air" is case-sensitive, so
            // "air cooler" would not match.
            holder.img.setImageResource(R.drawable.acpng);
        } else {
            holder.img.setImageDrawable(null); // no icon, not the one a recycled row last showed
        }


    }

    @Override
    public int getItemCount() {
        return txtFacilityName.size();
    }
}
