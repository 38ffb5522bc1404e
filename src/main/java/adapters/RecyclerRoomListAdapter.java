/*
 * Lists room names as tappable cards on the hotel detail screen. Each tap opens
 * RoomCategoryDetailActivity and passes that card's name as the "roomCategory" extra. The
 * constructor replaces the empty default list with the caller's list by reference, and the item
 * count follows that list.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ayyhotelsrebirth.R;
import com.app.ayyhotelsrebirth.RoomCategoryDetailActivity;

import java.util.ArrayList;

/**
 * Hotel Details page - Hotel Room cards layout recycler
 */
public class RecyclerRoomListAdapter extends RecyclerView.Adapter<RecyclerRoomListAdapter.RoomListViewHolder> {
    private ArrayList<String> roomName=new ArrayList<>();
    Context context;
    public RecyclerRoomListAdapter(Context context, ArrayList<String> ItemsList){
        this.context=context;
        this.roomName=ItemsList;
    }

    @NonNull
    @Override
    public RoomListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_hotel_rooms, parent, false);
        return new RoomListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoomListViewHolder holder, final int position) {
        holder.txtRoomName.setText(roomName.get(position));

        holder.linearRoomslist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener keeps the position from bind time but reads roomName when the tap
                // happens, so the extra is whatever the list holds at that index at that moment.
                Intent go=new Intent(context, RoomCategoryDetailActivity.class);
                go.putExtra("roomCategory",roomName.get(position));
                context.startActivity(go);
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list shows no cards. Because the list is held by reference, changes the caller
        // makes appear only after the adapter is notified.
        return roomName.size();
    }

    /**
     * Holds the views found once per inflated card, so rebinding a reused card only sets the text
     * and the listener.
     */
    public class RoomListViewHolder extends RecyclerView.ViewHolder{
        RadioButton radioButton;
        TextView txtRoomName;
        LinearLayout linearRoomslist;
        public RoomListViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton=itemView.findViewById(R.id.radRoom);
            txtRoomName=itemView.findViewById(R.id.txtRoomNae);
            linearRoomslist=itemView.findViewById(R.id.linearRoomslist);
        }
    }
}
