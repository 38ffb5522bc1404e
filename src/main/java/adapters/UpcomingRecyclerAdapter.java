/*
 * Shows upcoming bookings as cards built from nine parallel string lists, where card i reads entry
 * i of each list. The constructor swaps the empty default lists for the caller's lists by
 * reference, and each card is inflated from the booking layout. onBindViewHolder copies room name,
 * guest, phone, bed, cancellation, amount and date into its text views. There is no tap handling,
 * and the card count follows the room name list.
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

/**
 * Booking Page Recycler
 */
public class UpcomingRecyclerAdapter extends RecyclerView.Adapter<UpcomingRecyclerAdapter.UpcomingViewHolder> {
    /**
     * These empty defaults are always replaced, because the only constructor assigns every list,
     * so at runtime only the caller's lists matter.
     */
    private ArrayList<String> guestName=new ArrayList<>();
    private ArrayList<String> guestPhoneNumber=new ArrayList<>();
    private ArrayList<String> guestBookingDate=new ArrayList<>();
    private ArrayList<String> guestBookRefNo=new ArrayList<>();
    private ArrayList<String> guestBookingReceipt=new ArrayList<>();
    private ArrayList<String> guestBookingAmount=new ArrayList<>();
    private ArrayList<String> guestBookingRoomName=new ArrayList<>();
    private ArrayList<String> guestBookingRoomBed=new ArrayList<>();
    private ArrayList<String> guestBookingRoomCancellation=new ArrayList<>();

    Context context;
    public UpcomingRecyclerAdapter(
            Context context,
            ArrayList<String> guestName,
            ArrayList<String> guestPhoneNumber,
            ArrayList<String> guestBookingDate,
            ArrayList<String> guestBookRefNo,
            ArrayList<String> guestBookingReceipt,
            ArrayList<String> guestBookingAmount,
            ArrayList<String> guestBookingRoomName,
            ArrayList<String> guestBookingRoomBed,
            ArrayList<String> guestBookingRoomCancellation
    ) {
        this.context=context;
        this.guestName=guestName;
        this.guestPhoneNumber=guestPhoneNumber;
        this.guestBookingDate=guestBookingDate;
        this.guestBookRefNo=guestBookRefNo;
        this.guestBookingReceipt=guestBookingReceipt;
        this.guestBookingAmount=guestBookingAmount;
        this.guestBookingRoomName=guestBookingRoomName;
        this.guestBookingRoomBed=guestBookingRoomBed;
        this.guestBookingRoomCancellation=guestBookingRoomCancellation;

    }


    @NonNull
    @Override
    public UpcomingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_upcoming_booking, parent, false);
        return new UpcomingViewHolder(view);
    }

    /**
     * Each list is read at the same position, so any of the other six bound lists that is shorter
     * than guestBookingRoomName throws IndexOutOfBoundsException during binding. Values are shown
     * exactly as stored, with no currency or other formatting added.
     */
    @Override
    public void onBindViewHolder(@NonNull UpcomingViewHolder holder, int position) {
        holder.txtRoomName.setText(guestBookingRoomName.get(position));
       holder.txtGuests.setText(guestName.get(position));
       holder.txtPhno.setText(guestPhoneNumber.get(position));
        holder.txtBed.setText(guestBookingRoomBed.get(position));
        holder.txtcancellation.setText(guestBookingRoomCancellation.get(position));
        holder.txtBookingAmount.setText(guestBookingAmount.get(position));
        holder.txtBokedDate.setText(guestBookingDate.get(position));
    }

    @Override
    public int getItemCount() {
        // Sizing by guestBookingRoomName makes that list decide the card count, so the guest,
        // phone, bed, cancellation, amount and date lists must be at least as long.
        return guestBookingRoomName.size();
    }

    /**
     * Holds the seven text views found once when a card is inflated, so recycling a card only
     * needs new text.
     */
    public class UpcomingViewHolder extends RecyclerView.ViewHolder{
       TextView txtRoomName;
        TextView  txtGuests;
         TextView  txtPhno;
         TextView  txtBokedDate;
         TextView  txtBookingAmount;
        TextView  txtBed;
         TextView  txtcancellation;
        public UpcomingViewHolder(@NonNull View itemView) {
            super(itemView);
            txtRoomName=itemView.findViewById(R.id.txtRoomName);
           txtGuests=itemView.findViewById(R.id.txtGuests);
            txtPhno=itemView.findViewById(R.id.txtNights);
            txtBokedDate=itemView.findViewById(R.id.txtBokedDate);
            txtBookingAmount=itemView.findViewById(R.id.txtBookingAmount);
            txtBed=itemView.findViewById(R.id.txtBed);
            txtcancellation=itemView.findViewById(R.id.txtcancellation);
        }
    }
}
