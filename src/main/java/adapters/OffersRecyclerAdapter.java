/*
 * Adapts four index-aligned offer lists of codes, dates, titles and descriptions into rows
 * inflated from recycler_payment_offers. The code list sets the row count, and each bind reads the
 * same position from all four lists. The other three lists must therefore be at least as long as
 * the code list.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ayyhotelsrebirth.R;

import java.util.ArrayList;

public class OffersRecyclerAdapter extends RecyclerView.Adapter<OffersRecyclerAdapter.offersViewholder> {
    private ArrayList<String> txtOffTitle;
    private ArrayList<String> txtOffDescription;
    private ArrayList<String> txtOffDate;
    private ArrayList<String> txtOffCode;
    private Context context;

    /**
     * The constructor takes the lists in the order code, date, title, description, which differs
     * from the field order above. Callers must pass them in this order or rows show the wrong text
     * in each slot.
     */
    public OffersRecyclerAdapter(Context context, ArrayList<String> txtOffCode, ArrayList<String> txtOffDate, ArrayList<String> txtOffTitle, ArrayList<String> txtOffDescription) {
        this.context = context;
        this.txtOffCode = txtOffCode;
        this.txtOffDate = txtOffDate;
        this.txtOffTitle = txtOffTitle;
        this.txtOffDescription = txtOffDescription;
    }



    @NonNull
    @Override
    public OffersRecyclerAdapter.offersViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.recycler_payment_offers, parent, false);
        return new OffersRecyclerAdapter.offersViewholder(view);

    }



    @Override
    public void onBindViewHolder(@NonNull OffersRecyclerAdapter.offersViewholder holder, int position) {
        // For position 1, the row shows the code, title, description and date found at index 1 of
        // their respective lists.
        holder.txtoffCode.setText(txtOffCode.get(position));

        holder.txt_coupontitle.setText(txtOffTitle.get(position));

        holder.txtoffDescription.setText(txtOffDescription.get(position));
        holder.txtOfferDate.setText(txtOffDate.get(position));
    }

    @Override
    public int getItemCount() {
        return txtOffCode.size();
    }

    /**
     * An inner, non-static class, so each holder refers to its adapter. It looks up the four
     * TextViews once, and each rebind reuses them.
     */
    public class offersViewholder extends RecyclerView.ViewHolder {
            TextView txtoffCode;
        TextView txt_coupontitle;
        TextView txtoffDescription;
        TextView txtOfferDate;

        public offersViewholder(@NonNull View itemView) {
            super(itemView);
            txtoffCode=itemView.findViewById(R.id.txtoffCode);
            txt_coupontitle=itemView.findViewById(R.id.txt_coupontitle);
            txtoffDescription=itemView.findViewById(R.id.txtoffDescription);
            txtOfferDate=itemView.findViewById(R.id.txtOfferDate);

        }
    }

}
