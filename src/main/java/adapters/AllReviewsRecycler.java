/*
 * Adapts four index-aligned lists of reviewer names, star counts, review texts and stay dates into
 * rows from recycler_all_reviews, with the star count setting a RatingBar. The row count follows
 * the name list, so the other three lists must be at least as long. The list references are kept,
 * not copied.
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

public class AllReviewsRecycler extends RecyclerView.Adapter<AllReviewsRecycler.ReviewsViewHolder>{
    Context context;
    private ArrayList<String> txtName;
    private ArrayList<String> revStarCount;
    private ArrayList<String> txtContent;
    private ArrayList<String> txtdateStayed;

    public class ReviewsViewHolder extends RecyclerView.ViewHolder{
        TextView txtReviewContent, txtReviewerNamer,txtStarCount,txtdateStayed;
        RatingBar ratingBar;

        public ReviewsViewHolder(@NonNull View itemView) {
            super(itemView);
            txtReviewContent=itemView.findViewById(R.id.txtReviewContent);
            txtReviewerNamer=itemView.findViewById(R.id.txtReviewerNamer);
            txtdateStayed=itemView.findViewById(R.id.txtdateStayed);
            ratingBar=itemView.findViewById(R.id.ratingStars);
        }
    }

    /**
     * The argument order is names, star counts, contents, then dates. Passing the lists in another
     * order swaps what each row shows, or feeds non-numeric text to the star parse.
     */
    public AllReviewsRecycler(Context context, ArrayList<String> txtName, ArrayList<String> revStarCount, ArrayList<String> txtContent,ArrayList<String> txtdateStayed) {
        this.context = context;
        this.txtName = txtName;
        this.revStarCount = revStarCount;
        this.txtContent = txtContent;
        this.txtdateStayed=txtdateStayed;

    }

    @NonNull
    @Override
    public AllReviewsRecycler.ReviewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=LayoutInflater.from(parent.getContext());
        View view=layoutInflater.inflate(R.layout.recycler_all_reviews,parent,false);
        return new AllReviewsRecycler.ReviewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllReviewsRecycler.ReviewsViewHolder holder, int position) {

        holder.txtReviewContent.setText(txtContent.get(position));
        holder.txtdateStayed.setText(txtdateStayed.get(position));
        holder.txtReviewerNamer.setText(txtName.get(position));
        // Float.parseFloat needs each star entry to be numeric text: "4" gives 4.0 stars and "3.5"
        // gives 3.5. A null entry throws NullPointerException and other text throws
        // NumberFormatException during binding.
        holder.ratingBar.setRating(Float.parseFloat(revStarCount.get(position)));
    }

    @Override
    public int getItemCount() {
        return txtName.size();
    }
}
