/*
 * Adapts five index-aligned room lists of names, descriptions, bed types, sizes and prices into
 * rows from recycler_category_details. Each price is shown prefixed by
 * HotelValueConstants.currency. Tapping a row starts HotelDetailActivity through the stored
 * Context and passes only that row's price, as the "price" string extra. The name list sets the
 * row count, so the other four lists must be at least as long.
 */
package adapters;

import BrameTro.HotelValueConstants;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ayyhotelsrebirth.HotelDetailActivity;
import com.app.ayyhotelsrebirth.R;

import java.util.ArrayList;

public class RecyclerCategoryDetailsAdapter extends RecyclerView.Adapter<RecyclerCategoryDetailsAdapter.CategoryDetailsViewHoder> {
    Context context;
    private ArrayList<String> roomName;
    private ArrayList<String> roomDescription;
    private ArrayList<String> roomBedtype;
    private ArrayList<String> roomSize;
    private ArrayList<String> roomPrice;


    public class CategoryDetailsViewHoder extends RecyclerView.ViewHolder {
        TextView txtRoomName, txtRoomDescription, txtBedType, txtRoomSize, txtPrice;
        LinearLayout linearRoomCategoryDetails;

        public CategoryDetailsViewHoder(@NonNull View itemView) {
            super(itemView);
            txtRoomName = itemView.findViewById(R.id.roomName);
            txtRoomDescription = itemView.findViewById(R.id.txtRoomDescription);
            txtBedType = itemView.findViewById(R.id.txtBedType);
            txtRoomSize = itemView.findViewById(R.id.txtRoomSize);
            txtPrice = itemView.findViewById(R.id.txtPriceperNight);
            linearRoomCategoryDetails = itemView.findViewById(R.id.linearRoomCategoryDetails);

        }
    }


    /**
     * Arguments arrive in the same order as the fields: name, description, bed type, size, price.
     * A swapped pair would show one list's text in another list's view.
     */
    public RecyclerCategoryDetailsAdapter(Context context, ArrayList<String> roomName, ArrayList<String> roomDescription, ArrayList<String> roomBedtype, ArrayList<String>
            roomSize, ArrayList<String> roomPrice) {
        this.context = context;
        this.roomName = roomName;
        this.roomDescription = roomDescription;
        this.roomBedtype=roomBedtype;
        this.roomSize=roomSize;
        this.roomPrice=roomPrice;
    }

    @NonNull
    @Override
    public CategoryDetailsViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.recycler_category_details, parent, false);
        return new CategoryDetailsViewHoder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull CategoryDetailsViewHoder holder, int position) {

        holder.txtRoomName.setText(roomName.get(position));
        holder.txtRoomDescription.setText(roomDescription.get(position));
        holder.txtBedType.setText(roomBedtype.get(position));
        holder.txtRoomSize.setText(roomSize.get(position));
        // This is plain string concatenation, so a price of "2500" appears as the currency string
        // followed directly by 2500, with no space, grouping or number formatting.
        holder.txtPrice.setText(HotelValueConstants.currency+ roomPrice.get(position));
        // A new listener is set on every bind, replacing the one from the row's previous use, so a
        // recycled row does not keep an older row's click behaviour.
        holder.linearRoomCategoryDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent c=new Intent(context, HotelDetailActivity.class);
                // Reads the price at the position captured when this row was bound; the extra is
                // the raw list string, without the currency prefix.
                c.putExtra("price",roomPrice.get(position));

                // No FLAG_ACTIVITY_NEW_TASK is added, so the Context given to the constructor is
                // expected to be an Activity.
                context.startActivity(c);


            }
        });
    }

    @Override
    public int getItemCount() {
        return roomName.size();
    }
}
