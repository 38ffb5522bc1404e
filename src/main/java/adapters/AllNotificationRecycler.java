/*
 * Adapts three index-aligned string lists of titles, contents and dates into RecyclerView rows
 * inflated from recycler_notification_list. The row count comes from the title list alone, while
 * onBindViewHolder reads the same position from all three lists. The content and date lists must
 * therefore be at least as long as the title list, or binding throws IndexOutOfBoundsException.
 * The adapter keeps the caller's list references, so the caller's later changes appear once the
 * adapter is notified.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ayyhotelsrebirth.R;

import java.util.ArrayList;

public class AllNotificationRecycler  extends RecyclerView.Adapter<AllNotificationRecycler.NotificationViewHolder>{
    Context context;
    private ArrayList<String> txtTitle;
    private ArrayList<String> txtContent;
    private ArrayList<String> txtnotificationDate;

    public class NotificationViewHolder extends RecyclerView.ViewHolder{
         TextView txtNotifactionContent;
        TextView txtNotificationTitle;
        TextView txtnotificationDate;
        RatingBar ratingBar;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            txtNotifactionContent=itemView.findViewById(R.id.txtNotifactionContent);
            txtNotificationTitle=itemView.findViewById(R.id.txtNotificationTitle);
            txtnotificationDate=itemView.findViewById(R.id.txtnotificationDate);
        }
    }

    public AllNotificationRecycler(Context context, ArrayList<String> txtTitle, ArrayList<String> txtContent, ArrayList<String> txtnotificationDate) {
        this.context = context;
        this.txtTitle = txtTitle;
        this.txtContent = txtContent;
        this.txtnotificationDate=txtnotificationDate;

    }

    @NonNull
    @Override
    public AllNotificationRecycler.NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row layout's params but leaves adding
        // the view to RecyclerView.
        LayoutInflater layoutInflater=LayoutInflater.from(parent.getContext());
        View view=layoutInflater.inflate(R.layout.recycler_notification_list,parent,false);
        return new AllNotificationRecycler.NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllNotificationRecycler.NotificationViewHolder holder, int position) {

        // Example: with three titles, positions 0, 1 and 2 are bound, and each reads that same
        // index from the content, date and title lists.
        holder.txtNotifactionContent.setText(txtContent.get(position));
        holder.txtnotificationDate.setText(txtnotificationDate.get(position));
        holder.txtNotificationTitle.setText(txtTitle.get(position));

    }

    @Override
    public int getItemCount() {
        return txtTitle.size();
    }
}
