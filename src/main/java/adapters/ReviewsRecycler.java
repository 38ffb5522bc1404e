/*
 * Fills review cards from four parallel string lists read at the same index: reviewer name, star
 * count, review text and stay date. The adapter only displays data and has no click handling. The
 * number of cards comes from the name list.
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
 * Hotel Details page - Review Card layout recycler
 */
public class ReviewsRecycler extends RecyclerView.Adapter<ReviewsRecycler.ReviewsViewHolder> {

    Context context;
    private ArrayList<String> txtName;
    private ArrayList<String> revStarCount;
    private ArrayList<String> txtContent;
    private ArrayList<String> txtdateStayed;

    /**
     * Stores the lists by reference. The caller must keep them the same length, because each bind
     * reads all four at one position and a shorter list throws IndexOutOfBoundsException.
     */
    public ReviewsRecycler(Context context,
                           ArrayList<String> txtName,
                           ArrayList<String> revStarCount,
                           ArrayList<String> txtContent,
                           ArrayList<String> txtdateStayed
    ) {
        this.context=context;
        this.txtName=txtName;
        this.revStarCount=revStarCount;
        this.txtContent=txtContent;
        this.txtdateStayed=txtdateStayed;

    }

    @NonNull
    @Override
    public ReviewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_reviews, parent, false);
        return new ReviewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewsViewHolder holder, int position) {
        holder.txtReviewContent.setText(txtContent.get(position));
        holder.txtdateStayed.setText(txtdateStayed.get(position));
        holder.txtReviewerNamer.setText(txtName.get(position));
        // The star count is shown as the raw string, with no "/5" suffix added here, unlike the
        // hotel cards.
        holder.txtStarCount.setText(revStarCount.get(position));

    }

    @Override
    public int getItemCount() {
        // Counting by txtName means an empty name list shows no cards, even if the other lists
        // hold entries.
        return txtName.size();
    }

    /**
     * Finds the four text views once per inflated card, and the holder is then reused as cards
     * scroll.
     */
    public class ReviewsViewHolder extends RecyclerView.ViewHolder{

        TextView txtReviewContent;
        TextView txtReviewerNamer;
        TextView txtdateStayed;
        TextView txtStarCount;

        public ReviewsViewHolder(@NonNull View itemView) {
            super(itemView);
            txtReviewContent=itemView.findViewById(R.id.txtReviewContent);
            txtReviewerNamer=itemView.findViewById(R.id.txtReviewerNamer);
            txtdateStayed=itemView.findViewById(R.id.txtdateStayed);
            txtStarCount=itemView.findViewById(R.id.txtStarCount);

        }
    }
}
