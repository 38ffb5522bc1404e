/*
 * Shows hotel cards from nine parallel string lists: card i takes entry i from every list, and the
 * card count follows hotelName. Each card's views are looked up once by the holder, and
 * onBindViewHolder fills the text, attaches a tap handler and loads the room image through Glide.
 * A tap stores the chosen hotel's name and address in static fields of HotelValueConstants, then
 * opens HotelDetailActivity with the position as an extra.
 */
package adapters;

import BrameTro.HotelValueConstants;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ayyhotelsrebirth.HotelDetailActivity;
import com.app.ayyhotelsrebirth.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

/**
 * Hotel Cards layout Recycler
 */
public class RecyclerHotelListAdapter extends RecyclerView.Adapter<RecyclerHotelListAdapter.HotelListViewHolder> {
    private static final String TAG = "RecyclerHotelListAdapte";
    private Context context;

    private ArrayList<String> hotelName;
    private ArrayList<String> hotellocation;
    private ArrayList<String> bedType;
    private ArrayList<String> cancellation;
    private ArrayList<String> price;
    private ArrayList<String> breakfast;
    private ArrayList<String> listReviewStar;
    private ArrayList<String> listReviewCount;
    private ArrayList<String> RoomImage;

    /**
     * Keeps the caller's lists by reference rather than copying them, so changes the caller makes
     * later reach the cards once the adapter is notified; all lists must line up by index.
     */
    public RecyclerHotelListAdapter(
            Context context,
            ArrayList<String> hotelName,
            ArrayList<String> hotellocation,
            ArrayList<String> bedType,
            ArrayList<String> cancellation,
            ArrayList<String> price,
            ArrayList<String> breakfast,
            ArrayList<String> reviewStar,
            ArrayList<String> reviewCount,
            ArrayList<String> RoomImage
    ) {
        this.context=context;
        this.hotelName = hotelName;
        this.hotellocation = hotellocation;
        this.bedType = bedType;
        this.cancellation = cancellation;
        this.price = price;
        this.breakfast = breakfast;
        this.listReviewStar = reviewStar;
        this.listReviewCount = reviewCount;
        this.RoomImage = RoomImage;

    }

    @NonNull
    @Override
    public HotelListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_hotels, parent, false);
        return new HotelListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HotelListViewHolder holder, final int position) {
        // Every list is read at the same index; a list shorter than hotelName makes this block
        // throw IndexOutOfBoundsException, since only the image step below is guarded.
        holder.txtHotelName.setText(hotelName.get(position));
        holder.txtHotelLocation.setText(hotellocation.get(position));
        // The currency prefix is joined directly to the stored price string; for example, a prefix
        // "$" and a price "120" give "$120".
        holder.txtPrice.setText(HotelValueConstants.currency+price.get(position));
        holder.txtBedType.setText(bedType.get(position));
        holder.txtcancellation.setText(cancellation.get(position));
        // Both values are used as plain strings with no parsing; for example, "4" shows as "4/5"
        // and "12" as "12 reviews".
        holder.txtrating.setText(listReviewStar.get(position)+"/5");
        holder.totalReview.setText(listReviewCount.get(position)+" reviews");

        holder.linearHotelsList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and address are written to the static fields before the activity
                // starts, because the intent itself carries only the position. The listener keeps
                // the position from bind time but reads the lists when the tap happens.
                HotelValueConstants.selectedGuestHouseName=hotelName.get(position);
                HotelValueConstants.selectedGuestHouseaddress=hotellocation.get(position);
                Intent go=new Intent(context, HotelDetailActivity.class);
                go.putExtra("position",position);
                context.startActivity(go);
            }
        });

        // A short or missing image path throws here; the card then shows the placeholder.
        try{
            // Stored image paths carry a 3-character prefix that is stripped before joining with the host
            String imageUrl=HotelValueConstants.imageHost+RoomImage.get(position).substring(3);
            Log.d(TAG, "onBindViewHolder: URL: "+imageUrl);
            // Glide shows the placeholder while the image loads and ties the request to this
            // ImageView, so a recycled card replaces its earlier request.
            Glide.with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.noimage)
                    .into(holder.imgRoom);
        }catch(Exception e){
            Log.d(TAG, "onBindViewHolder: Exception: "+e);
            // Clearing first cancels any Glide request still pending for this reused view, so an
            // older image cannot arrive later and overwrite the placeholder.
            Glide.with(context).clear(holder.imgRoom);
            holder.imgRoom.setImageResource(R.drawable.noimage);
        }
    }


    @Override
    public int getItemCount() {
        return hotelName.size();
    }

    /**
     * Caches the card's view references so that rebinding a reused card does not search the layout
     * again.
     */
    public class HotelListViewHolder extends RecyclerView.ViewHolder{

        TextView txtHotelName;
        TextView txtHotelLocation;
        TextView txtBedType;
        TextView txtcancellation;
        TextView txtPrice;
        TextView txtrating;
        TextView totalReview;
        ImageView imgRoom;
        LinearLayout linearHotelsList;
        public HotelListViewHolder(@NonNull View itemView) {
            super(itemView);
            txtHotelLocation=itemView.findViewById(R.id.txtLocation);
            txtHotelName=itemView.findViewById(R.id.txtHotelName);
            linearHotelsList=itemView.findViewById(R.id.linearHotelsList);
            txtBedType=itemView.findViewById(R.id.txtBedType);
            txtcancellation=itemView.findViewById(R.id.txtcancellation);
            txtPrice=itemView.findViewById(R.id.txtPrice);
            txtrating=itemView.findViewById(R.id.txtrating);
            totalReview=itemView.findViewById(R.id.totalReview);
            imgRoom=itemView.findViewById(R.id.imgRoom);

        }
    }
}
